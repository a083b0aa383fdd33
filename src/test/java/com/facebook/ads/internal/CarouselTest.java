/*
 * Tests the carousel adapters with ads fetched from the shared ad server. ads() loads native_main
 * through NativeAdsManager with auto refresh off and no media caching flag, waits for either
 * callback, and unwraps the first three ads as NativeAdBaseImpl. Each test sets an adapter on its
 * own CarouselRecyclerView and reads the children by position. Images arrive later through
 * MediaCacheProvider, so checks on drawables wait with AdServerStandIn.await, which keeps idling
 * the main looper.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselTest {

    private static final AdServerStandIn server = AdServerStandIn.shared();
    private final Context context = RuntimeEnvironment.getApplication();
    private final CarouselRecyclerView carousel = new CarouselRecyclerView(context);

    private List<NativeAdBaseImpl> ads() throws Exception {
        // The server URL is set again before each load rather than once per class.
        server.pointAt(context);
        NativeAdsManager manager = new NativeAdsManager(context, "native_main", 5);
        List<Object> done = new ArrayList<>();
        manager.setListener(new NativeAdsManager.Listener() {
            public void onAdsLoaded() { done.add("loaded"); }
            public void onAdError(AdError error) { done.add(error); }
        });
        // With auto refresh off, no refresh task is left queued on the looper after the load.
        manager.disableAutoRefresh();
        manager.loadAds(NativeAdBase.MediaCacheFlag.NONE);
        AdServerStandIn.await(() -> !done.isEmpty());
        List<NativeAdBaseImpl> ads = new ArrayList<>();
        // Three, the number of ads the server answers for native_main.
        for (int i = 0; i < 3; i++) {
            ads.add((NativeAdBaseImpl) manager.nextNativeAd().getInternalNativeAd());
        }
        return ads;
    }

    private ImageView image(int card) {
        return ((CarouselImageTextCardView) carousel.getChildAt(card)).getImageCardView();
    }

    @Test
    public void cardAdapterShowsOneRegisteredCardPerAd() throws Exception {
        carousel.setAdapter(new CardCarouselAdapter(carousel, ads()));
        assertEquals(3, carousel.getChildCount());
        // Waits for the first and the last card's images.
        AdServerStandIn.await(() -> image(0).getDrawable() != null && image(2).getDrawable() != null);
        // The card's texts sit in its first child; the headline, description and call-to-action
        // are children 1 to 3.
        ViewGroup texts = (ViewGroup) ((CarouselImageTextCardView) carousel.getChildAt(1)).getChildAt(0);
        assertEquals("Green Garden Tools", ((TextView) texts.getChildAt(1)).getText().toString());
        assertEquals("Free delivery this week", ((TextView) texts.getChildAt(2)).getText().toString());
        assertEquals("Shop Now", ((TextView) texts.getChildAt(3)).getText().toString());

        // A card click starts an activity for the ad's link.
        assertTrue(carousel.getChildAt(1).performClick());
        assertEquals("https://example.com/green-garden",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void cardShowsItsTextsWithoutItsImageAndTakesTheImageWidthWithIt() throws Exception {
        carousel.setAdapter(new CardCarouselAdapter(carousel, ads()));
        int height = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        // Unbounded width with an exact height of 400 px, so each card picks its own width.
        carousel.measure(View.MeasureSpec.UNSPECIFIED, height);
        // No image yet, as when it fails: the loader leaves the image view empty.
        assertNull(image(0).getDrawable());
        ViewGroup texts = (ViewGroup) ((CarouselImageTextCardView) carousel.getChildAt(0)).getChildAt(0);
        // The headline is still laid out with a positive width while the image is missing.
        assertTrue(texts.getChildAt(1).getMeasuredWidth() > 0);

        AdServerStandIn.await(() -> image(0).getDrawable() != null);
        // Measured again once the image is in: the card then takes the image's width.
        carousel.measure(View.MeasureSpec.UNSPECIFIED, height);
        assertEquals(image(0).getMeasuredWidth(), carousel.getChildAt(0).getMeasuredWidth());
    }

    @Test
    public void imageAdapterShowsImageOnlyCards() throws Exception {
        carousel.setAdapter(new ImageCarouselAdapter(carousel, ads()));
        CarouselImageCardView card = (CarouselImageCardView) carousel.getChildAt(2);
        // An image-only card has a single child, its SquareImageView.
        assertEquals(1, card.getChildCount());
        assertTrue(card.getImageCardView() instanceof SquareImageView);
        AdServerStandIn.await(() -> card.getImageCardView().getDrawable() != null);
        // The loaded image is stored in the media cache under its URL.
        assertNotNull(MediaCacheProvider.getCache(context).getCached(server.baseUrl + "images/image_orange.png"));
        assertTrue(card.performClick());
    }

    @Test
    public void marginsAreDoubledAtBothEnds() throws Exception {
        carousel.setAdapter(new ImageCarouselAdapter(carousel, ads()));
        int spacing = carousel.getChildSpacing();
        // The first card's left margin and the last card's right margin are doubled; every other
        // side gets one spacing.
        int[][] margins = {{2 * spacing, spacing}, {spacing, spacing}, {spacing, 2 * spacing}};
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) carousel.getChildAt(i).getLayoutParams();
            assertArrayEquals(margins[i], new int[]{params.leftMargin, params.rightMargin});
        }
    }

    @Test
    public void listenerHearsOnFinishedOnceTheFirstImageHasLoaded() throws Exception {
        CardCarouselAdapter adapter = new CardCarouselAdapter(carousel, ads());
        List<String> heard = new ArrayList<>();
        adapter.setListener(() -> heard.add("finished"));
        carousel.setAdapter(adapter);
        // Nothing is heard before any image has loaded.
        assertTrue(heard.isEmpty());
        AdServerStandIn.await(() -> image(0).getDrawable() != null);
        // Heard exactly once, after the first card's image arrives.
        assertEquals(List.of("finished"), heard);
    }

    @Test
    public void imageUrlAdapterShowsOneItemPerUrlWithWiderEnds() throws Exception {
        List<String> urls = List.of(server.baseUrl + "images/card_red.png",
                server.baseUrl + "images/card_purple.png");
        // With 3 passed in, the first item gets margins of 12 on the left and 3 on the right, as
        // asserted below.
        carousel.setAdapter(new ImageUrlCarouselAdapter(urls, 3));
        for (int i = 0; i < 2; i++) {
            CarouselItemView item = (CarouselItemView) carousel.getChildAt(i);
            ImageView imageView = (ImageView) item.getChildAt(0);
            // The image view is held in a per-iteration local so the lambda can capture it.
            AdServerStandIn.await(() -> imageView.getDrawable() != null);
            assertNotNull(MediaCacheProvider.getCache(context).getCached(urls.get(i)));
        }
        ViewGroup.MarginLayoutParams first =
                (ViewGroup.MarginLayoutParams) carousel.getChildAt(0).getLayoutParams();
        assertArrayEquals(new int[]{12, 3}, new int[]{first.leftMargin, first.rightMargin});
    }
}
