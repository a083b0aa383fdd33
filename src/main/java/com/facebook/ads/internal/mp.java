package com.facebook.ads.internal;

import android.content.Context;
import android.widget.ImageView;

/** A carousel card that shows only the ad's image. */
public class mp extends hu {

    private final nd imageView;

    public mp(Context context) {
        super(context);
        imageView = new nd(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageCardView() {
        return imageView;
    }
}
