package com.facebook.ads.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Decodes the bitmap of an icon from the PNG shipped as a resource, e.g. icons/rating_star.png.
 */
public class IconBitmapFactory {

    public static Bitmap getBitmap(IconAsset asset) {
        // Locale.US keeps lower-casing independent of the device locale, e.g. the Turkish dotless
        // i.
        String name = "icons/" + asset.name().toLowerCase(Locale.US) + ".png";
        // A relative name, resolved against this class's package.
        try (InputStream in = IconBitmapFactory.class.getResourceAsStream(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Only closing the stream throws here; an undecodable image gives null from
            // decodeStream.
            return null;
        }
    }
}
