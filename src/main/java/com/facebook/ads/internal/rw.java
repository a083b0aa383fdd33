package com.facebook.ads.internal;

/** The broadcast actions about one ad, one per event; forAd(adId) is the event's action for that ad. */
public enum rw {
    a, d, e, f, g, h, i, j;

    /**
     * For a and adId "42" this is the class's full name followed by ".a:42".
     */
    public String forAd(String adId) {
        return rw.class.getName() + "." + name() + ":" + adId;
    }
}
