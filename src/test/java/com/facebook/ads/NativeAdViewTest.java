/*
 * Robolectric tests, with native graphics, of NativeAdView.render and the layouts it returns for
 * ads from the native_main placement. loadAd requests n ads and returns the n-th, and find
 * searches the view tree depth-first for a TextView with the exact text. The tests check which
 * template a render returns, the order and visibility of its parts, and the click handling
 * registered on them. They also check how DynamicNativeAdLayout drops parts as the height shrinks
 * and what a carousel ad shows in landscape. Some tests set the KEY_NATIVE_AD_LAYOUT2 preference,
 * which switches typed renders to DynamicNativeAdLayout.
 */
package com.facebook.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.internal.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {

    private static final AdServerStandIn server = AdServerStandIn.shared();
    private final Context context = RuntimeEnvironment.getApplication();

    /** The n-th ad of native_main. */
    private NativeAd loadAd(int n) throws Exception {
        server.pointAt(context);
        NativeAdsManager manager = new NativeAdsManager(context, "native_main", n);
        manager.disableAutoRefresh();
        manager.loadAds(NativeAdBase.MediaCacheFlag.NONE);
        AdServerStandIn.await(manager::isLoaded);
        // Each nextNativeAd call hands out the next ad in turn, so n-1 calls skip ahead to the
        // n-th. For example, n = 3 requests three ads and returns the third.
        for (int i = 1; i < n; i++) {
            manager.nextNativeAd();
        }
        return manager.nextNativeAd();
    }

    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            // Searches the subtree once to test and again to return the match; the first TextView
            // in child order wins.
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
                return find((ViewGroup) child, text);
            }
        }
        return null;
    }

    @Test
    public void rendersTheTemplateAndRegistersItsViews() throws Exception {
        NativeAd ad = loadAd(1);
        // An untyped render gives a NativeAdLayout wrapping a DynamicNativeAdLayout, whose first
        // child is the header and whose second child is the media view.
        NativeAdLayout layout = (NativeAdLayout) NativeAdView.render(context, ad);
        DynamicNativeAdLayout template = (DynamicNativeAdLayout) layout.getChildAt(0);
        assertTrue(template.getChildAt(0) instanceof NativeAdHeaderView);
        assertNotNull(find(template, "Blue Lake"));
        assertTrue(template.getChildAt(1) instanceof MediaView);
        assertNotNull(find(template, "Blue Lake Cabins"));
        assertNotNull(find(template, "Quiet cabins by the water, two hours from town."));
        // The untyped template leaves out the ad's description, which the typed render in the next
        // test shows.
        assertNull(find(template, "Book a weekend stay"));

        View callToAction = find(template, "Book Now");
        // A click on the call to action opens the ad's link through an ACTION_VIEW intent, read
        // back from the Robolectric shadow.
        assertTrue(callToAction.performClick());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/blue-lake", intent.getDataString());

        // Detaching the layout unregisters its views, so the same click is no longer handled.
        layout.onDetachedFromWindow();
        assertFalse(callToAction.performClick());
    }

    @Test
    public void typedRenderGivesTypedNativeAdLayoutOfTheTypesHeightOrDynamicNativeAdLayoutWhenSet() throws Exception {
        NativeAd ad = loadAd(1);
        View view = NativeAdView.render(context, ad, NativeAdView.Type.HEIGHT_400);
        // Typed renders set the layout height to the type's dp times DENSITY, truncated.
        assertEquals((int) (400 * AdUiUtils.DENSITY), view.getLayoutParams().height);
        TypedNativeAdLayout template = (TypedNativeAdLayout) ((ViewGroup) view).getChildAt(0);
        assertNotNull(find(template, "Book a weekend stay"));

        // Turns on KEY_NATIVE_AD_LAYOUT2 in the SDK preferences; with it set, a typed render gives
        // a DynamicNativeAdLayout instead of a TypedNativeAdLayout.
        context.getSharedPreferences(AdInternalSettings.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(AdInternalSettings.KEY_NATIVE_AD_LAYOUT2, true).apply();
        view = NativeAdView.render(context, ad, NativeAdView.Type.HEIGHT_300);
        assertEquals((int) (300 * AdUiUtils.DENSITY), view.getLayoutParams().height);
        assertTrue(((ViewGroup) view).getChildAt(0) instanceof DynamicNativeAdLayout);
    }

    @Test
    public void dynamicNativeAdLayoutHidesPartsAsTheHeightShrinksAndGivesSpareHeightToTexts() throws Exception {
        context.getSharedPreferences(AdInternalSettings.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(AdInternalSettings.KEY_NATIVE_AD_LAYOUT2, true).apply();
        ViewGroup layout = (ViewGroup) NativeAdView.render(context, loadAd(1), NativeAdView.Type.HEIGHT_300);
        DynamicNativeAdLayout template = (DynamicNativeAdLayout) layout.getChildAt(0);
        // With the preference set, the media view is expected at index 2 of the template.
        MediaView media = (MediaView) template.getChildAt(2);
        // Waits until the cover image has loaded and reports its 320 px width, because the sizing
        // checks below depend on the media's aspect ratio.
        AdServerStandIn.await(() -> media.getMediaWidth() == 320);
        View description = find(template, "Book a weekend stay");
        TextView body = (TextView) find(template, "Quiet cabins by the water, two hours from town.");
        // visibilities of media, description and body per height in dp
        int[][] cases = {
            {400, View.VISIBLE, View.VISIBLE, View.VISIBLE},
            {300, View.VISIBLE, View.GONE, View.VISIBLE},
            {200, View.VISIBLE, View.GONE, View.GONE},
            {150, View.GONE, View.GONE, View.GONE},
        };
        for (int[] c : cases) {
            // Each case measures a 300 px wide frame at the given dp height. At 300 dp the
            // description is dropped first, at 200 dp the body as well, and at 150 dp the media
            // too.
            measure(template, 300, c[0]);
            assertArrayEquals(new int[] {c[1], c[2], c[3]},
                    new int[] {media.getVisibility(), description.getVisibility(), body.getVisibility()});
        }
        // narrow: the media keeps its aspect ratio, the body takes lines from the spare height
        measure(template, 100, 400);
        // A 320x180 media measured at 100 px width is expected at 100 * 180 / 320 = 56 px tall,
        // using integer division.
        assertEquals(100 * 180 / 320, media.getMeasuredHeight());
        // The body's measured height must fit at least three lines of text.
        assertTrue(body.getMeasuredHeight() >= 3 * body.getLineHeight());
        // in a parent that wraps its content the frame is as tall as its tallest child: no room for the media
        template.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (300 * AdUiUtils.DENSITY), MeasureSpec.AT_MOST));
        assertEquals(0, media.getMeasuredHeight());
    }

    @Test
    public void carouselTextsAreLeftOutInLandscape() throws Exception {
        // The third ad is the carousel; its description shows in portrait but not after the
        // qualifiers switch to landscape.
        NativeAd carousel = loadAd(3);
        assertNotNull(find((ViewGroup) NativeAdView.render(context, carousel), "City bikes in two colours."));
        // setQualifiers changes the configuration only for later renders, so the same ad is
        // rendered again.
        RuntimeEnvironment.setQualifiers("+land");
        assertNull(find((ViewGroup) NativeAdView.render(context, carousel), "City bikes in two colours."));
    }

    private static void measure(View view, int widthPx, int heightDp) {
        // Width is given in raw pixels and height in dp, converted with DENSITY and truncated;
        // both dimensions are EXACTLY.
        view.measure(MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (heightDp * AdUiUtils.DENSITY), MeasureSpec.EXACTLY));
    }
}
