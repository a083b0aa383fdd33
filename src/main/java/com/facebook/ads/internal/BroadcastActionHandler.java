package com.facebook.ads.internal;

import com.facebook.ads.AdError;

/** Handles the events that a BroadcastActionReceiver receives for its ad; the caller provides it. */
public interface BroadcastActionHandler {

    void d(BroadcastActionListener listener);

    /**
     * This is the only event that carries an error; the others pass just the listener, or nothing.
     */
    void onError(BroadcastActionListener listener, AdError error);

    void b(BroadcastActionListener listener);

    void c(BroadcastActionListener listener);

    void a();

    void e(BroadcastActionListener listener);

    void f(BroadcastActionListener listener);

    void b();
}
