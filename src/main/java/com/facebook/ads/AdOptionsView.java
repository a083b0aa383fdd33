/*
 * An ImageView that shows the ad-choices icon bitmap, scaled to fit; the ad and layout passed in
 * are not kept. The icon's tint is set through a colour filter, and its size is pinned in dp.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.ads.internal.AdUiUtils;
import com.facebook.ads.internal.IconAsset;
import com.facebook.ads.internal.IconBitmapFactory;

/** The ad-choices icon shown beside an ad. */
public class AdOptionsView extends ImageView {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setImageBitmap(IconBitmapFactory.getBitmap(IconAsset.AD_CHOICES_ICON));
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setIconColor(int color) {
        setColorFilter(color);
    }

    public void setIconSizeDp(int size) {
        // Equal minimum and maximum bounds, together with adjustViewBounds, pin the icon to this
        // many pixels on each side.
        int pixels = AdUiUtils.dpToPx(size);
        setMinimumWidth(pixels);
        setMinimumHeight(pixels);
        setMaxWidth(pixels);
        setMaxHeight(pixels);
        setAdjustViewBounds(true);
    }
}
