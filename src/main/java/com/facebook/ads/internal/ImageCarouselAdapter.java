package com.facebook.ads.internal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A carousel adapter whose cards show only an image.
 */
public class ImageCarouselAdapter extends CarouselAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class casts the holder to CardViewHolder, and createCardViewHolder always supplies
        // one.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    public ImageCarouselAdapter(
            CarouselRecyclerView carousel,
            List<NativeAdBaseImpl> ads) {
        super(carousel, ads);
    }

    /**
     * Creates a card view holder that will be bound and used by the carousel.
     * This method is intended to be called by `onCreateViewHolder`.
     *
     * @param parent   The adapter's parent view.
     * @param viewType The carousel view type.
     * @return view holder.
     */
    public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final CarouselImageCardView cardView;


            // The card is a CarouselImageCardView, and bindCardView casts it back to that type.
            cardView = new CarouselImageCardView(context);


        return new CardViewHolder(cardView);
    }

    /**
     * Clears and reloads the card's image and registers the card with its ad.
     * It is intended to be called by the adapter in its `onBindViewHolder` method.
     *
     * @param viewHolder The view holder that will be bound.
     * @param position   The position to which we want to bind.
     */
    @Override
    public void bindCardView(
            CardViewHolder viewHolder, int position) {
        super.bindCardView(viewHolder, position);
        final CarouselImageCardView cardView = (CarouselImageCardView) viewHolder.getCard();
        // The cast assumes the image view of a CarouselImageCardView card is a SquareImageView.
        final SquareImageView imageView = (SquareImageView) cardView.getImageCardView();
        // Clears the image first so that a recycled card doesn't show the previous ad's image
        // while the new one loads.
        imageView.setImageDrawable(null);
        loadImage(imageView, position);
        // Unlike the card adapter, this passes no list of clickable views.
        ads.get(position).registerViewForInteraction(cardView, cardView);
    }


}
