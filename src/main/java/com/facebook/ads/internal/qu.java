package com.facebook.ads.internal;

/** A plug-in of the player: attached with a, detached with b. */
public interface qu {

    void a(qo player);

    void b(qo player);
}
