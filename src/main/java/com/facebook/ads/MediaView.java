package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.internal.MediaViewApi;

/** Shows an ad's media once the ad is registered with it. */
public class MediaView extends FrameLayout {

    private final MediaViewApi api;

    public MediaView(Context context) {
        super(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The single image child fills the frame. FIT_CENTER keeps the media's aspect ratio inside
        // it.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The api holds this image view, the one child of the frame.
        api = new MediaViewApi(imageView);
    }

    public MediaViewApi getMediaViewApi() {
        return api;
    }

    /** The width of the shown media in pixels, 0 before one is shown. */
    public int getMediaWidth() {
        return api.getMediaWidth();
    }

    public int getMediaHeight() {
        return api.getMediaHeight();
    }
}
