package com.facebook.ads.internal;

/** The work behind NativeAdScrollView. */
public interface do_ {

    /** Sets the pager's side padding to the inset in dp, and the page margin to half of it. */
    void a(int dpi);
}
