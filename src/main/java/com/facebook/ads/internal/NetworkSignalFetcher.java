/*
 * Builds a GET URL from four caller-supplied values plus the current SignalContext value,
 * optionally appends padding, sends it through HttpClient, and parses the JSON reply into a
 * NetworkSignal holding "sid" and "postback". A non-200 status, a null body or a parse failure
 * yields null. When the config has a logger, each request is logged with the raw body and message
 * whether or not parsing succeeded.
 */
package com.facebook.ads.internal;

import android.util.Log;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSignalFetcher {
    BotDetectionConfig config;

    public NetworkSignalFetcher(BotDetectionConfig botDetectionConfig) {
        this.config = botDetectionConfig;
    }

    @Nullable
    public NetworkSignal requestSignal(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        // LinkedHashMap keeps insertion order, so the query lists the first four values and then
        // the context value, in that order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(SignalKey.FIRST_VALUE.toString(), firstValue);
        params.put(SignalKey.SECOND_VALUE.toString(), secondValue);
        params.put(SignalKey.THIRD_VALUE.toString(), thirdValue);
        params.put(SignalKey.FOURTH_VALUE.toString(), fourthValue);
        params.put(SignalKey.CONTEXT_VALUE.toString(), SignalContext.getValue());
        String baseUrl = this.config.getBaseUrl();
        String query = HttpClient.buildQuery(params);
        StringBuilder sb = new StringBuilder();
        // The base URL is followed directly by "&", so it must already end in a query string for
        // the result to be well formed.
        sb.append(baseUrl);
        sb.append("&");
        sb.append(query);
        // padding is appended to a configured percentage of requests
        if (this.config.isPaddingEnabled() && this.config.getPaddingPercentage() > Math.random() * 100.0d) {
            sb.append("&");
            sb.append(SignalKey.PADDING.toString());
            sb.append("=");
            sb.append(createPadding(this.config.getPaddingSize()));
        }
        String url = sb.toString();
        HttpResponse response = new HttpClient(url, "GET").execute();
        NetworkSignal signal = parseResponse(response);
        if (this.config.getLogger() != null) {
            // Only the first three caller values are logged; the fourth is sent but not passed to
            // the logger.
            this.config.getLogger().logRequest(firstValue, secondValue, thirdValue, SignalContext.getValue(), SignalContext.Source.NETWORK.toString(), response.getBody(), response.getMessage());
        }
        return signal;
    }

    /**
     * Appends whole 10-character blocks only, so the length rounds down to a multiple of ten: size
     * 25 gives 2 blocks (20 characters), and any size under 10 gives an empty string.
     */
    public static String createPadding(int size) {
        StringBuilder builder = new StringBuilder(size);
        for (int i = 0; i < size / "bbbbbbbbbb".length(); i++) {
            builder.append("bbbbbbbbbb");
        }
        return builder.toString();
    }

    @Nullable
    private static NetworkSignal parseResponse(HttpResponse httpResponse) {
        NetworkSignal networkSignal;
        String body = httpResponse.getBody();
        try {
            // A bad status or null body is turned into a JSONException so it shares the single
            // catch path that logs and returns null.
            if (body == null || httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
                throw new JSONException("Null Response for Config Request");
            }
            JSONObject json = new JSONObject(body);
            // getString throws JSONException when a key is missing, so both "sid" and "postback"
            // are required for a non-null result.
            String sid = json.getString("sid");
            String postback = json.getString("postback");
            networkSignal = new NetworkSignal(sid, postback);
        } catch (JSONException e) {
            Log.e("ContentValues", "Network Signal Response Json Parsing Error ", e);
            networkSignal = null;
        }
        return networkSignal;
    }
}
