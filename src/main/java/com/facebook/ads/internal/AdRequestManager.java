/*
 * Sends each ad request on a shared worker pool and delivers the result on the main thread.
 * sendRequest builds the URL from the configured server base and the request's query string. send
 * runs one HTTP exchange and turns the body into either an AdResponse or an AdErrorWrapper. The
 * result is then posted through a main-looper Handler to whichever listener is set at that moment.
 * IO and JSON failures are also turned into AdErrorWrapper values, so they reach the listener
 * through onError and are not thrown to the caller.
 */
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
public class AdRequestManager {

    /** The path of the ad request, under the ad server's base URL. */
    static final String ADS_PATH = "ads";

    public interface Listener {
        void onResponse(AdResponse response);

        void onError(AdErrorWrapper error);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public AdRequestManager(Context context) {
        // Only the application context is kept, so a pending request never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void sendRequest(final AdRequest request) {
        // The base URL is read on the calling thread before the task is queued, so a request uses
        // the setting in force when it was sent.
        final String baseUrl = AdInternalSettings.getAdServerUrl(context);
        RequestThreadPool.getExecutor().execute(() -> {
            Object result;
            try {
                // The relative spec is resolved against the base by standard URL rules. A base
                // whose path ends in a slash gets ads appended; without the slash, its last path
                // segment is replaced by ads. A malformed base throws MalformedURLException, which
                // is an IOException, so it ends up as NETWORK_ERROR.
                result = send(new URL(new URL(baseUrl), ADS_PATH + "?" + request.toQueryString()), request.getTimeouts());
            } catch (IOException e) {
                result = AdErrorWrapper.create(AdErrorType.NETWORK_ERROR, e.toString());
            } catch (JSONException e) {
                result = AdErrorWrapper.create(AdErrorType.SERVER_ERROR, "bad answer: " + e.getMessage());
            }
            // The lambda posted below can only capture an effectively final variable, so result is
            // copied here.
            final Object answer = result;
            mainHandler.post(() -> {
                // The listener is read on the main thread when the result arrives, so a listener
                // set or cleared after sendRequest decides who is told; with none set, the result
                // is dropped.
                if (listener == null) {
                    return;
                }
                if (answer instanceof AdErrorWrapper) {
                    listener.onError((AdErrorWrapper) answer);
                } else {
                    listener.onResponse((AdResponse) answer);
                }
            });
        });
    }

    /** The parsed answer, or the AdErrorWrapper of an error answer. */
    private static Object send(URL url, RequestTimeouts timeouts) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // The connect and read limits each apply to their own phase and the read limit applies
            // per read, so one request can take longer than this single value.
            connection.setConnectTimeout(timeouts.getTimeoutMs());
            connection.setReadTimeout(timeouts.getTimeoutMs());
            // getResponseCode is what actually performs the request; the method stays the default
            // GET.
            int status = connection.getResponseCode();
            // For codes of 400 and above HttpURLConnection throws from getInputStream, so the
            // error stream is read instead, and it may be null.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in != null ? read(in) : "";
            // An empty body becomes an empty object, which has no error entry: a failing status
            // then gives SERVER_ERROR, and a success parses to a response with a null placement.
            JSONObject answer = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            // An error object in the body takes precedence over the status: a 200 that carries one
            // still yields an AdErrorWrapper, with code 0 when code is missing, while a 500
            // without one yields "HTTP 500".
            JSONObject error = answer.optJSONObject("error");
            if (error != null) {
                return AdErrorWrapper.create(
                        AdErrorType.adErrorTypeFromCode(error.optInt("code")),
                        error.optString("message"));
            }
            if (status >= 400) {
                return AdErrorWrapper.create(AdErrorType.SERVER_ERROR, "HTTP " + status);
            }
            return AdResponse.parse(answer);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The stream is closed by try-with-resources, and the bytes are always decoded as UTF-8
     * whatever charset the server declares.
     */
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
