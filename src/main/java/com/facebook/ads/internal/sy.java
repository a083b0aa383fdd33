package com.facebook.ads.internal;

public class sy {

    /** Told when an ad's media has finished loading. */
    public interface a {
        void a();
    }
}
