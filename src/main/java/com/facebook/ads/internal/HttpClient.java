/*
 * Sends one request to a fixed URL with a fixed method and returns its status, body and status
 * message as an HttpResponse. execute never throws: any I/O failure becomes status -1 with the
 * exception's message. execute sends no request body, so any parameters must already be in the URL
 * given to the constructor; buildQuery is a separate static helper for forming such a query
 * string.
 */
package com.facebook.ads.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One blocking HTTP request over HttpURLConnection.
 */
public class HttpClient {
    private final String url;
    private final String method;

    public HttpClient(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /** URL-encoded "key=value" pairs joined by "&", in the map's order; null values are left out. */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes only between pairs, so "a"="1" and "b"="2" give "a=1&b=2" with no
            // leading or trailing "&"; skipped null values leave no empty pairs.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder turns a space into "+" and "&" into "%26", so a key or value can never
            // split a pair.
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** The body of an error status is read from the error stream. */
    public HttpResponse execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setRequestMethod(this.method);
            // Reading the status sends the request; when no answer arrives it throws IOException,
            // which the catch below turns into status -1.
            int status = connection.getResponseCode();
            // The error stream can be null for an error status without a body, hence the null
            // check on the next line.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(status, in != null ? readAll(in) : null, connection.getResponseMessage());
        } catch (IOException e) {
            return new HttpResponse(-1, null, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // try-with-resources closes the stream that was passed in, even when a read throws.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            // All bytes are decoded at once, so a multibyte UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
