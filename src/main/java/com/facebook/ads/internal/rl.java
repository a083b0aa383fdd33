package com.facebook.ads.internal;

/** Subscriber to the player's progress events. */
public abstract class rl extends gr<rk> {

    public rl() {
        super(rk.class);
    }
}
