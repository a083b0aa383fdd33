package com.facebook.ads.internal;

/**
 * A view's show/hide transition.
 */
public interface sn {

    /** Transition state: a showing, b shown, c hiding, d hidden. */
    enum a {
        a, b, c, d
    }

    /** Shows, or hides when hide is true; animated or at once. */
    void a(boolean animated, boolean hide);

    /** Cancels a running transition. */
    void a();

    a b();
}
