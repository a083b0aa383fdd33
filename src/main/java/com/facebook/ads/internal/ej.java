package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;

/** What a MediaView shows: an ad's cover image, or its icon. */
public class ej {

    private final ImageView imageView;
    @Nullable
    private hv media;

    public ej(ImageView imageView) {
        this.imageView = imageView;
    }

    /** Shows the ad's cover image. */
    public void a(NativeAd nativeAd) {
        a(nativeAd.getInternalNativeAd(), false);
    }

    public void a(dk data, boolean icon) {
        media = icon ? ((ht) data).D() : ((ht) data).E();
        imageView.setImageDrawable(null);
        ht.a(media, imageView);
    }

    public int b() {
        return media == null ? 0 : media.getWidth();
    }

    public int c() {
        return media == null ? 0 : media.getHeight();
    }
}
