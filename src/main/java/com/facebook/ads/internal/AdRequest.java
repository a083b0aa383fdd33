/*
 * Collects an ad request's parameters in insertion order: placement, ad type, count, optional size
 * and template, the flags as "1" or "0", prefetch state, client time and optional request id.
 * RequestConfig then adds its own parameters. The parameters are encoded into a URL query, and the
 * timeouts travel with the request for whoever sends it.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** An ad request: its parameters, sent as the query. */
public class AdRequest {

    /**
     * LinkedHashMap keeps insertion order, so the query lists parameters in the order they were
     * put; a key put again keeps its first position but takes the new value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final RequestTimeouts timeouts;

    public AdRequest(
            Context context,
            RequestState state,
            String placementId,
            @Nullable AdSizeInfo size,
            AdType adType,
            @Nullable String templateId,
            int adCount,
            boolean testMode,
            boolean childDirected,
            RequestConfig requestConfig,
            RequestTimeouts timeouts,
            @Nullable String requestId) {
        this.timeouts = timeouts;
        if (placementId != null) {
            params.put("placement_id", placementId);
        }
        params.put("ad_type", adType.getValue());
        params.put("count", String.valueOf(adCount));
        // Height goes in before width.
        if (size != null) {
            params.put("height", String.valueOf(size.getHeight()));
            params.put("width", String.valueOf(size.getWidth()));
        }
        if (templateId != null) {
            params.put("template", templateId);
        }
        params.put("test_mode", testMode ? "1" : "0");
        params.put("child_directed", childDirected ? "1" : "0");
        params.put("prefetch", state.isPrefetch() ? "1" : "0");
        params.put("client_ts", String.valueOf(state.getRequestTime()));
        if (requestId != null) {
            params.put("request_id", requestId);
        }
        // Runs last, so its entries can replace any value set above.
        requestConfig.addParams(params);
    }

    /** The parameters as a URL query. */
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Puts '&' before every pair but the first, so the query has no leading or
                // trailing separator; with no parameters the result is "".
                if (query.length() > 0) {
                    query.append('&');
                }
                // Keys and values are both form-encoded; for example {placement_id="native main",
                // count="3"} gives "placement_id=native+main&count=3".
                query.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached.
            throw new AssertionError(e);
        }
        return query.toString();
    }

    public RequestTimeouts getTimeouts() {
        return timeouts;
    }
}
