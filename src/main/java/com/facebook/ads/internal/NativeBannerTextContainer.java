/*
 * Stacks two lines of ad text vertically: a title row with the advertiser name beside the ad
 * options view, and the untrimmed body text below it. The layout type only changes how many lines
 * the body takes.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeBannerAd;

public class NativeBannerTextContainer extends LinearLayout {

    public NativeBannerTextContainer(
            Context context,
            NativeBannerAd nativeBannerAd,
            NativeBannerLayoutType layoutType,
            NativeAdTextStyler textStyler,
            AdOptionsView adOptionsView) {
        super(context);

        TextView title = new TextView(getContext());
        textStyler.styleTitle(title);
        title.setText(nativeBannerAd.getAdvertiserName());
        // The name is cut to one line, so a long name ends in an ellipsis instead of wrapping.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);

        TextView subtitle = new TextView(getContext());
        textStyler.styleBody(subtitle);
        subtitle.setText(nativeBannerAd.getAdUntrimmedBodyText());
        // setLines fixes the height: LARGE reserves two lines and other types one, even when the
        // text is shorter.
        subtitle.setLines(layoutType == NativeBannerLayoutType.LARGE ? 2 : 1);

        LinearLayout titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the title fill the width the options view does not use.
        LinearLayout.LayoutParams titleLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.weight = 1;
        titleContainer.addView(title, titleLayoutParams);
        titleContainer.addView(adOptionsView, new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setOrientation(VERTICAL);
        LayoutParams childLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(titleContainer, childLayoutParams);
        addView(subtitle, childLayoutParams);
    }
}
