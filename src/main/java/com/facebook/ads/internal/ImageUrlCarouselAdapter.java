/*
 * Feeds a RecyclerView one CarouselItemView per image URL in the list. New holders wrap a fresh
 * item view; binding sets the item's margins and starts loading the URL at that position.
 */
package com.facebook.ads.internal;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class ImageUrlCarouselAdapter extends RecyclerView.Adapter {

    private final int margin;
    private final List<String> items;

    ImageUrlCarouselAdapter(List<String> items, int margin) {
        this.items = items;
        this.margin = margin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItem((CarouselViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CarouselViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CarouselItemView carouselItemView = new CarouselItemView(parent.getContext());
        return new CarouselViewHolder(carouselItemView);
    }

    public void bindItem(CarouselViewHolder holder, int position) {
        // With margin 10, the first item gets 40 on its left and the last 40 on its right, with
        // inner edges of 10; a single item gets 40 on both sides.
        String item = this.items.get(position);
        ViewGroup.MarginLayoutParams layoutParams =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The first and last items get a wider outer margin.
        layoutParams.setMargins(
                position == 0 ? this.margin * 4 : this.margin,
                0,
                position >= getItemCount() - 1 ? this.margin * 4 : this.margin,
                0);
        // New layout params are set on every bind, replacing those from a previous position when
        // the holder is reused.
        holder.getCarouselItemView().setLayoutParams(layoutParams);
        holder.getCarouselItemView().loadImage(item);
    }
}
