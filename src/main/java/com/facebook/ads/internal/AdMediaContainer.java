package com.facebook.ads.internal;

import android.content.Context;
import android.widget.ImageView;

/** The ad's icon in a template. */
public class AdMediaContainer extends ImageView {

    public AdMediaContainer(Context context) {
        super(context);
        // CENTER_CROP fills the view, cropping the icon's edges when the aspect ratios differ.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
