package com.facebook.ads.internal;

import android.view.View;

import java.util.ArrayList;

/** A template view: the views that take clicks, and the view itself. */
public interface InteractableAdView {

    ArrayList<View> getViewsForInteraction();

    void unregisterView();

    View getView();
}
