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
 * Shows up to adCount ads from a loaded NativeAdsManager in a horizontally paging, self-sizing
 * pager.
 */
public class eo implements do_ {

    final Context a;
    final NativeAdsManager b_3;
    @Nullable
    final NativeAdScrollView.AdViewProvider e;
    @Nullable
    final NativeAdView.Type f;
    final int c;
    final NativeAdViewAttributes d;
    private final b g;

    public eo(
            NativeAdScrollView parentView,
            Context context,
            NativeAdsManager adsManager,
            @Nullable NativeAdScrollView.AdViewProvider viewProvider,
            int viewHeightDp,
            @Nullable NativeAdView.Type type,
            NativeAdViewAttributes viewAttributes,
            int adCount) {
        // Ads are pulled in the constructor, so the manager must already have loaded.
        if (!adsManager.isLoaded()) {
            throw new IllegalStateException("NativeAdsManager not loaded");
        }

        // Some way of sizing or creating views is required; a non-positive height counts as
        // absent.
        if (type == null && viewProvider == null && viewHeightDp <= 0) {
            throw new IllegalArgumentException(
                    "Must provide a NativeAdView.Type, AdViewProvider or a nativeAdViewHeightDp");
        }

        this.a = context;
        this.b_3 = adsManager;
        this.d = viewAttributes;
        this.e = viewProvider;
        this.f = type;
        this.c = adCount;

        a pagerAdapter = new a();
        g = new b(context);
        // A Type's height takes priority over viewHeightDp; both are in dp and scaled by
        // AdUiUtils.DENSITY to pixels.
        if (f != null) {
            g.a =
                    (int) (AdUiUtils.DENSITY * f.getHeight());
        } else if (viewHeightDp > 0) {
            g.a = (int) (AdUiUtils.DENSITY * viewHeightDp);
        }
        g.setAdapter(pagerAdapter);
        // Default side padding of 20 dp.
        a(/*dpi=*/20);
        pagerAdapter.a();
        parentView.addView(g);
    }

    @Override
    public void a(int dpi) {
        // Zero or negative values leave padding unchanged. The page margin uses integer division
        // first, so 20 gives 10 dp and 5 gives 2 dp.
        if (dpi > 0) {
            int pad =
                    Math.round(
                            dpi
                                    * AdUiUtils.DENSITY);
            g.setPadding(pad, 0, pad, 0);
            g.setPageMargin(Math.round(dpi / 2 * AdUiUtils.DENSITY));
            // Without clipping, neighbouring pages show inside the padding.
            g.setClipToPadding(false);
        }
    }

    class a extends PagerAdapter {

        private List<NativeAd> b = new ArrayList<>();

        public a() {
            super();
        }

        public void a() {
            b.clear();
            // Takes at most the number of unique ads, so no ad appears twice; a is cleared first,
            // so repeated calls replace the list.
            int size = Math.min(eo.this.c, eo.this.b_3.getUniqueNativeAdCount());
            for (int i = 0; i < size; i++) {
                final NativeAd ad = eo.this.b_3.nextNativeAd();
                ((NativeAdBaseImpl) ad.getInternalNativeAd()).setInScrollView(true);
                b.add(ad);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return b.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // A custom provider takes priority over a Type, which takes priority over the default
            // render.
            if (eo.this.e != null) {
                view =
                        eo.this.e.createView(
                                b.get(position), position);
            } else {
                if (eo.this.f != null) {

                    view =
                            NativeAdView.render(
                                    eo.this.a, b.get(position), eo.this.f, eo.this.d);
                } else {

                    view = NativeAdView.render(eo.this.a, b.get(position), eo.this.d);
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The position may be past the end after the list shrinks; the view is still removed
            // from the container.
            if (position < b.size()) {
                if (eo.this.e != null) {
                    eo.this.e.destroyView(b.get(position), (View) object);
                } else {
                    b.get(position).unregisterView();
                }
            }
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = b.indexOf(object);
            // Pages whose object is not in the list are reported as gone so the pager drops them.
            return index >= 0 ? index : POSITION_NONE;
        }
    }

    static class b extends ViewPager {

        /**
         * Minimum height in pixels; 0 means pages alone set the height.
         */
        private int a = 0;

        public b(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The pager takes the height of its tallest child, never less than a, because
            // ViewPager otherwise does not wrap content.
            int maxOuterHeight = a;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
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
