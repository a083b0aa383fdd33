package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The parsed answer to an ad request. */
public class io_2 {

    @Nullable
    private final gb placement;

    private io_2(@Nullable gb placement) {
        this.placement = placement;
    }

    /**
     * Parses {"placement": {"definition": {"refresh_interval": seconds}, "ads": [{"data": {...}}]}}.
     */
    static io_2 a(JSONObject answer) throws JSONException {
        JSONObject placement = answer.optJSONObject("placement");
        if (placement == null) {
            return new io_2(null);
        }
        JSONObject definition = placement.optJSONObject("definition");
        long refreshSeconds = definition != null ? definition.optLong("refresh_interval", 0) : 0;
        List<fz> entries = new ArrayList<>();
        JSONArray ads = placement.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            entries.add(new fz(ads.getJSONObject(i).optJSONObject("data")));
        }
        return new io_2(new gb(new gb.Definition(refreshSeconds * 1000), entries));
    }

    @Nullable
    public gb a() {
        return placement;
    }
}
