package com.facebook.ads.internal;

/**
 * Only a holder for the Listener interface.
 */
public class MediaLoad {

    /** Told when an ad's media has finished loading. */
    public interface Listener {
        void onMediaLoaded();
    }
}
