package com.facebook.ads.internal;

import com.facebook.ads.AdError;

/** Handles the events that a BroadcastActionReceiver receives for its ad; the caller provides it. */
public interface ah {

    void d(ag listener);

    void a(ag listener, AdError error);

    void b(ag listener);

    void c(ag listener);

    void a();

    void e(ag listener);

    void f(ag listener);

    void b();
}
