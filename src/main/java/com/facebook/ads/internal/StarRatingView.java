/*
 * Lays out a horizontal row of starCount equal-sized StarImageView children with spacing between
 * them, and spreads a rating across them as per-star fill ratios.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class StarRatingView extends LinearLayout {
    private final static int defaultSpacing = (int) (AdUiUtils.DENSITY * 4.0f);
    private int itemSpacing = defaultSpacing;
    private final int starSize;
    private final int emptyColor;
    private final int fillColor;
    private final StarImageView[] stars;

    public StarRatingView(Context context, int starSize, int starCount, int emptyColor, int fillColor) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        this.starSize = starSize;
        this.emptyColor = emptyColor;
        this.fillColor = fillColor;
        this.stars = new StarImageView[starCount];
        for (int i = 0; i < starCount; i++) {
            StarImageView starImageView = new StarImageView(getContext(), this.emptyColor, this.fillColor);
            LayoutParams layoutParams = new LayoutParams(this.starSize, this.starSize);
            // Vertical centre gravity, so stars line up in a taller row.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            starImageView.setLayoutParams(layoutParams);
            this.stars[i] = starImageView;
            addView(this.stars[i]);
        }
        applyItemSpacing();
    }

    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
        applyItemSpacing();
    }

    /**
     * Each star gets the rating minus its index, clamped to 0 to 1: a rating of 3.5 on five stars
     * fills the first three, half fills the fourth and leaves the fifth empty.
     */
    public void setRating(float rating) {
        for (int i = 0; i < this.stars.length; i++) {
            float ratio = Math.min(1.0f, rating - i);
            if (ratio < 0.0f) {
                ratio = 0.0f;
            }
            this.stars[i].setFillRatio(ratio);
        }
    }

    /**
     * Only the second star onward get a left margin, so the row is starCount times starSize plus
     * starCount minus one spacings wide; requestLayout is needed because the params are changed in
     * place.
     */
    private void applyItemSpacing() {
        for (int i = 0; i < this.stars.length; i++) {
            ((LayoutParams) this.stars[i].getLayoutParams()).leftMargin = i == 0 ? 0 : this.itemSpacing;
        }
        requestLayout();
    }
}
