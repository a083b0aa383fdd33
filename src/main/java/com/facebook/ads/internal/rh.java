package com.facebook.ads.internal;

/** Subscriber to the player's time events. */
public abstract class rh extends gr<rg> {

    public rh() {
        super(rg.class);
    }
}
