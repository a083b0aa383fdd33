/*
 * Builds a vertical text block inset by 15dp on each side, holding a single-line title and a
 * description of at most two lines, both read from the ad data and styled by the given styler.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleDescriptionLayout extends LinearLayout {
    public TitleDescriptionLayout(Context context, NativeAdData adData, NativeAdTextStyler adTextStyler) {
        super(context);
        float density = AdUiUtils.DENSITY;
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // CENTER centres both ways; the later vertical gravity sets the vertical part again.
        textContainer.setGravity(Gravity.CENTER);
        textContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
        LayoutParams textContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textContainerLayoutParams.setMargins(Math.round(15.0f * density), Math.round(15.0f * density), Math.round(15.0f * density), Math.round(15.0f * density));
        textContainer.setLayoutParams(textContainerLayoutParams);
        addView(textContainer);
        String headline = adData.getString("headline");
        TextView title = new TextView(getContext());
        // When the headline is empty the advertiser name stands in for it.
        title.setText(TextUtils.isEmpty(headline) ? adData.getString("advertiser_name") : headline);
        // Ellipsis and line limits are set after the styler, so they are the last values applied.
        adTextStyler.styleTitle(title);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(true);
        textContainer.addView(title);
        TextView description = new TextView(getContext());
        description.setText(adData.getDescription());
        adTextStyler.styleDescription(description);
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setMaxLines(2);
        textContainer.addView(description);
    }
}
