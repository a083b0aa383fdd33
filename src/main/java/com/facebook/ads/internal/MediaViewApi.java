/*
 * Shows an ad's icon or cover image in the wrapped ImageView and keeps that image so its declared
 * size can be read back; both sizes are 0 before anything is shown or when the ad lacks that
 * image.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;

/** What a MediaView shows: an ad's cover image, or its icon. */
public class MediaViewApi {

    private final ImageView imageView;
    @Nullable
    private AdImage media;

    public MediaViewApi(ImageView imageView) {
        this.imageView = imageView;
    }

    /** Shows the ad's cover image. */
    public void showCoverImage(NativeAd nativeAd) {
        showMedia(nativeAd.getInternalNativeAd(), false);
    }

    public void showMedia(NativeAdBaseApi data, boolean icon) {
        media = icon ? ((NativeAdBaseImpl) data).getIcon() : ((NativeAdBaseImpl) data).getCoverImage();
        // Clearing first means a null image leaves the view empty instead of showing the previous
        // ad's picture.
        imageView.setImageDrawable(null);
        NativeAdBaseImpl.loadImage(media, imageView);
    }

    public int getMediaWidth() {
        return media == null ? 0 : media.getWidth();
    }

    public int getMediaHeight() {
        return media == null ? 0 : media.getHeight();
    }
}
