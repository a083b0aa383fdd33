package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.internal.NativeAdViewApi;
import com.facebook.ads.internal.NativeAdViewImpl;

/** Renders a loaded NativeAd into a ready-made template view. */
public class NativeAdView {

    /** The fixed heights of the typed templates. */
    public enum Type {
        /**
         * Heights are in dp. The enum codes are 3 and 4.
         */
        HEIGHT_300(300, 3),
        HEIGHT_400(400, 4);

        private final int height;
        private final int enumCode;

        Type(int height, int enumCode) {
            this.height = height;
            this.enumCode = enumCode;
        }

        /** The height in dp. */
        public int getHeight() {
            return height;
        }

        public int getEnumCode() {
            return enumCode;
        }
    }

    /**
     * One renderer serves every call in the process. It is made when the class loads.
     */
    private static final NativeAdViewApi RENDERER = new NativeAdViewImpl();

    /**
     * Only static methods, so no instances.
     */
    private NativeAdView() {
    }

    /** A template whose parts fit the height it is given. */
    public static View render(Context context, NativeAd nativeAd) {
        return RENDERER.render(context, nativeAd);
    }

    /**
     * Attributes may be null.
     */
    public static View render(Context context, NativeAd nativeAd, @Nullable NativeAdViewAttributes attributes) {
        return RENDERER.render(context, nativeAd, attributes);
    }

    /** A template of the Type's height. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        // The height comes from type.getHeight(), 300 or 400 dp.
        return RENDERER.render(context, nativeAd, type);
    }

    public static View render(Context context, NativeAd nativeAd, Type type,
            @Nullable NativeAdViewAttributes attributes) {
        // Both the type and the possibly null attributes go to the shared renderer.
        return RENDERER.render(context, nativeAd, type, attributes);
    }
}
