package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.internal.TemplateRenderer;

/** The frame of a rendered template; it releases its renderer when it leaves the window. */
public class NativeAdLayout extends FrameLayout {

    private final TemplateRenderer renderer;

    public NativeAdLayout(Context context, TemplateRenderer renderer) {
        super(context);
        this.renderer = renderer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every detach releases the renderer, including a move to another parent. Nothing here
        // makes a new renderer on re-attach.
        renderer.release();
    }
}
