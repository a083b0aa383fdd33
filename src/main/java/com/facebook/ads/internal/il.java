package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.internal.protocol.AdErrorType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends ad requests to the ad server off the main thread and answers on the main thread. */
public class il {

    /** The path of the ad request, under the ad server's base URL. */
    static final String ADS_PATH = "ads";

    public interface b {
        void a(io_2 response);

        void a(ib error);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private b listener;

    public il(Context context) {
        this.context = context.getApplicationContext();
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public void a(final ik request) {
        final String baseUrl = gy.a(context);
        kk.b().execute(() -> {
            Object result;
            try {
                result = send(new URL(new URL(baseUrl), ADS_PATH + "?" + request.a()), request.b());
            } catch (IOException e) {
                result = ib.a(AdErrorType.NETWORK_ERROR, e.toString());
            } catch (JSONException e) {
                result = ib.a(AdErrorType.SERVER_ERROR, "bad answer: " + e.getMessage());
            }
            final Object answer = result;
            mainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (answer instanceof ib) {
                    listener.a((ib) answer);
                } else {
                    listener.a((io_2) answer);
                }
            });
        });
    }

    /** The parsed answer, or the ib of an error answer. */
    private static Object send(URL url, ky timeouts) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(timeouts.a());
            connection.setReadTimeout(timeouts.a());
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in != null ? read(in) : "";
            JSONObject answer = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            JSONObject error = answer.optJSONObject("error");
            if (error != null) {
                return ib.a(
                        AdErrorType.adErrorTypeFromCode(error.optInt("code")),
                        error.optString("message"));
            }
            if (status >= 400) {
                return ib.a(AdErrorType.SERVER_ERROR, "HTTP " + status);
            }
            return io_2.a(answer);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
