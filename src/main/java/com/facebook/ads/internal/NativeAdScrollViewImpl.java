/*
 * Builds a horizontally paging carousel of native ads from an already loaded NativeAdsManager and
 * adds it to the given parent view. The constructor checks its inputs, sets a height floor on a
 * WrapContentViewPager, applies a 20 dp inset, and fills the AdPagerAdapter. The adapter takes its
 * ads from the manager once and renders each page through the caller's AdViewProvider or through
 * NativeAdView.render. The pager then sizes itself to its tallest page.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to maxAds ads from a loaded NativeAdsManager in a horizontally paging, self-sizing
 * pager.
 */
public class NativeAdScrollViewImpl implements NativeAdScrollViewApi {

    final Context context;
    final NativeAdsManager adsManager;
    /**
     * When set, this wins over type both when pages are built and when they are destroyed.
     */
    @Nullable
    final NativeAdScrollView.AdViewProvider viewProvider;
    @Nullable
    final NativeAdView.Type type;
    /**
     * Zero or less gives an empty pager, because loadAds then loops zero times.
     */
    final int maxAds;
    final NativeAdViewAttributes viewAttributes;
    private final WrapContentViewPager pager;

    public NativeAdScrollViewImpl(
            NativeAdScrollView parentView,
            Context context,
            NativeAdsManager adsManager,
            @Nullable NativeAdScrollView.AdViewProvider viewProvider,
            int viewHeightDp,
            @Nullable NativeAdView.Type type,
            NativeAdViewAttributes viewAttributes,
            int maxAds) {
        // Ads are pulled from the manager right away in loadAds below, with no wait for a load
        // callback.
        if (!adsManager.isLoaded()) {
            throw new IllegalStateException("NativeAdsManager not loaded");
        }

        // A positive viewHeightDp alone is enough, and its pages are then rendered from the
        // attributes alone.
        if (type == null && viewProvider == null && viewHeightDp <= 0) {
            throw new IllegalArgumentException(
                    "Must provide a NativeAdView.Type, AdViewProvider or a nativeAdViewHeightDp");
        }

        this.context = context;
        this.adsManager = adsManager;
        this.viewAttributes = viewAttributes;
        this.viewProvider = viewProvider;
        this.type = type;
        this.maxAds = maxAds;

        AdPagerAdapter pagerAdapter = new AdPagerAdapter();
        pager = new WrapContentViewPager(context);
        // A Type's height takes priority over viewHeightDp; both are in dp and scaled by
        // AdUiUtils.DENSITY to pixels.
        if (type != null) {
            pager.minHeight =
                    (int) (AdUiUtils.DENSITY * type.getHeight());
        } else if (viewHeightDp > 0) {
            pager.minHeight = (int) (AdUiUtils.DENSITY * viewHeightDp);
        }
        // The adapter is attached before loadAds so its notifyDataSetChanged reaches the pager,
        // and the pager joins the parent only once its pages exist.
        pager.setAdapter(pagerAdapter);
        setInset(/*insetDp=*/20);
        pagerAdapter.loadAds();
        parentView.addView(pager);
    }

    @Override
    public void setInset(int insetDp) {
        // Zero or less is ignored and leaves any earlier padding in place. With DENSITY 2.0 and
        // insetDp 20, the side padding is 40 px and the page margin is round(10 * 2.0) = 20 px.
        // insetDp / 2 is integer division, so insetDp 5 gives a 2 dp margin, or 4 px.
        if (insetDp > 0) {
            int pad =
                    Math.round(
                            insetDp
                                    * AdUiUtils.DENSITY);
            pager.setPadding(pad, 0, pad, 0);
            pager.setPageMargin(Math.round(insetDp / 2 * AdUiUtils.DENSITY));
            // Without clipping, neighbouring pages draw into the side padding, so their edges show
            // beside the current page.
            pager.setClipToPadding(false);
        }
    }

    class AdPagerAdapter extends PagerAdapter {

        private List<NativeAd> ads = new ArrayList<>();

        public AdPagerAdapter() {
            super();
        }

        public void loadAds() {
            ads.clear();
            // Takes at most the number of unique ads, so no ad appears twice; ads is cleared first,
            // so repeated calls replace the list.
            int size = Math.min(NativeAdScrollViewImpl.this.maxAds, NativeAdScrollViewImpl.this.adsManager.getUniqueNativeAdCount());
            for (int i = 0; i < size; i++) {
                final NativeAd ad = NativeAdScrollViewImpl.this.adsManager.nextNativeAd();
                ((NativeAdBaseImpl) ad.getInternalNativeAd()).setInScrollView(true);
                ads.add(ad);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (NativeAdScrollViewImpl.this.viewProvider != null) {
                view =
                        NativeAdScrollViewImpl.this.viewProvider.createView(
                                ads.get(position), position);
            } else {
                if (NativeAdScrollViewImpl.this.type != null) {

                    view =
                            NativeAdView.render(
                                    NativeAdScrollViewImpl.this.context, ads.get(position), NativeAdScrollViewImpl.this.type, NativeAdScrollViewImpl.this.viewAttributes);
                } else {

                    view = NativeAdView.render(NativeAdScrollViewImpl.this.context, ads.get(position), NativeAdScrollViewImpl.this.viewAttributes);
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bounds check skips ad cleanup if the list shrank after the page was made, but
            // the view is still removed below.
            if (position < ads.size()) {
                if (NativeAdScrollViewImpl.this.viewProvider != null) {
                    NativeAdScrollViewImpl.this.viewProvider.destroyView(ads.get(position), (View) object);
                } else {
                    // Without a provider, the ad's binding to its rendered view is released here;
                    // with one, the provider's destroyView does the cleanup.
                    ads.get(position).unregisterView();
                }
            }
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager to destroy and rebuild the page after
            // notifyDataSetChanged.
            int index = ads.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }

    static class WrapContentViewPager extends ViewPager {

        private int minHeight = 0;

        public WrapContentViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The pager takes the height of its tallest child, never less than minHeight, because
            // ViewPager otherwise does not wrap content.
            int maxOuterHeight = minHeight;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // An UNSPECIFIED height spec lets each child report its natural height. For
                // example, minHeight 200 with children of 150 and 260 px gives 260, and with only
                // the 150 px child it stays 200.
                view.measure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(
                                0, MeasureSpec.UNSPECIFIED));
                int childOuterHeight = view.getMeasuredHeight();
                if (childOuterHeight > maxOuterHeight) {
                    maxOuterHeight = childOuterHeight;
                }
            }
            super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(
                            maxOuterHeight, MeasureSpec.EXACTLY));
        }
    }
}
