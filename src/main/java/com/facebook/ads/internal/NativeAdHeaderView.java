/*
 * Builds one horizontal, vertically centred row with 12dp padding: a 32dp square icon container,
 * then the advertiser's name, then the options view at its natural size.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;

/** The header of a template: the ad's icon, its advertiser's name and the options view. */
public class NativeAdHeaderView extends LinearLayout {

    public static final int PADDING = (int) (12 * AdUiUtils.DENSITY);
    private static final int ICON_SIZE = (int) (32 * AdUiUtils.DENSITY);

    public NativeAdHeaderView(
            Context context,
            NativeAd nativeAd,
            NativeAdTextStyler textStyler,
            AdMediaContainer adMediaContainer,
            AdOptionsView adOptionsView) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(PADDING, PADDING, PADDING, PADDING);

        addView(adMediaContainer, new LayoutParams(ICON_SIZE, ICON_SIZE));

        TextView advertiserName = new TextView(context);
        textStyler.styleTitle(advertiserName);
        advertiserName.setText(nativeAd.getAdvertiserName());
        advertiserName.setMaxLines(1);
        advertiserName.setEllipsize(TextUtils.TruncateAt.END);
        advertiserName.setPadding(PADDING, 0, PADDING, 0);
        // Zero width with weight 1 gives the name all the space the icon and options view leave,
        // so a long name is cut to one line with an ellipsis instead of pushing the options view
        // off the row.
        LayoutParams nameLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.weight = 1;
        addView(advertiserName, nameLayoutParams);

        addView(adOptionsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
