/*
 * Shows one carousel image: a single image view, full height and with width following the image's
 * aspect, filled from a URL by loadImage.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class CarouselItemView extends RoundedFrameLayout {

    private final ImageView imageView;

    public CarouselItemView(Context context) {
        super(context);

        this.imageView = new ImageView(context);
        this.imageView.setAdjustViewBounds(true);
        addView(this.imageView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadImage(String url) {
        UrlImageLoader urlImageLoader = new UrlImageLoader(this.imageView);
        // Each call builds its own loader and calls prepare before load.
        urlImageLoader.prepare();
        urlImageLoader.load(url);
    }
}
