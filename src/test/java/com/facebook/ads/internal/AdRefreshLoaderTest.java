/*
 * Tests AdRefreshLoader against the ad server process that AdServerStandIn shares across the run.
 * Each test builds a loader through load(), which records every onAdsLoaded and onAdError callback
 * in the loads and errors lists and blocks until exactly one has arrived. Refresh timing is read
 * off the Robolectric main looper with nextRefreshIn(): the tests check the delay of the next
 * scheduled task, then idle the looper forward so that it runs. The server URL is set again before
 * each test, which matters because one test points the setting at a port nothing listens on.
 */
package com.facebook.ads.internal;

import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.facebook.ads.internal.protocol.AdErrorType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRefreshLoaderTest {

    /**
     * Static, so every test reuses one server process; shared() starts it on first use.
     */
    private static final AdServerStandIn server = AdServerStandIn.shared();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One entry per onAdsLoaded callback, in arrival order, so index 0 is the first load and index
     * 1 the refresh.
     */
    private final List<List<NativeAdapter>> loads = new ArrayList<>();
    private final List<AdErrorWrapper> errors = new ArrayList<>();

    @Before
    public void pointAtServer() {
        server.pointAt(context);
    }

    private AdRefreshLoader load(String placementId) throws Exception {
        AdRefreshLoader loader = new AdRefreshLoader(context, placementId, AdType.j, null, 5);
        loader.setListener(new AdRefreshLoader.AdsLoadListener() {
            @Override
            public void onAdsLoaded(List<NativeAdapter> ads) {
                loads.add(ads);
            }

            @Override
            public void onAdError(AdErrorWrapper error) {
                errors.add(error);
            }
        });
        loader.loadAds();
        // Waits on the sum rather than on a particular callback, so one helper serves both the
        // success and the error tests. JUnit gives each test a new instance, so both lists start
        // empty. The errors.clear() before a second load brings the sum back to 0, so this wait is
        // met again.
        AdServerStandIn.await(() -> loads.size() + errors.size() == 1);
        return loader;
    }

    /**
     * Returns the delay until the next main-looper task, or -1 when none is queued. An empty queue
     * reports Duration.ZERO. Otherwise the value is an absolute uptime, so subtracting now gives
     * the remaining delay: a task at uptime 100000 with now at 40000 yields 60000.
     */
    private static long nextRefreshIn() {
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        return next.isZero() ? -1 : next.toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void loadsOneAdPerServedAdAndRefreshesAfterTheAnswersInterval() throws Exception {
        load("native_main");
        List<NativeAdapter> ads = loads.get(0);
        assertEquals(3, ads.size());
        NativeAdapter first = ads.get(0);
        assertEquals("Blue Lake Cabins", first.getString("headline"));
        assertEquals("Book a weekend stay", first.getString("link_description"));
        assertEquals("Book Now", first.getString("call_to_action"));
        assertEquals("Blue Lake", first.getString("advertiser_name"));
        assertEquals(server.baseUrl + "images/icon_blue.png", first.getIcon().getUrl());
        assertEquals(320, first.getImage().getWidth());
        assertNull(first.getVideoUrl());
        // Only the third ad is a carousel parent; the first has no children.
        assertNull(first.getChildren());
        List<NativeAdapter> cards = ads.get(2).getChildren();
        assertEquals(2, cards.size());
        assertEquals("Red City Bike", cards.get(0).getString("headline"));
        assertEquals(server.baseUrl + "images/card_red.png", cards.get(0).getImage().getUrl());

        // Per the test name, this 60-second delay comes from the interval in the server's answer.
        assertEquals(60_000, nextRefreshIn());
        // Advancing 60 s runs the refresh task, which issues a second request; its result arrives
        // as a second entry in loads.
        ShadowLooper.idleMainLooper(60, SECONDS);
        AdServerStandIn.await(() -> loads.size() == 2);
    }

    @Test
    public void refreshesIn30MinutesOnZeroRetriesIn5sWhenNotInteractiveAndStops() throws Exception {
        AdRefreshLoader loader = load("native_no_refresh");
        assertEquals(1, loads.get(0).size());
        // The test name ties this 30-minute delay to a zero interval in the answer for this
        // placement.
        assertEquals(30 * 60_000, nextRefreshIn());

        // With the screen reported as not interactive, the refresh that fires at 30 minutes leaves
        // a task 5 s out instead of a new 30-minute one.
        shadowOf(context.getSystemService(PowerManager.class)).setIsInteractive(false);
        ShadowLooper.idleMainLooper(30, MINUTES);
        assertEquals(5_000, nextRefreshIn());

        // stopRefresh removes the pending task, so the queue is empty and nextRefreshIn returns
        // -1.
        loader.stopRefresh();
        assertEquals(-1, nextRefreshIn());
    }

    @Test
    public void reportsUnknownPlacementAsNoFillAndRefusedConnectionAsNetworkError() throws Exception {
        load("no_such_placement");
        assertEquals(AdErrorType.NO_FILL, errors.get(0).getErrorType());
        // A failed load still schedules the 30-minute refresh.
        assertEquals(30 * 60_000, nextRefreshIn());

        errors.clear();
        // freePort binds a port and closes it again, so nothing listens there and the connection
        // is refused, which surfaces as NETWORK_ERROR.
        AdInternalSettings.setAdServerUrl(context, "http://127.0.0.1:" + AdServerStandIn.freePort() + "/");
        load("native_main");
        assertEquals(AdErrorType.NETWORK_ERROR, errors.get(0).getErrorType());
    }
}
