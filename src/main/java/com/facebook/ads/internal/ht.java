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
public class ht implements dk, NativeAdData, AdAsset {

    /** How many carousel children an ad keeps. */
    private static final int MAX_CAROUSEL_CHILDREN = 10;

    private final Context context;
    private final NativeAdapter adapter;
    @Nullable
    private final ht parent;
    private final int maxChildren;
    @Nullable
    private List<ht> children;
    @Nullable
    private AdType adType;
    private NativeBannerLayoutType layoutType = NativeBannerLayoutType.DYNAMIC;
    private boolean inScrollView;
    private boolean mediaLoaded;
    @Nullable
    private sy.a mediaListener;
    private final List<View> registeredViews = new ArrayList<>();

    public ht(Context context, NativeAdapter adapter, @Nullable ht parent, int maxChildren) {
        this.context = context;
        this.adapter = adapter;
        this.parent = parent;
        this.maxChildren = maxChildren;
    }

    /** The number of carousel children that ads keep. */
    public static int P() {
        return MAX_CAROUSEL_CHILDREN;
    }

    public Context C() {
        return context;
    }

    @Nullable
    public hv D() {
        return adapter.getIcon();
    }

    @Nullable
    public hv E() {
        return adapter.getImage();
    }

    @Nullable
    public String H() {
        return adapter.getVideoUrl();
    }

    /** The carousel children, each with this ad as parent; null when there are none. */
    @Nullable
    public List<ht> K() {
        if (children == null && adapter.getChildren() != null) {
            children = new ArrayList<>();
            for (NativeAdapter child : adapter.getChildren()) {
                if (children.size() == maxChildren) {
                    break;
                }
                children.add(new ht(context, child, this, maxChildren));
            }
        }
        return children;
    }

    /** A text field by key, such as "headline", "link_description", "call_to_action". */
    @Nullable
    public String b(String key) {
        return adapter.getString(key);
    }

    /** The ad whose carousel child this is, or null. */
    @Nullable
    public ht F() {
        return parent;
    }

    /** The video's report URL, or null. */
    @Nullable
    public String I() {
        return adapter.getString("video_report_url");
    }

    /** The ad's "video_autoplay" value ("on", "off"), or null for the default. */
    @Nullable
    public String J() {
        return adapter.getString("video_autoplay");
    }

    /** Whether the ad is shown in a NativeAdScrollView. */
    public boolean L() {
        return inScrollView;
    }

    public void a(boolean inScrollView) {
        this.inScrollView = inScrollView;
    }

    /** The layout type that templates render this ad with. */
    public NativeBannerLayoutType M() {
        return layoutType;
    }

    public void a(NativeBannerLayoutType layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void a(AdType adType) {
        this.adType = adType;
    }

    /** Told when a media load finishes. */
    public void a(sy.a listener) {
        this.mediaListener = listener;
    }

    public void a(boolean mediaLoaded, boolean finished) {
        this.mediaLoaded = mediaLoaded;
        if (finished && mediaListener != null) {
            mediaListener.a();
        }
    }

    @Override
    @Nullable
    public String getString(String key) {
        return b(key);
    }

    @Override
    @Nullable
    public String getDescription() {
        return b("body");
    }

    @Override
    @Nullable
    public hv getImage() {
        return E();
    }

    /** Loads the image into the view through UrlImageLoader; nothing happens for a null image. */
    public static void a(@Nullable final hv image, final ImageView imageView) {
        if (image == null) {
            return;
        }
        new UrlImageLoader(imageView).load(image.a());
    }

    /** Registers the view and the media view: a click on either opens the ad's link. */
    public void a(View view, @Nullable View mediaView) {
        List<View> clickables = new ArrayList<>();
        clickables.add(view);
        if (mediaView != null) {
            clickables.add(mediaView);
        }
        a(view, mediaView, clickables);
    }

    /** Registers the clickable views: a click on one opens the ad's link. */
    public void a(View view, @Nullable View mediaView, List<View> clickables) {
        unregisterView();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                String link = b("link_url");
                if (link != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        };
        for (View clickable : clickables) {
            if (clickable != null) {
                clickable.setOnClickListener(clickListener);
                registeredViews.add(clickable);
            }
        }
    }

    /** Takes the click handling off the registered views. */
    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        registeredViews.clear();
    }
}
