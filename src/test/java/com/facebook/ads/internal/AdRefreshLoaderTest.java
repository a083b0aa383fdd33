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

    private static final AdServerStandIn server = AdServerStandIn.shared();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<List<v>> loads = new ArrayList<>();
    private final List<ib> errors = new ArrayList<>();

    @Before
    public void pointAtServer() {
        server.pointAt(context);
    }

    private AdRefreshLoader load(String placementId) throws Exception {
        AdRefreshLoader loader = new AdRefreshLoader(context, placementId, if_.j, null, 5);
        loader.setListener(new AdRefreshLoader.AdsLoadListener() {
            @Override
            public void onAdsLoaded(List<v> ads) {
                loads.add(ads);
            }

            @Override
            public void onAdError(ib error) {
                errors.add(error);
            }
        });
        loader.loadAds();
        AdServerStandIn.await(() -> loads.size() + errors.size() == 1);
        return loader;
    }

    private static long nextRefreshIn() {
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        return next.isZero() ? -1 : next.toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void loadsOneAdPerServedAdAndRefreshesAfterTheAnswersInterval() throws Exception {
        load("native_main");
        List<v> ads = loads.get(0);
        assertEquals(3, ads.size());
        v first = ads.get(0);
        assertEquals("Blue Lake Cabins", first.a("headline"));
        assertEquals("Book a weekend stay", first.a("link_description"));
        assertEquals("Book Now", first.a("call_to_action"));
        assertEquals("Blue Lake", first.a("advertiser_name"));
        assertEquals(server.baseUrl + "images/icon_blue.png", first.k().a());
        assertEquals(320, first.l().getWidth());
        assertNull(first.r());
        assertNull(first.s());
        List<v> cards = ads.get(2).s();
        assertEquals(2, cards.size());
        assertEquals("Red City Bike", cards.get(0).a("headline"));
        assertEquals(server.baseUrl + "images/card_red.png", cards.get(0).l().a());

        assertEquals(60_000, nextRefreshIn());
        ShadowLooper.idleMainLooper(60, SECONDS);
        AdServerStandIn.await(() -> loads.size() == 2);
    }

    @Test
    public void refreshesIn30MinutesOnZeroRetriesIn5sWhenNotInteractiveAndStops() throws Exception {
        AdRefreshLoader loader = load("native_no_refresh");
        assertEquals(1, loads.get(0).size());
        assertEquals(30 * 60_000, nextRefreshIn());

        shadowOf(context.getSystemService(PowerManager.class)).setIsInteractive(false);
        ShadowLooper.idleMainLooper(30, MINUTES);
        assertEquals(5_000, nextRefreshIn());

        loader.stopRefresh();
        assertEquals(-1, nextRefreshIn());
    }

    @Test
    public void reportsUnknownPlacementAsNoFillAndRefusedConnectionAsNetworkError() throws Exception {
        load("no_such_placement");
        assertEquals(AdErrorType.NO_FILL, errors.get(0).a());
        assertEquals(30 * 60_000, nextRefreshIn());

        errors.clear();
        gy.a(context, "http://127.0.0.1:" + AdServerStandIn.freePort() + "/");
        load("native_main");
        assertEquals(AdErrorType.NETWORK_ERROR, errors.get(0).a());
    }
}
