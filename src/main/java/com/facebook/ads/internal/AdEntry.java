package com.facebook.ads.internal;

import org.json.JSONObject;

/** One ad entry of an answer. */
public class AdEntry {

    private final JSONObject data;

    public AdEntry(JSONObject data) {
        this.data = data;
    }

    /** The ad's data. */
    public JSONObject getData() {
        // Returns the object itself, so changes to it are seen by every holder of this entry.
        return data;
    }
}
