/*
 * Keeps the item view typed, so binding code reaches the CarouselItemView without casting
 * itemView; the class and its members are package-private.
 */
package com.facebook.ads.internal;

import android.support.v7.widget.RecyclerView;

/** Holds one item view of an ImageUrlCarouselAdapter. */
class CarouselViewHolder extends RecyclerView.ViewHolder {

    private final CarouselItemView carouselItemView;

    CarouselViewHolder(CarouselItemView carouselItemView) {
        super(carouselItemView);
        this.carouselItemView = carouselItemView;
    }

    CarouselItemView getCarouselItemView() {
        return carouselItemView;
    }
}
