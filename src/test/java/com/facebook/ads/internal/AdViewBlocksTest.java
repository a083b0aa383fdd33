/*
 * Checks how the ad view building blocks lay out and respond to input. It covers AdDetailsView's
 * title and details row with its tap area, CtaOverlayView's stacking of media, gradient text
 * block, footer and AdChoices view, and the aspect-ratio helpers of AdViewUtils. ad() turns a JSON
 * literal into a NativeAdBaseImpl by loading it into a NativeAdapter through the "data" entry of
 * the params map with a listener that ignores every callback, so tests feed ad fields without a
 * server. Views are looked up by child index, so the asserted indexes fix the order in which each
 * class adds its children.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdViewBlocksTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The literals use unquoted keys and single quotes, which org.json's JSONObject parser
     * accepts.
     */
    private NativeAdBaseImpl ad(String json) throws Exception {
        NativeAdapter adapter = new NativeAdapter();
        adapter.loadNativeAd(context, new NativeAdapterListener() {
            public void onAdLoaded(NativeAdapter ad) { }
            public void onAdError(NativeAdapter ad, AdErrorWrapper error) { }
            public void onAdClicked(NativeAdapter ad) { }
            public void onLoggingImpression(NativeAdapter ad) { }
        }, MediaCacheProvider.getCache(context), Map.of("data", new JSONObject(json)), 0);
        return new NativeAdBaseImpl(context, adapter, null, NativeAdBaseImpl.getMaxCarouselChildren());
    }

    /**
     * Casts the child to TextView, so a change in child order fails here with a ClassCastException
     * rather than a text mismatch.
     */
    private static String text(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    @Test
    public void detailsRowShowsGroupsTogglesAndStartsReporting() {
        List<Object> calls = new ArrayList<>();
        // An empty subclass that serves only as an identity, to check that the same object reaches
        // the report callback.
        AdReportingFlow flow = new AdReportingFlow() { };
        AdDetailsView details = new AdDetailsView(context, "placement_1", AdDisplayType.Variant.PRIMARY,
                (placementId, fromMenu, reportingFlow) -> calls.addAll(List.of(placementId, fromMenu, reportingFlow)));
        details.setTitle("Blue Lake", true, 16, Color.WHITE);
        details.setLeadingText("4.5", true, 12, Color.WHITE);
        // An empty secondary text leaves its icon, text and dot (children 3 to 5) GONE, as the
        // expected array below shows.
        details.setSecondaryText("", true, 12, Color.WHITE);
        details.setTertiaryText("Free", true, 12, Color.WHITE);
        details.setAdReportingFlowListener(flow);

        assertEquals("Blue Lake", text(details, 0));
        LinearLayout row = (LinearLayout) details.getChildAt(1);
        // rating icon, text, dot; secondary icon, text, dot; tertiary text, dot; icon row
        assertEquals("4.5", text(row, 1));
        assertEquals("\u00b7", text(row, 2));
        // Expected visibility of children 0 to 7 in the order of the comment above: leading group
        // shown, secondary group hidden because its text is empty, tertiary text and dot shown.
        int[] shown = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < shown.length; i++) {
            assertEquals("child " + i, shown[i], row.getChildAt(i).getVisibility());
        }

        // With false, all eight are hidden while the secondary text is still empty.
        details.toggleRowVisibility(false);
        for (int i = 0; i < shown.length; i++) {
            assertEquals("child " + i, View.GONE, row.getChildAt(i).getVisibility());
        }
        details.setSecondaryText("Sponsored", true, 12, Color.WHITE);
        // Once the secondary text is set, false shows the secondary text (4) and hides the leading
        // text (1); true swaps them back and keeps the tertiary text (6) shown.
        details.toggleRowVisibility(false);
        assertEquals(View.VISIBLE, row.getChildAt(4).getVisibility());
        assertEquals(View.GONE, row.getChildAt(1).getVisibility());
        details.toggleRowVisibility(true);
        assertEquals(View.GONE, row.getChildAt(4).getVisibility());
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, row.getChildAt(6).getVisibility());

        // Child 8 is the icon row. performClick returns true only when a click listener ran, and
        // that listener passed the placement id, false for fromMenu and the flow set earlier.
        assertTrue(row.getChildAt(8).performClick());
        assertEquals(List.of("placement_1", false, flow), calls);
    }

    @Test
    public void detailsRowTapAreaWidensTheIconsAndNotTheTitle() {
        List<Object> calls = new ArrayList<>();
        AdDetailsView details = new AdDetailsView(context, "placement_1", AdDisplayType.Variant.PRIMARY,
                (placementId, fromMenu, reportingFlow) -> calls.add(placementId));
        details.setTitle("Blue Lake Cabins by the water", true, 16, Color.WHITE);
        details.setLeadingText("4.5", true, 12, Color.WHITE);
        // Attaching to a started activity and idling runs layout, so the getLeft and getTop values
        // below are real positions.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(details);
        ShadowLooper.idleMainLooper();
        View title = details.getChildAt(0);
        ViewGroup row = (ViewGroup) details.getChildAt(1);
        View icons = row.getChildAt(8);
        // The x coordinate is in the details view's frame: the row's left edge plus the icon row's
        // midpoint inside the row.
        int iconsMiddle = row.getLeft() + (icons.getLeft() + icons.getRight()) / 2;

        // Same x as the icons but at the title's height: no report, so the widened touch area does
        // not cover the title.
        tap(details, iconsMiddle, (title.getTop() + title.getBottom()) / 2);
        assertEquals(List.of(), calls);
        // A point 10 dp to the right of the icons' right edge, level with them, still reports, so
        // the touch area reaches past the icons' own bounds.
        tap(details, row.getLeft() + icons.getRight() + AdUiUtils.dpToPx(10), row.getTop() + icons.getHeight() / 2);
        assertEquals(List.of("placement_1"), calls);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click on ACTION_UP to the main looper instead of running it at once, so
        // the looper must idle before the caller checks calls.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void overlayLaysMediaGradientTextsButtonFooterAndAdChoices() throws Exception {
        NativeAdBaseImpl data = ad("{headline:'Blue Lake', body:'Swim all day', call_to_action:'Book Now'}");
        View media = new View(context);
        View footer = new View(context);
        View adChoices = new View(context);
        // The arguments are the footer, media and AdChoices views and a top offset of 30. The
        // false flag goes with the vertical text column asserted below; the second overlay test
        // passes true and gets a horizontal row.
        CtaOverlayView overlay = new CtaOverlayView(
                new AdViewConfig(context, footer, media, adChoices, 30, new NativeAdTextStyler()), data, false);

        assertTrue(overlay.isOverlay());
        // The overlay itself has no background; the gradient is on the bottom block.
        assertNull(overlay.getBackground());
        assertSame(media, overlay.getChildAt(0));
        RelativeLayout bottom = (RelativeLayout) overlay.getChildAt(1);
        assertTrue(bottom.getBackground() instanceof GradientDrawable);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) bottom.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        LinearLayout textRow = (LinearLayout) bottom.getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, textRow.getOrientation());
        assertEquals(AdContainerLayout.CONTENT_MARGIN / 2,
                ((ViewGroup.MarginLayoutParams) textRow.getLayoutParams()).bottomMargin);
        // The headline and body sit two levels down in the text column's first child, with the
        // call-to-action as the column's second child.
        ViewGroup texts = (ViewGroup) ((ViewGroup) textRow.getChildAt(0)).getChildAt(0);
        assertEquals("Blue Lake", text(texts, 0));
        assertEquals("Swim all day", text(texts, 1));
        assertEquals("Book Now", text(textRow, 1));
        assertSame(footer, bottom.getChildAt(1));
        // The footer is placed below the text column by view id, so the column must carry an id.
        assertEquals(textRow.getId(), ((RelativeLayout.LayoutParams) footer.getLayoutParams()).getRules()[RelativeLayout.BELOW]);

        RelativeLayout.LayoutParams choices = (RelativeLayout.LayoutParams) adChoices.getLayoutParams();
        assertSame(adChoices, overlay.getChildAt(2));
        assertEquals(AdContainerLayout.AD_CHOICES_SIZE, choices.width);
        assertEquals(RelativeLayout.TRUE, choices.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, choices.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // The top margin is CONTENT_MARGIN plus the 30 given to AdViewConfig.
        assertEquals(AdContainerLayout.CONTENT_MARGIN + 30, choices.topMargin);
    }

    @Test
    public void overlayWithoutFooterOrAdChoicesSideBySide() throws Exception {
        CtaOverlayView overlay = new CtaOverlayView(new AdViewConfig(context, null, new View(context), null, 0,
                new NativeAdTextStyler()), ad("{advertiser_name:'Blue Lake'}"), true);
        // With a null AdChoices view only the media and the bottom block are added, and with a
        // null footer the bottom block holds only the text row.
        assertEquals(2, overlay.getChildCount());
        RelativeLayout bottom = (RelativeLayout) overlay.getChildAt(1);
        assertEquals(1, bottom.getChildCount());
        LinearLayout textRow = (LinearLayout) bottom.getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, textRow.getOrientation());
        assertEquals(AdContainerLayout.CONTENT_MARGIN,
                ((ViewGroup.MarginLayoutParams) textRow.getLayoutParams()).bottomMargin);
        assertEquals(0, textRow.getChildAt(0).getLayoutParams().width);
        // no headline: the advertiser name is the title
        assertEquals("Blue Lake", text((ViewGroup) ((ViewGroup) textRow.getChildAt(0)).getChildAt(0), 0));
    }

    @Test
    public void mediaFitsUnderBannerByAspectRatio() throws Exception {
        float ratio = AdViewUtils.getAspectRatio(ad("{image:{url:'i.png', width:320, height:180}}"));
        assertEquals(320f / 180f, ratio, 1e-6);
        int screenHeight = AdUiUtils.DISPLAY_METRICS.heightPixels;
        assertFalse(AdViewUtils.isSpaceConstrained(1, screenHeight / 4, ratio));
        assertTrue(AdViewUtils.isSpaceConstrained(1, screenHeight / 4, 0.5));
        assertTrue(AdViewUtils.isSpaceConstrained(1, screenHeight, ratio));
        assertTrue(AdViewUtils.isSpaceConstrained(2, 0, ratio));
        // A zero height gives -1 instead of a division by zero.
        assertEquals(-1f, AdViewUtils.getAspectRatio(ad("{image:{url:'i.png', width:320, height:0}}")), 0);
        assertTrue(AdViewUtils.isBelowAspectThreshold(0.8));
        // The threshold lies somewhere between 0.8 and 0.9.
        assertFalse(AdViewUtils.isBelowAspectThreshold(0.9));
    }
}
