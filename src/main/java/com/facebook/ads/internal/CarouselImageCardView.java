/*
 * Puts one SquareImageView in the white card, filling its height with a wrapped width;
 * getImageCardView exposes it so the ad image can be loaded into it.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.widget.ImageView;

/** A carousel card that shows only the ad's image. */
public class CarouselImageCardView extends CarouselCardView {

    private final SquareImageView imageView;

    public CarouselImageCardView(Context context) {
        super(context);
        imageView = new SquareImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageCardView() {
        return imageView;
    }
}
