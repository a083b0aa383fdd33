/*
 * Robolectric tests of NativeAdScrollView, which pages through the ads of a NativeAdsManager in a
 * ViewPager. Each test builds a manager on the native_main placement of AdServerStandIn, which
 * serves three ads. It then shows the view in an Activity and inspects the pager: page count,
 * padding, margin and height, the layout inside each page, and the calls made to a custom view
 * provider. The last test checks the constructor's rejections.
 */
package com.facebook.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.ads.internal.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdScrollViewTest {

    private static final AdServerStandIn server = AdServerStandIn.shared();
    private final Context context = RuntimeEnvironment.getApplication();

    private NativeAdsManager manager(boolean load) throws Exception {
        server.pointAt(context);
        NativeAdsManager manager = new NativeAdsManager(context, "native_main", 3);
        manager.disableAutoRefresh();
        if (load) {
            manager.loadAds(NativeAdBase.MediaCacheFlag.NONE);
            // Blocks until the manager reports loaded; the unloaded branch exists for the
            // IllegalStateException case.
            AdServerStandIn.await(manager::isLoaded);
        }
        return manager;
    }

    /** Shows the view in an Activity (the pager fills its pages only once attached) and gives its pager. */
    private static ViewPager show(NativeAdScrollView view) {
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // Runs pending main-looper work so that layout and the pager's page creation happen before
        // the view is read.
        ShadowLooper.idleMainLooper();
        return (ViewPager) view.getChildAt(0);
    }

    private static int px(int dp) {
        // Converts dp to pixels with AdUiUtils.DENSITY, truncating toward zero.
        return (int) (dp * AdUiUtils.DENSITY);
    }

    @Test
    public void pagesThroughAtMostNAdsRenderedWithTheTypeAndSetsTheInset() throws Exception {
        // The last argument caps the pages: three ads are loaded but only two pages are expected.
        NativeAdScrollView view = new NativeAdScrollView(context, manager(true), NativeAdView.Type.HEIGHT_400, null, 2);
        ViewPager pager = show(view);
        assertEquals(2, pager.getAdapter().getCount());
        // Default inset: 20 dp side padding and a 10 dp page margin.
        assertEquals(px(20), pager.getPaddingLeft());
        assertEquals(px(10), pager.getPageMargin());
        NativeAdLayout page = (NativeAdLayout) pager.getChildAt(0);
        assertTrue(page.getChildAt(0) instanceof TypedNativeAdLayout);
        // The pager must be at least the type's 400 dp and no shorter than its first page.
        assertTrue(pager.getHeight() >= px(400));
        assertTrue(pager.getHeight() >= page.getHeight());

        view.setInset(5);
        assertEquals(px(5), pager.getPaddingRight());
        // After setInset(5) the margin is 2 dp rounded rather than truncated; for example, density
        // 1.5 gives 3 px.
        assertEquals(Math.round(2 * AdUiUtils.DENSITY), pager.getPageMargin());
    }

    @Test
    public void providerMakesUniqueAdsAndSizesThePagerElseTheDefaultRender() throws Exception {
        List<Object> made = new ArrayList<>();
        ViewPager pager = show(new NativeAdScrollView(context, manager(true), new NativeAdScrollView.AdViewProvider() {
            public View createView(NativeAd ad, int position) {
                assertTrue(((NativeAdBaseImpl) ad.getInternalNativeAd()).isInScrollView());
                made.add(position + ad.getAdHeadline());
                View page = new View(context);
                // Pages are 50, 80 and 110 px tall for positions 0, 1 and 2.
                page.setMinimumHeight(50 + 30 * position);
                return page;
            }

            public void destroyView(NativeAd ad, View page) {
                made.add(ad.getAdHeadline());
            }
        }));
        assertEquals(3, pager.getAdapter().getCount());
        // 80 is the height of page 1 (50 + 30), the tallest of the pages the pager built before
        // any scroll, namely positions 0 and 1.
        assertEquals(80, pager.getHeight());
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // Jumping to position 2 builds page 2 and destroys page 0, so the record holds three
        // creations with their positions, then one destruction carrying the first headline.
        assertEquals(List.of("0Blue Lake Cabins", "1Green Garden Tools", "2Orange Bikes", "Blue Lake Cabins"), made);

        // Passing a dp height instead of a type or provider gives the default render, with a
        // DynamicNativeAdLayout and a pager exactly 1000 dp tall.
        pager = show(new NativeAdScrollView(context, manager(true), 1000));
        NativeAdLayout page = (NativeAdLayout) pager.getChildAt(0);
        assertTrue(page.getChildAt(0) instanceof DynamicNativeAdLayout);
        assertEquals(px(1000), pager.getHeight());
    }

    @Test
    public void needsALoadedManagerAndAWayToSizeTheViews() throws Exception {
        // An unloaded manager throws IllegalStateException, and a height of 0 throws
        // IllegalArgumentException.
        assertThrows(IllegalStateException.class,
                () -> new NativeAdScrollView(context, manager(false), NativeAdView.Type.HEIGHT_300));
        assertThrows(IllegalArgumentException.class, () -> new NativeAdScrollView(context, manager(true), 0));
    }
}
