package com.facebook.ads.internal;

import org.json.JSONObject;

/** One ad entry of an answer. */
public class fz {

    private final JSONObject data;

    public fz(JSONObject data) {
        this.data = data;
    }

    /** The ad's data. */
    public JSONObject c() {
        return data;
    }
}
