/*
 * Builds a vertical LinearLayout for one NativeAd. A header holds the options view and media
 * container, the media view sits below it, then an optional headline of one line and body of two
 * lines. A bottom row holds the description and an optional call-to-action button. Each text view
 * is added only when its text is not blank, and styling comes from the text styler. The
 * call-to-action button, media container and media view are collected as the views the ad
 * registers for clicks, and unregisterView passes straight to the ad data.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

/**
 * The template of a NativeAdView.Type: header, media, headline, body, and a row with the link
 * description and the call to action. The media takes the height that the rest leaves, so each
 * Type's height goes to the media.
 */
public class TypedNativeAdLayout extends LinearLayout implements InteractableAdView {

    /**
     * 12 dp in pixels, truncated: at density 1.5 it is 18 px.
     */
    private static final int PADDING = (int) (12 * AdUiUtils.DENSITY);
    /**
     * 8 dp in pixels: at density 1.5 it is 12 px.
     */
    private static final int SMALL_PADDING = (int) (8 * AdUiUtils.DENSITY);

    private final NativeAdBaseImpl data;
    private final ArrayList<View> viewsForInteraction = new ArrayList<>();

    public TypedNativeAdLayout(
            Context context,
            NativeAdBaseImpl data,
            AdOptionsView adOptionsView,
            MediaView mediaView,
            AdMediaContainer adMediaContainer,
            NativeBannerLayoutType layoutType,
            NativeAdTextStyler textStyler) {
        super(context);
        this.data = data;
        setOrientation(VERTICAL);
        // Wraps the ad data so its texts can be read through NativeAd getters.
        NativeAd nativeAd = new NativeAd(context, data);

        addView(new NativeAdHeaderView(context, nativeAd, textStyler, adMediaContainer, adOptionsView),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added before the texts, so the media sits between the header and the headline.
        addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // Null when the headline is blank, which is why styling is guarded.
        TextView headline = text(this, nativeAd.getAdHeadline(), 1, LayoutParams.MATCH_PARENT, 0);
        if (headline != null) {
            textStyler.styleHeadline(headline);
            // The top padding keeps the headline off the media; there is no bottom padding, so the
            // body follows tightly.
            headline.setPadding(PADDING, SMALL_PADDING, PADDING, 0);
        }
        TextView body = text(this, nativeAd.getAdBodyText(), 2, LayoutParams.MATCH_PARENT, 0);
        if (body != null) {
            textStyler.styleBody(body);
            body.setPadding(PADDING, 0, PADDING, 0);
        }

        LinearLayout bottomRow = new LinearLayout(context);
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        bottomRow.setPadding(PADDING, SMALL_PADDING, PADDING, PADDING);
        addView(bottomRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the description whatever width the call-to-action button
        // leaves.
        TextView description = text(bottomRow, nativeAd.getAdLinkDescription(), 2, 0, 1);
        if (description != null) {
            textStyler.styleDescription(description);
            description.setPadding(0, 0, SMALL_PADDING, 0);
        }
        // Without a call to action the row keeps its padding, so it stays as a strip even when the
        // description is blank.
        if (nativeAd.hasCallToAction()) {
            TextView callToAction = new TextView(context);
            AdUiUtils.setupCallToAction(callToAction);
            textStyler.styleCallToAction(callToAction);
            callToAction.setText(nativeAd.getAdCallToAction());
            callToAction.setPadding(PADDING, SMALL_PADDING, PADDING, SMALL_PADDING);
            bottomRow.addView(callToAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            viewsForInteraction.add(callToAction);
        }

        // These two are always interactive, after the call-to-action button when there is one.
        viewsForInteraction.add(adMediaContainer);
        viewsForInteraction.add(mediaView);
    }

    /** Adds a text view of at most maxLines lines to the parent, or nothing for a blank text. */
    private static TextView text(LinearLayout parent, String text, int maxLines, int width, float weight) {
        // trim() makes a whitespace-only text such as "  " count as blank, so no view is added.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // LayoutParams here resolves to LinearLayout.LayoutParams, whose third argument is the
        // weight.
        parent.addView(textView, new LayoutParams(width, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    @Override
    public ArrayList<View> getViewsForInteraction() {
        // Returns the live list, not a copy.
        return viewsForInteraction;
    }

    @Override
    public void unregisterView() {
        data.unregisterView();
    }

    @Override
    public View getView() {
        return this;
    }
}
