package com.facebook.ads.internal;

import android.content.Context;

import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Runs the stand-in ad server (stubs/adserver) on a free port of 127.0.0.1 for tests. */
public final class AdServerStandIn {

    public final String baseUrl;
    private final Process process;

    private AdServerStandIn(Process process, int port) {
        this.process = process;
        this.baseUrl = "http://127.0.0.1:" + port + "/";
    }

    /**
     * This is started once and never replaced, so all tests share the server and its ad data.
     */
    private static AdServerStandIn shared;

    /** The one stand-in of this test run, started on first use and stopped when the JVM exits. */
    public static synchronized AdServerStandIn shared() {
        if (shared == null) {
            try {
                shared = start();
            } catch (Exception e) {
                // Static field initializers cannot throw checked exceptions, so startup failures
                // are rethrown unchecked.
                throw new IllegalStateException(e);
            }
            // No test stops the child process, so the shutdown hook ends it when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(shared.process::destroy));
        }
        return shared;
    }

    /** Starts it with stubs/adserver/ads.txt and waits until it answers. */
    private static AdServerStandIn start() throws Exception {
        // This runs the server's source file with the JVM that runs the tests. The relative paths
        // require the project root as the working directory.
        int port = freePort();
        String java = System.getProperty("java.home") + "/bin/java";
        // Discarding stdout means no unread pipe can fill up and stall the server. Its errors show
        // in the test output.
        Process process = new ProcessBuilder(java, "stubs/adserver/AdServer.java", String.valueOf(port),
                "stubs/adserver/ads.txt")
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        AdServerStandIn server = new AdServerStandIn(process, port);
        long deadline = System.currentTimeMillis() + 60_000;
        while (true) {
            // A connect that succeeds proves the server is listening. The socket is closed at
            // once.
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return server;
            } catch (Exception notYet) {
                // If the process has died, this gives up at once. Otherwise it gives up after 60
                // s.
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    process.destroy();
                    throw new IllegalStateException("ad server stand-in did not start", notYet);
                }
                Thread.sleep(100);
            }
        }
    }

    /** A port of 127.0.0.1 that nothing listens on (now). */
    public static int freePort() throws Exception {
        // Port 0 lets the system pick a port. The socket closes on return, so the port is free but
        // could be taken before it is used.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** Points AdInternalSettings' ad server setting at this server. */
    public void pointAt(Context context) {
        AdInternalSettings.setAdServerUrl(context, baseUrl);
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // The sleep lets background threads such as network loads make progress. Idling then runs
        // the callbacks they posted to the main looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

}
