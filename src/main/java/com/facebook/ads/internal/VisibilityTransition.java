package com.facebook.ads.internal;

/**
 * A view's show/hide transition.
 */
public interface VisibilityTransition {

    /** Transition state: a showing, b shown, c hiding, d hidden. */
    enum State {
        a, b, c, d
    }

    /** Shows, or hides when hide is true; animated or at once. */
    void showOrHide(boolean animated, boolean hide);

    /** Cancels a running transition. */
    void cancel();

    /**
     * Tells a running transition, showing or hiding, from a finished one.
     */
    State getState();
}
