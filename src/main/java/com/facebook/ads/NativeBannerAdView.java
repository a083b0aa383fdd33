/*
 * Renders a NativeBannerAd as a banner of one of three fixed heights, using one
 * NativeBannerAdViewImpl held statically. The three-argument render forwards to the four-argument
 * one with no attributes.
 */
package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.internal.NativeBannerAdViewApi;
import com.facebook.ads.internal.NativeBannerAdViewImpl;

/** Renders a NativeBannerAd as a template banner. */
public class NativeBannerAdView {

    /** The banner's height in dp; the enum code names its layout. */
    public enum Type {
        /**
         * Codes 5 to 7 continue after codes 3 and 4 of NativeAdView.Type.
         */
        HEIGHT_50(50, 5),
        HEIGHT_100(100, 6),
        HEIGHT_120(120, 7);

        private final int height;
        private final int enumCode;

        Type(int height, int enumCode) {
            this.height = height;
            this.enumCode = enumCode;
        }

        public int getHeight() {
            return height;
        }

        public int getEnumCode() {
            return enumCode;
        }
    }

    /**
     * One renderer for the process, built when the class loads and shared by every call.
     */
    private static final NativeBannerAdViewApi RENDERER = new NativeBannerAdViewImpl();

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        // Forwards with null attributes.
        return render(context, nativeBannerAd, type, null);
    }

    public static View render(
            Context context,
            NativeBannerAd nativeBannerAd,
            Type type,
            @Nullable NativeAdViewAttributes attributes) {
        return RENDERER.render(context, nativeBannerAd, type, attributes);
    }
}
