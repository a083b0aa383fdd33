package com.facebook.ads.internal;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/** A carousel card: a white frame that the card types fill. */
public class CarouselCardView extends FrameLayout {

    public CarouselCardView(Context context) {
        super(context);
        // Every card type inherits this white background.
        AdUiUtils.setBackgroundColor(this, Color.WHITE);
    }
}
