package com.facebook.ads.internal;

import android.content.Context;
import android.widget.ImageView;

/** An image view as wide as it is high, cropping the image to fill the square. */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width becomes the measured height, whatever the width spec offered. For example,
        // 100x48 px becomes 48x48.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }
}
