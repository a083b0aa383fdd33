package com.facebook.ads.internal;

/** Subscriber to the player's completion events. */
public abstract class rf extends gr<re> {

    public rf() {
        super(re.class);
    }
}
