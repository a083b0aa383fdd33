package com.facebook.ads.internal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel adapter whose cards show an image, a title, a subtitle and a button.
 */
public class CardCarouselAdapter extends CarouselAdapter {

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

    public CardCarouselAdapter(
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
        final CarouselImageTextCardView cardView;


            // The base class later gets this view back through CardViewHolder.getCard(), and
            // bindCardView casts it back to CarouselImageTextCardView.
            cardView = new CarouselImageTextCardView(context);


        return new CardViewHolder(cardView);
    }

    /**
     * Binds the card's image, title, subtitle and button text.
     * It is intended to be called by the adapter in its `onBindViewHolder` method.
     *
     * @param viewHolder The view holder that will be bound.
     * @param position   The position to which we want to bind.
     */
    @Override
    public void bindCardView(
            CardViewHolder viewHolder, int position) {
        // The base class applies the margins first, then the card's content is bound.
        super.bindCardView(viewHolder, position);
        final CarouselImageTextCardView cardView = (CarouselImageTextCardView) viewHolder.getCard();
        loadImage(cardView.getImageCardView(), position);
        // The text fields are read by these keys from each ad at this position.
        cardView.setTitle(ads.get(position).getText("headline"));
        cardView.setSubtitle(ads.get(position).getText("link_description"));
        cardView.setButtonText(ads.get(position).getText("call_to_action"));
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(cardView);
        // Registers the whole card as the only clickable view for this ad.
        ads.get(position).registerViewForInteraction(cardView, cardView, clickableViews);
    }
}
