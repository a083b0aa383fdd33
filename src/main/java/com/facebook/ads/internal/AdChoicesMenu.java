package com.facebook.ads.internal;

import android.support.annotation.Nullable;

/** The ad-choices menu. */
public final class AdChoicesMenu {

    /**
     * No instances. The class only holds the AdChoicesListener type, and its flow argument may be
     * null.
     */
    private AdChoicesMenu() {
    }

    /** Handed in by the caller: runs the flow that lets the user report or hide an ad. */
    public interface AdChoicesListener {

        /**
         * Starts the reporting flow for the ad of the placement; fromMenu is true when the user
         * came through the ad-choices menu rather than straight from the ad's icons.
         */
        void startAdReportingFlow(String placementId, boolean fromMenu, @Nullable AdReportingFlow flow);
    }
}
