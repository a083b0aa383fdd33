/*
 * Robolectric tests of NativeBannerAdView.render for a banner built from the first native_main ad.
 * The text helper searches a view tree depth-first for a TextView with the exact text. The first
 * test walks the rendered banner: a row holding the icon in a rounded frame and the texts, with an
 * AdOptionsView beside the advertiser name, then the call-to-action button as the banner's second
 * child. It also checks which of these views open the link. The second test checks the height,
 * icon width, orientation and body line limit for each banner type.
 */
package com.facebook.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdViewTest {

    private static final AdServerStandIn server = AdServerStandIn.shared();
    private final Context context = RuntimeEnvironment.getApplication();

    private NativeBannerAd loadBanner() throws Exception {
        server.pointAt(context);
        NativeAdsManager manager = new NativeAdsManager(context, "native_main", 1);
        manager.disableAutoRefresh();
        manager.loadAds(NativeAdBase.MediaCacheFlag.NONE);
        AdServerStandIn.await(manager::isLoaded);
        // Wraps the manager's NativeAd as a NativeBannerAd; only one ad is requested.
        return new NativeBannerAd(context, manager.nextNativeAd());
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rendersALoadedAdAsARegisteredBanner() throws Exception {
        NativeBannerAd ad = loadBanner();
        View rendered = NativeBannerAdView.render(context, ad, NativeBannerAdView.Type.HEIGHT_100);
        // HEIGHT_100 gives a layout height of 100 dp in pixels, truncated.
        assertEquals((int) (100 * AdUiUtils.DENSITY), rendered.getLayoutParams().height);
        NativeBannerLayout banner = (NativeBannerLayout) ((ViewGroup) rendered).getChildAt(0);

        ViewGroup row = (ViewGroup) banner.getChildAt(0);
        RoundedFrameLayout iconFrame = (RoundedFrameLayout) row.getChildAt(0);
        MediaView icon = (MediaView) iconFrame.getChildAt(0);
        AdServerStandIn.await(() -> ((ImageView) icon.getChildAt(0)).getDrawable() != null);
        // The icon MediaView reports the loaded icon as 64 px wide.
        assertEquals(64, icon.getMediaWidth());
        assertNotNull(text(row, "Blue Lake"));
        assertNotNull(text(row, "Quiet cabins by the water, two hours from town."));
        // The AdOptionsView is expected right after the advertiser name, as the second child of
        // that name's parent.
        assertEquals(AdOptionsView.class, ((ViewGroup) text(row, "Blue Lake").getParent()).getChildAt(1).getClass());

        TextView cta = text(banner, "Book Now");
        assertSame(banner.getChildAt(1), cta);
        assertTrue(cta.performClick());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/blue-lake", intent.getDataString());
        // The icon and the call to action are clickable, while the advertiser name is not.
        assertTrue(icon.performClick());
        assertFalse(text(row, "Blue Lake").performClick());

        // After unregisterView the call to action no longer handles clicks.
        banner.unregisterView();
        assertFalse(cta.performClick());
    }

    @Test
    public void typeSetsHeightIconCtaPlaceAndBodyLines() throws Exception {
        NativeBannerAd ad = loadBanner();
        String body = "Quiet cabins by the water, two hours from town.";
        // Each row holds the type, the height in dp, the icon width in dp, the banner orientation
        // and the body's maximum lines. Only HEIGHT_50 places the call to action beside the row
        // rather than below it.
        Object[][] cases = {
            {NativeBannerAdView.Type.HEIGHT_50, 50, 42, LinearLayout.HORIZONTAL, 1},
            {NativeBannerAdView.Type.HEIGHT_100, 100, 48, LinearLayout.VERTICAL, 1},
            {NativeBannerAdView.Type.HEIGHT_120, 120, 54, LinearLayout.VERTICAL, 2},
        };
        for (Object[] c : cases) {
            View rendered = NativeBannerAdView.render(context, ad, (NativeBannerAdView.Type) c[0]);
            assertEquals((int) ((int) c[1] * AdUiUtils.DENSITY), rendered.getLayoutParams().height);
            NativeBannerLayout banner = (NativeBannerLayout) ((ViewGroup) rendered).getChildAt(0);
            assertEquals(c[3], banner.getOrientation());
            ViewGroup row = (ViewGroup) banner.getChildAt(0);
            // The icon frame's width is the dp value times DENSITY, truncated; for example, 42 dp
            // at density 2 is 84 px.
            assertEquals((int) ((int) c[2] * AdUiUtils.DENSITY), row.getChildAt(0).getLayoutParams().width);
            assertEquals(c[4], text(row, body).getMaxLines());
        }
    }
}
