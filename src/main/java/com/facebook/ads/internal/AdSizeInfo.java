/*
 * An immutable height and width in dp; the constructor takes height first, so arguments must be
 * passed in that order.
 */
package com.facebook.ads.internal;

/** The requested ad size in dp. */
public class AdSizeInfo {

    private final int height;
    private final int width;

    public AdSizeInfo(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
