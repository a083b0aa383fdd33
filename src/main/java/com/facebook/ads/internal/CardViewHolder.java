/*
 * Wraps a CarouselCardView as a RecyclerView item and keeps it typed, so callers reach the card
 * without casting itemView.
 */
package com.facebook.ads.internal;

import android.support.v7.widget.RecyclerView;

/** Holds one card of a carousel. */
public class CardViewHolder extends RecyclerView.ViewHolder {

    private final CarouselCardView card;

    public CardViewHolder(CarouselCardView card) {
        super(card);
        this.card = card;
    }

    public CarouselCardView getCard() {
        return card;
    }
}
