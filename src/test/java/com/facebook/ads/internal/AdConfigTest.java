/*
 * Tests AdConfig.parse, whose boolean selects the result type. true gives a TransitionAdConfig
 * read from translations, layout, ad_config and choosable_ads, and false gives a SingleAdConfig
 * holding one ad's JSON.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void parsesTransitionConfig() throws Exception {
        TransitionAdConfig config = (TransitionAdConfig) AdConfig.parse(true, new JSONObject(
                "{translations:{timer_text:'T',title_text:'Pick'},layout:{background_color:'#000000',"
                        + "title_text_color:'#ffffff'},ad_config:{countdown_time_ms:3000,default_ad_index:1,"
                        + "should_show_rating:true},choosable_ads:[{id:'a'},{id:'b'}]}"));
        assertEquals("Pick", config.translations.titleText);
        assertEquals("T", config.translations.timerText);
        assertEquals(2, config.layoutColors.size());
        assertEquals("#ffffff", config.layoutColors.get("title_text_color"));
        assertEquals(3000, config.params.countdownTimeMs);
        // pulse_animation_duration_ms is absent from the input, so 600 is the parser's default.
        assertEquals(600, config.params.pulseAnimationDurationMs);
        assertEquals(1, config.params.defaultAdIndex);
        assertTrue(config.params.showRating);
        assertEquals(2, config.choosableAds.size());
        // Entries of choosable_ads are marked choosable and keep their JSON as a data string.
        assertTrue(config.choosableAds.get(1).choosable);
        assertEquals("b", new JSONObject(config.choosableAds.get(1).data).getString("id"));
    }

    @Test
    public void defaultsWithoutTranslationsLayoutOrAdConfig() throws Exception {
        TransitionAdConfig config = (TransitionAdConfig) AdConfig.parse(true, new JSONObject("{}"));
        assertEquals(TransitionTranslations.DEFAULT_TIMER_TEXT, config.translations.timerText);
        assertEquals(TransitionTranslations.DEFAULT_TITLE_TEXT, config.translations.titleText);
        assertTrue(config.layoutColors.isEmpty());
        // Without ad_config the countdown defaults to 6000 ms and the rating is not shown.
        assertEquals(6000, config.params.countdownTimeMs);
        assertFalse(config.params.showRating);
        assertTrue(config.choosableAds.isEmpty());
    }

    @Test
    public void parsesOneAd() throws Exception {
        SingleAdConfig ad = (SingleAdConfig) AdConfig.parse(false, new JSONObject("{id:'x'}"));
        assertEquals("x", new JSONObject(ad.data).getString("id"));
        // A single-ad config is not marked choosable.
        assertFalse(ad.choosable);
    }
}
