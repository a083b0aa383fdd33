package com.facebook.ads.internal;

import android.support.v7.widget.RecyclerView;

/** Holds one card of a carousel. */
public class mk extends RecyclerView.ViewHolder {

    private final hu card;

    public mk(hu card) {
        super(card);
        this.card = card;
    }

    public hu a() {
        return card;
    }
}
