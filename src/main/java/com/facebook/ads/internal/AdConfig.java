package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdConfig implements Serializable {

    private static final long serialVersionUID = -5352540727250859603L;
    /**
     * Defaults to 200 until setStatusCode is called.
     */
    private int statusCode = 200;
    private String message;
    @Nullable
    private String footer;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return this.message;
    }

    public abstract String getType();

    public static AdConfig parse(boolean transition, JSONObject data) {
        // A transition config is built from the layout fields. Otherwise the whole object is
        // parsed as a single SingleAdConfig.
        return transition ? fromTransitionAdConfig(data) : SingleAdConfig.fromJson(data);
    }

    private static TransitionAdConfig fromTransitionAdConfig(JSONObject obj) {
        JSONObject config = obj.optJSONObject("translations");
        // If the translations object is missing, both texts fall back to the TransitionTranslations defaults.
        TransitionTranslations translations = config == null ? new TransitionTranslations() : new TransitionTranslations(config.optString("timer_text"), config.optString("title_text"));

        JSONObject uiStyle = obj.optJSONObject("layout");
        HashMap<String, String> uiHex = new HashMap<>();
        // The colors are copied only when the layout object is present. If it is missing, the map
        // stays empty.
        if (uiStyle != null) {
            TransitionAdConfig.copyColor(uiStyle, uiHex, "background_color");
            TransitionAdConfig.copyColor(uiStyle, uiHex, "timer_text_color");
            TransitionAdConfig.copyColor(uiStyle, uiHex, "title_text_color");
        }

        JSONObject adConfig = obj.optJSONObject("ad_config");
        if (adConfig == null) {
            adConfig = new JSONObject();
        }

        // Without ad_config, or without a field of it, the countdown defaults to 6000 ms, the
        // pulse to 600 ms and the default index to 0.
        TransitionParams params =
            new TransitionParams(
                    adConfig.optInt("countdown_time_ms", 6000),
                    adConfig.optInt("pulse_animation_duration_ms", 600),
                    adConfig.optInt("default_ad_index"),
                    adConfig.optBoolean("should_show_rating", false));

        JSONArray choosableAds = obj.optJSONArray("choosable_ads");
        ArrayList<SingleAdConfig> choosables = new ArrayList<>();
        if (choosableAds != null) {
            for (int i = 0; i < choosableAds.length(); i++) {
                // Each choosable ad is parsed and then flagged with setChoosable(true) before it is added to
                // the list.
                SingleAdConfig ad = SingleAdConfig.fromJson(choosableAds.optJSONObject(i));
                ad.setChoosable(true);
                choosables.add(ad);
            }
        }

        return new TransitionAdConfig(translations, uiHex, params, choosables);
    }

    @Nullable
    public String getFooter() {
        return footer;
    }

    public void setFooter(@Nullable String footer) {
        this.footer = footer;
    }
}
