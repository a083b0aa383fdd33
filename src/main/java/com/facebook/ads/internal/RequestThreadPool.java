package com.facebook.ads.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One-time process set-up before any request: the threads that requests run on. */
public class RequestThreadPool {

    private static ExecutorService executor;

    /**
     * Idempotent: only the first call creates the pool. The class lock makes concurrent first
     * calls create just one pool.
     */
    public static synchronized void initialize() {
        if (executor == null) {
            // A cached pool adds threads on demand and reuses idle ones.
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "ads-request");
                // Daemon threads do not keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /** The executor that requests run on. */
    static synchronized ExecutorService getExecutor() {
        // Creates the pool if initialize() was never called.
        initialize();
        return executor;
    }
}
