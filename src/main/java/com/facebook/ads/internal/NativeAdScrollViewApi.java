package com.facebook.ads.internal;

/** The work behind NativeAdScrollView. */
public interface NativeAdScrollViewApi {

    /** Sets the pager's side padding to the inset in dp, and the page margin to half of it. */
    void setInset(int insetDp);
}
