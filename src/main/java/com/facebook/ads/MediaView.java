package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.internal.ej;

/** Shows an ad's media once the ad is registered with it. */
public class MediaView extends FrameLayout {

    private final ej api;

    public MediaView(Context context) {
        super(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        api = new ej(imageView);
    }

    public ej getMediaViewApi() {
        return api;
    }

    /** The width of the shown media in pixels, 0 before one is shown. */
    public int getMediaWidth() {
        return api.b();
    }

    public int getMediaHeight() {
        return api.c();
    }
}
