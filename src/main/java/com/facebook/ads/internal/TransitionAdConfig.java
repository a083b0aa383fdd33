package com.facebook.ads.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The transition config: texts, layout colours (hex strings by key), timing and the ads to choose from. */
public class TransitionAdConfig extends AdConfig {

    private static final long serialVersionUID = 1L;

    final TransitionTranslations translations;
    /**
     * Concrete HashMap and ArrayList types, because the Map and List interfaces are not
     * Serializable.
     */
    final HashMap<String, String> layoutColors;
    final TransitionParams params;
    final ArrayList<SingleAdConfig> choosableAds;

    public TransitionAdConfig(TransitionTranslations translations, HashMap<String, String> layoutColors, TransitionParams params, ArrayList<SingleAdConfig> choosableAds) {
        this.translations = translations;
        this.layoutColors = layoutColors;
        this.params = params;
        this.choosableAds = choosableAds;
    }

    /** Copies the colour under key from the layout into colors when the layout has it. */
    public static void copyColor(JSONObject layout, Map<String, String> colors, String key) {
        // An absent key leaves any colour already in colors. A present non-string value is stored
        // in its string form.
        if (layout.has(key)) {
            colors.put(key, layout.optString(key));
        }
    }

    @Override
    public String getType() {
        return "transition";
    }
}
