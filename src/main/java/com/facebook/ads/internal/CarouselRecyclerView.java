package com.facebook.ads.internal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/** The carousel: a row of cards with a fixed spacing between them. */
public class CarouselRecyclerView extends RecyclerView {

    /**
     * The spacing is converted once when the class loads: 4 dp at density 3 is 12 px.
     */
    private static final int CHILD_SPACING = AdUiUtils.dpToPx(4);

    public CarouselRecyclerView(Context context) {
        super(context);
    }

    public int getChildSpacing() {
        return CHILD_SPACING;
    }
}
