package com.facebook.ads.internal;

/** Subscriber to the player's start events. */
public abstract class qz extends gr<qy> {

    public qz() {
        super(qy.class);
    }
}
