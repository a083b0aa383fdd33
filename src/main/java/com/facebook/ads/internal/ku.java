package com.facebook.ads.internal;

/** The requested ad size in dp. */
public class ku {

    private final int height;
    private final int width;

    public ku(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public int a() {
        return height;
    }

    public int b() {
        return width;
    }
}
