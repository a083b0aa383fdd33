package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Base class for carousel adapters. Subclasses build the card views, and this class sets the
 * margins and loads the images.
 */
public abstract class CarouselAdapter extends RecyclerView.Adapter {
    public interface Listener {
        void onFinished();
    }

    @Nullable
    private Listener listener;
    /**
     * Four units scaled by the screen density.
     */
    private static final int DEFAULT_SPACING = (int) (4 * AdUiUtils.DENSITY);
    final List<NativeAdBaseImpl> ads;
    private final MediaLoad.Listener mediaListener = new MediaLoad.Listener() {
        @Override
        public void onMediaLoaded() {
            if (listener != null) {
                listener.onFinished();
            }
        }
    };
    private final int childSpacing;

    CarouselAdapter(CarouselRecyclerView carousel, List<NativeAdBaseImpl> ads) {
        childSpacing = carousel.getChildSpacing();
        this.ads = ads;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardView((CardViewHolder)holder, position);
    }

    /**
     * Sets the card's layout margins, doubling the spacing at the first and last positions.
     * It is intended to be called by the adapter in its `onBindViewHolder` method.
     *
     * @param viewHolder The view holder that will be bound.
     * @param position   The position to which we want to bind.
     */
    public void bindCardView(CardViewHolder viewHolder, int position) {
        // Set margins for edge items
        final CarouselCardView cardContainer = viewHolder.getCard();
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(
                position == 0 ? childSpacing * 2 : childSpacing,
                0,
                position >= ads.size() - 1 ? childSpacing * 2 : childSpacing,
                0
        );
        cardContainer.setLayoutParams(params);
    }

    void loadImage(ImageView imageView, final int position) {

        final NativeAdBaseImpl nativeAd = ads.get(position);
        final AdImage imageInfo = nativeAd.getCoverImage();
            // An ad with no image info gets no image load and no impression callback.
            if (imageInfo != null) {
                final UrlImageLoader imageLoader = new UrlImageLoader(imageView)
                    .prepare();

                imageLoader.setListener(new ImageLoadListener() {
                @Override
                public void onLoadFinished(final boolean loaded) {
                    // The listener is attached only once the first card's image has loaded.
                    if (position == 0) {
                        nativeAd.setMediaLoadListener(mediaListener);
                    }
                    nativeAd.setMediaLoaded(loaded, true);
                }
            });
            imageLoader.load(imageInfo.getUrl());
        }

    }
}
