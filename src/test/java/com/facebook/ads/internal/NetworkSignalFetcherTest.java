package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkSignalFetcherTest {
    private final List<String> logged = new ArrayList<>();
    private final BotDetectionConfig.Logger logger = (first, second, third, context, source, body, message) ->
            logged.add(first + " " + context + " " + source + " " + message + " " + body);

    private NetworkSignalFetcher fetcher(String url, boolean padding, double percentage) {
        return new NetworkSignalFetcher(new BotDetectionConfig.Builder(null, logger, url)
                .setPadding(padding, percentage, 25).build());
    }

    @Test
    public void requestSignalReturnsSidAndPostbackOrNullOnError() throws Exception {
        AdServerStandIn server = AdServerStandIn.shared();
        NetworkSignalFetcher fetcher = fetcher(server.baseUrl + "signal?sdk=1", false, 0);
        NetworkSignal signal = fetcher.requestSignal("a", "b c", "d", "e");
        String context = SignalContext.getValue();
        assertEquals("a-b c-d-e", signal.getDecryptionKey());
        assertEquals("/signal/postback/" + context, signal.getEndpointPath());
        assertEquals(1, logged.size());

        assertNull(fetcher.requestSignal("a", null, "d", "e"));
        assertEquals(2, logged.size());
        assertTrue(logged.get(1), logged.get(1).startsWith("a " + context + " NETWORK Bad Request {\"error\""));
    }

    @Test
    public void paddingGoesToTheConfiguredShareOfRequests() throws Exception {
        List<String> queries = new ArrayList<>();
        HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        capture.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            exchange.close();
        });
        capture.start();
        String url = "http://127.0.0.1:" + capture.getAddress().getPort() + "/signal?sdk=1";
        try {
            assertNull(fetcher(url, true, 100).requestSignal("a", "b", "c", "d"));
            fetcher(url, true, 0).requestSignal("a", "b", "c", "d");
            fetcher(url, false, 100).requestSignal("a", "b", "c", "d");
        } finally {
            capture.stop(0);
        }
        assertEquals("sdk=1&v1=a&v2=b&v3=c&v4=d&ctx=" + SignalContext.getValue() + "&pad=" + "b".repeat(20),
                queries.get(0));
        assertFalse(queries.get(1).contains("pad=") || queries.get(2).contains("pad="));
    }
}
