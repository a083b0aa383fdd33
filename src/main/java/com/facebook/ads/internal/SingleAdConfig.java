package com.facebook.ads.internal;

import org.json.JSONObject;

/** One ad's config: the ad's data as given, and whether it is offered as a choosable ad. */
public class SingleAdConfig extends AdConfig {

    /**
     * A fixed id lets stored configs still deserialize after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /** The ad's JSON text (a JSONObject is not Serializable). */
    final String data;
    /**
     * False until setChoosable(true).
     */
    boolean choosable;

    private SingleAdConfig(String data) {
        this.data = data;
    }

    public static SingleAdConfig fromJson(JSONObject data) {
        // Stored as compact JSON text. Re-parse it to get an object back.
        return new SingleAdConfig(data.toString());
    }

    public void setChoosable(boolean choosable) {
        this.choosable = choosable;
    }

    @Override
    public String getType() {
        return "ad";
    }
}
