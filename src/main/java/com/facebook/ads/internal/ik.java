package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** An ad request: its parameters, sent as the query. */
public class ik {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final ky timeouts;

    public ik(
            Context context,
            gn state,
            String placementId,
            @Nullable ku size,
            if_ adType,
            @Nullable String templateId,
            int adCount,
            boolean testMode,
            boolean childDirected,
            ih requestConfig,
            ky timeouts,
            @Nullable String requestId) {
        this.timeouts = timeouts;
        if (placementId != null) {
            params.put("placement_id", placementId);
        }
        params.put("ad_type", adType.a());
        params.put("count", String.valueOf(adCount));
        if (size != null) {
            params.put("height", String.valueOf(size.a()));
            params.put("width", String.valueOf(size.b()));
        }
        if (templateId != null) {
            params.put("template", templateId);
        }
        params.put("test_mode", testMode ? "1" : "0");
        params.put("child_directed", childDirected ? "1" : "0");
        params.put("prefetch", state.b() ? "1" : "0");
        params.put("client_ts", String.valueOf(state.a()));
        if (requestId != null) {
            params.put("request_id", requestId);
        }
        requestConfig.a(params);
    }

    /** The parameters as a URL query. */
    public String a() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return query.toString();
    }

    public ky b() {
        return timeouts;
    }
}
