package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.internal.en;

/** The frame of a rendered template; it releases its renderer when it leaves the window. */
public class NativeAdLayout extends FrameLayout {

    private final en renderer;

    public NativeAdLayout(Context context, en renderer) {
        super(context);
        this.renderer = renderer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        renderer.b();
    }
}
