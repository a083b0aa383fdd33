/*
 * Robolectric tests of NativeAdsManager against AdServerStandIn, plus NativeAd objects built
 * straight from JSON through NativeAdapter. The load helper requests five ads with a listener that
 * appends "loaded" or the AdError to results, then waits for exactly one callback. The tests cover
 * media pre-caching by MediaCacheFlag, the round-robin order of nextNativeAd, and the no-fill
 * error. They also cover view registration with image loading and clicks, and how the creative
 * type follows from the ad's data. setUp points the SDK at the server and clears the media cache
 * before each test.
 */
package com.facebook.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.internal.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsManagerTest {

    private static final AdServerStandIn server = AdServerStandIn.shared();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.pointAt(context);
        // Nulls MediaCacheProvider's static cache field by reflection, so the cache assertions see
        // only media loaded by the current test.
        java.lang.reflect.Field cache = MediaCacheProvider.class.getDeclaredField("cache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    private NativeAdsManager load(String placement, NativeAdBase.MediaCacheFlag flag) throws Exception {
        // Five ads are requested, though native_main yields three, as the count assertion below
        // shows.
        NativeAdsManager manager = new NativeAdsManager(context, placement, 5);
        manager.setListener(new NativeAdsManager.Listener() {
            public void onAdsLoaded() { results.add("loaded"); }
            public void onAdError(AdError error) { results.add(error); }
        });
        manager.disableAutoRefresh();
        manager.loadAds(flag);
        // Waits for the single listener callback, success or error; callers read it at
        // results.get(0).
        AdServerStandIn.await(() -> results.size() == 1);
        return manager;
    }

    @Test
    public void loadsPreCachesAndHandsOutInTurn() throws Exception {
        NativeAdsManager manager = load("native_main", NativeAdBase.MediaCacheFlag.ALL);
        assertEquals("loaded", results.get(0));
        assertTrue(manager.isLoaded());
        // Three unique ads, although five were requested.
        assertEquals(3, manager.getUniqueNativeAdCount());
        // ALL pre-caches both icons and images, checked here by URL in the media cache.
        assertNotNull(MediaCacheProvider.getCache(context).getCached(server.baseUrl + "images/icon_blue.png"));
        assertNotNull(MediaCacheProvider.getCache(context).getCached(server.baseUrl + "images/image_orange.png"));

        NativeAd first = manager.nextNativeAd();
        assertEquals("Green Garden Tools", manager.nextNativeAd().getAdHeadline());
        assertEquals("Orange Bikes", manager.nextNativeAd().getAdHeadline());
        // The fourth call wraps round to the first ad, giving a new NativeAd object over the same
        // internal ad.
        NativeAd again = manager.nextNativeAd();
        assertNotSame(first, again);
        assertSame(first.getInternalNativeAd(), again.getInternalNativeAd());
    }

    @Test
    public void cachesNothingForNoneAndReportsErrors() throws Exception {
        load("native_main", NativeAdBase.MediaCacheFlag.NONE);
        assertEquals("loaded", results.get(0));
        // NONE leaves the icon uncached.
        assertNull(MediaCacheProvider.getCache(context).getCached(server.baseUrl + "images/icon_blue.png"));

        results.clear();
        NativeAdsManager manager = load("no_such_placement", NativeAdBase.MediaCacheFlag.ALL);
        AdError error = (AdError) results.get(0);
        // 1001 is the code of AdErrorType.NO_FILL.
        assertEquals(1001, error.getErrorCode());
        assertEquals("No fill for placement no_such_placement", error.getErrorMessage());
        assertFalse(manager.isLoaded());
        // With nothing loaded, nextNativeAd returns null instead of throwing.
        assertNull(manager.nextNativeAd());
    }

    @Test
    public void registersViewsShowsMediaAndOpensTheLink() throws Exception {
        NativeAd ad = load("native_main", NativeAdBase.MediaCacheFlag.NONE).nextNativeAd();
        assertEquals("Book Now", ad.getAdCallToAction());
        assertEquals("Blue Lake", ad.getAdvertiserName());
        assertEquals(NativeAd.AdCreativeType.IMAGE, ad.getAdCreativeType());

        FrameLayout view = new FrameLayout(context);
        MediaView mediaView = new MediaView(context);
        ImageView icon = new ImageView(context);
        // Registers the frame as the only clickable view; the media and icon views get their
        // images loaded into them.
        ad.registerViewForInteraction(view, mediaView, icon, List.of(view));
        ImageView cover = (ImageView) mediaView.getChildAt(0);
        // The cover is the media view's first child; both drawables load asynchronously, so the
        // test waits for them.
        AdServerStandIn.await(() -> icon.getDrawable() != null && cover.getDrawable() != null);
        assertEquals(320, mediaView.getMediaWidth());
        assertEquals(180, mediaView.getMediaHeight());

        assertTrue(view.performClick());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/blue-lake", intent.getDataString());
        // The media view is not in the clickable list, so it handles no click.
        assertFalse(mediaView.performClick());

        ad.unregisterView();
        // After unregisterView the frame no longer handles clicks.
        assertFalse(view.performClick());
    }

    private NativeAd adOf(String json) throws Exception {
        // Builds an ad from a JSON data map without a server round trip. The listener ignores
        // every callback, and the NativeAdBaseImpl wraps the adapter with the carousel child
        // limit.
        NativeAdapter adapter = new NativeAdapter();
        Map<String, Object> map = new HashMap<>();
        map.put("data", new JSONObject(json));
        adapter.loadNativeAd(context, new NativeAdapterListener() {
            public void onAdLoaded(NativeAdapter ad) { }
            public void onAdError(NativeAdapter ad, AdErrorWrapper error) { }
            public void onAdClicked(NativeAdapter ad) { }
            public void onLoggingImpression(NativeAdapter ad) { }
        }, MediaCacheProvider.getCache(context), map, 10);
        return new NativeAd(context, new NativeAdBaseImpl(context, adapter, null, NativeAdBaseImpl.getMaxCarouselChildren()));
    }

    @Test
    public void creativeTypeIsVideoOverCarouselOverImage() throws Exception {
        // An ad with a video URL is VIDEO even when a carousel and an image are present; its
        // autoplay string 'off' becomes OFF.
        NativeAd video = adOf("{video_url:'v.mp4', video_autoplay:'off', carousel:[{}], image:{url:'i.png'}}");
        assertEquals(NativeAd.AdCreativeType.VIDEO, video.getAdCreativeType());
        assertEquals(VideoAutoplayBehavior.OFF, video.getVideoAutoplayBehavior());
        // A carousel outranks an image, and with no video_autoplay key the behavior falls back to
        // DEFAULT.
        NativeAd carousel = adOf("{carousel:[{headline:'a'},{headline:'b'}], image:{url:'i.png'}}");
        assertEquals(NativeAd.AdCreativeType.CAROUSEL, carousel.getAdCreativeType());
        assertEquals("b", carousel.getChildren().get(1).getAdHeadline());
        assertEquals(VideoAutoplayBehavior.DEFAULT, carousel.getVideoAutoplayBehavior());
        // Empty data gives UNKNOWN and no children list at all, rather than an empty one.
        assertEquals(NativeAd.AdCreativeType.UNKNOWN, adOf("{}").getAdCreativeType());
        assertNull(adOf("{}").getChildren());
    }
}
