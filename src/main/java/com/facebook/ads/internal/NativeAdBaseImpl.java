package com.facebook.ads.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The ad's data, built from a loaded native adapter, and the views registered for its clicks. */
public class NativeAdBaseImpl implements NativeAdBaseApi, NativeAdData, AdAsset {

    /** How many carousel children an ad keeps. */
    private static final int MAX_CAROUSEL_CHILDREN = 10;

    private final Context context;
    private final NativeAdapter adapter;
    @Nullable
    private final NativeAdBaseImpl parent;
    /**
     * Cap on kept children, passed on to each child. 0 gives an empty list; a negative cap never
     * equals the size, so nothing is dropped.
     */
    private final int maxChildren;
    @Nullable
    private List<NativeAdBaseImpl> children;
    @Nullable
    private AdType adType;
    /**
     * DYNAMIC until setLayoutType is called.
     */
    private NativeBannerLayoutType layoutType = NativeBannerLayoutType.DYNAMIC;
    private boolean inScrollView;
    private boolean mediaLoaded;
    @Nullable
    private MediaLoad.Listener mediaListener;
    private final List<View> registeredViews = new ArrayList<>();

    /**
     * parent is null for a top-level ad.
     */
    public NativeAdBaseImpl(Context context, NativeAdapter adapter, @Nullable NativeAdBaseImpl parent, int maxChildren) {
        this.context = context;
        this.adapter = adapter;
        this.parent = parent;
        this.maxChildren = maxChildren;
    }

    /** The number of carousel children that ads keep. */
    public static int getMaxCarouselChildren() {
        // Instances cap by the maxChildren passed to their constructor, not by this value.
        return MAX_CAROUSEL_CHILDREN;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public AdImage getIcon() {
        return adapter.getIcon();
    }

    @Nullable
    public AdImage getCoverImage() {
        return adapter.getImage();
    }

    @Nullable
    public String getVideoUrl() {
        return adapter.getVideoUrl();
    }

    /** The carousel children, each with this ad as parent; null when there are none. */
    @Nullable
    public List<NativeAdBaseImpl> getChildren() {
        // Built once and cached; while the adapter has no children it stays null and is checked
        // again on each call.
        if (children == null && adapter.getChildren() != null) {
            children = new ArrayList<>();
            for (NativeAdapter child : adapter.getChildren()) {
                // e.g. 15 adapter children with a cap of 10 keep the first 10.
                if (children.size() == maxChildren) {
                    break;
                }
                // Children share the context and the cap, and can have children of their own.
                children.add(new NativeAdBaseImpl(context, child, this, maxChildren));
            }
        }
        return children;
    }

    /** A text field by key, such as "headline", "link_description", "call_to_action". */
    @Nullable
    public String getText(String key) {
        return adapter.getString(key);
    }

    /** The ad whose carousel child this is, or null. */
    @Nullable
    public NativeAdBaseImpl getParent() {
        return parent;
    }

    /** The video's report URL, or null. */
    @Nullable
    public String getVideoReportUrl() {
        return adapter.getString("video_report_url");
    }

    /** The ad's "video_autoplay" value ("on", "off"), or null for the default. */
    @Nullable
    public String getVideoAutoplayValue() {
        return adapter.getString("video_autoplay");
    }

    /** Whether the ad is shown in a NativeAdScrollView. */
    public boolean isInScrollView() {
        return inScrollView;
    }

    public void setInScrollView(boolean inScrollView) {
        this.inScrollView = inScrollView;
    }

    /** The layout type that templates render this ad with. */
    public NativeBannerLayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(NativeBannerLayoutType layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    /** Told when a media load finishes. */
    public void setMediaLoadListener(MediaLoad.Listener listener) {
        this.mediaListener = listener;
    }

    public void setMediaLoaded(boolean mediaLoaded, boolean finished) {
        this.mediaLoaded = mediaLoaded;
        // The listener hears only finished loads, successful or not; the flag is stored either
        // way.
        if (finished && mediaListener != null) {
            mediaListener.onMediaLoaded();
        }
    }

    @Override
    @Nullable
    public String getString(String key) {
        return getText(key);
    }

    @Override
    @Nullable
    public String getDescription() {
        // The description is the "body" text field.
        return getText("body");
    }

    @Override
    @Nullable
    public AdImage getImage() {
        return getCoverImage();
    }

    /** Loads the image into the view through UrlImageLoader; nothing happens for a null image. */
    public static void loadImage(@Nullable final AdImage image, final ImageView imageView) {
        if (image == null) {
            return;
        }
        // A new loader for each call.
        new UrlImageLoader(imageView).load(image.getUrl());
    }

    /** Registers the view and the media view: a click on either opens the ad's link. */
    public void registerViewForInteraction(View view, @Nullable View mediaView) {
        // Both views get the same click listener.
        List<View> clickables = new ArrayList<>();
        clickables.add(view);
        if (mediaView != null) {
            clickables.add(mediaView);
        }
        registerViewForInteraction(view, mediaView, clickables);
    }

    /** Registers the clickable views: a click on one opens the ad's link. */
    public void registerViewForInteraction(View view, @Nullable View mediaView, List<View> clickables) {
        // Clears the previous registration first, so registering again replaces it rather than
        // adding to it.
        unregisterView();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Read at click time; with no link, a click does nothing.
                String link = getText("link_url");
                if (link != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    // Needed because context may not be an Activity; starting an activity from
                    // another context without it throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        };
        for (View clickable : clickables) {
            // Null entries are skipped; a view listed twice is recorded twice.
            if (clickable != null) {
                clickable.setOnClickListener(clickListener);
                registeredViews.add(clickable);
            }
        }
    }

    /** Takes the click handling off the registered views. */
    public void unregisterView() {
        for (View view : registeredViews) {
            // setOnClickListener makes the view clickable even for null, so setClickable(false)
            // must come after it.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        // The next registration starts from an empty list.
        registeredViews.clear();
    }
}
