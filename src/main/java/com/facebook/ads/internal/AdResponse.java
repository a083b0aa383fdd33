/*
 * Turns the server's JSON answer into an AdResponse with at most one AdPlacement. parse is the
 * only way to build one. A missing placement object gives a null placement; otherwise each ads
 * element becomes an AdEntry and the refresh interval is converted from seconds to milliseconds.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The parsed answer to an ad request. */
public class AdResponse {

    @Nullable
    private final AdPlacement placement;

    private AdResponse(@Nullable AdPlacement placement) {
        this.placement = placement;
    }

    /**
     * Parses {"placement": {"definition": {"refresh_interval": seconds}, "ads": [{"data": {...}}]}}.
     */
    static AdResponse parse(JSONObject answer) throws JSONException {
        JSONObject placement = answer.optJSONObject("placement");
        if (placement == null) {
            return new AdResponse(null);
        }
        JSONObject definition = placement.optJSONObject("definition");
        // A missing definition or refresh_interval gives 0.
        long refreshSeconds = definition != null ? definition.optLong("refresh_interval", 0) : 0;
        List<AdEntry> entries = new ArrayList<>();
        JSONArray ads = placement.optJSONArray("ads");
        // A missing ads array gives an empty entry list. An element that is not an object makes
        // getJSONObject throw, which fails the whole parse. An element without data passes null to
        // AdEntry.
        for (int i = 0; ads != null && i < ads.length(); i++) {
            entries.add(new AdEntry(ads.getJSONObject(i).optJSONObject("data")));
        }
        // Seconds become milliseconds here: a refresh_interval of 30 gives 30000.
        return new AdResponse(new AdPlacement(new AdPlacement.Definition(refreshSeconds * 1000), entries));
    }

    @Nullable
    public AdPlacement getPlacement() {
        return placement;
    }
}
