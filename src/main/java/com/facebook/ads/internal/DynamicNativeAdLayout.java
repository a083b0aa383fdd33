/*
 * Builds a native ad view stacked top down: header, optional link description, media, then
 * headline, body and call to action. The constructor adds only the text parts that are non-blank
 * and allowed by the layout type and creative, and records the clickable views. onMeasure hides
 * parts the offered height cannot fit, measures text at one line, gives the media the height left
 * over scaled to its aspect ratio, and returns any surplus to the text as extra lines. onLayout
 * then places the children, pinning the call to action to the bottom.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

public class DynamicNativeAdLayout extends FrameLayout
        implements InteractableAdView {

    /**
     * Spacing in pixels, scaled from dp by screen density; e.g. at density 2.0 padding is 24 px.
     */
    private static final int tinyPadding = (int) (6 * AdUiUtils.DENSITY);
    private static final int smallPadding = (int) (8 * AdUiUtils.DENSITY);
    private static final int padding = (int) (12 * AdUiUtils.DENSITY);
    /**
     * Height limits for the link description, body and media: onMeasure hides each when the
     * offered height is not above its limit. At density 2.0 they are 700, 500 and 350 px.
     */
    private static final int descriptionThreshold = (int) (350 * AdUiUtils.DENSITY);
    private static final int bodyThreshold = (int) (250 * AdUiUtils.DENSITY);
    private static final int mediaThreshold = (int) (175 * AdUiUtils.DENSITY);

    private final NativeAd nativeAd;
    /**
     * Views the ad treats as clickable: the call to action when present, then the media container
     * and media view.
     */
    private final ArrayList<View> viewsForInteraction = new ArrayList<>();
    private final NativeAdHeaderView headerView;
    private final MediaView mediaView;
    private final NativeBannerLayoutType layoutType;
    /**
     * The optional text views stay null when their text is blank or the constructor skips them, so
     * every later use checks for null.
     */
    @Nullable
    private TextView linkDescriptionView;
    @Nullable
    private TextView headlineView;
    @Nullable
    private TextView bodyView;
    @Nullable
    private TextView callToActionView;

    public DynamicNativeAdLayout(
            Context context,
            NativeAd nativeAd,
            NativeAdTextStyler textStyler,
            NativeBannerLayoutType layoutType,
            AdMediaContainer adMediaContainer,
            MediaView mediaView,
            AdOptionsView adOptionsView) {
        super(context);

        this.nativeAd = nativeAd;
        this.layoutType = layoutType;
        this.mediaView = mediaView;

        headerView =
                new NativeAdHeaderView(
                        context, nativeAd, textStyler, adMediaContainer, adOptionsView);
        headerView.setPadding(padding, padding, padding, tinyPadding);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The link description is shown only for the TALL and EXTRA_TALL types, and only when its
        // text is not blank after trimming.
        if ((this.layoutType == NativeBannerLayoutType.TALL
                        || this.layoutType == NativeBannerLayoutType.EXTRA_TALL)
                && this.nativeAd.getAdLinkDescription() != null
                && !this.nativeAd.getAdLinkDescription().trim().isEmpty()) {
            linkDescriptionView = new TextView(getContext());
            textStyler.styleBody(linkDescriptionView);
            linkDescriptionView.setText(this.nativeAd.getAdLinkDescription());
            linkDescriptionView.setPadding(padding, 0, padding, smallPadding);

            addView(linkDescriptionView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        addView(this.mediaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // For a carousel creative where DeviceUtils.hideCarouselTexts returns true, headline, body
        // and call to action are all left out and their fields stay null.
        if (this.nativeAd.getAdCreativeType() != NativeAd.AdCreativeType.CAROUSEL
                || !DeviceUtils.hideCarouselTexts(getContext())) {

            if (this.nativeAd.getAdHeadline() != null && !this.nativeAd.getAdHeadline().trim().isEmpty()) {
                headlineView = new TextView(getContext());
                textStyler.styleHeadline(headlineView);
                headlineView.setText(this.nativeAd.getAdHeadline());
                headlineView.setPadding(padding, smallPadding, padding, 0);

                addView(headlineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (this.nativeAd.getAdBodyText() != null
                    && !this.nativeAd.getAdBodyText().trim().isEmpty()) {

                bodyView = new TextView(getContext());
                textStyler.styleBody(bodyView);
                bodyView.setText(this.nativeAd.getAdBodyText());
                bodyView.setPadding(padding, 0, padding, 0);
                addView(bodyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The call to action is the only text view added to the clickable views, and only when
            // the ad has one.
            if (this.nativeAd.hasCallToAction()) {
                callToActionView = new TextView(getContext());
                AdUiUtils.setupCallToAction(callToActionView);
                textStyler.styleCallToAction(callToActionView);
                callToActionView.setText(this.nativeAd.getAdCallToAction());
                callToActionView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);

                addView(callToActionView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                viewsForInteraction.add(callToActionView);
            }
        }

        // The media container and media view are added whatever the creative type.
        viewsForInteraction.add(adMediaContainer);
        viewsForInteraction.add(mediaView);
    }

    @Override
    public ArrayList<View> getViewsForInteraction() {
        return viewsForInteraction;
    }

    @Override
    public void unregisterView() {
        this.nativeAd.unregisterView();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Visibility is decided from the size in the height spec, before any child is measured.
        // With density 2.0 and 600 px offered, media and body show (above 350 and 500) and the
        // description is hidden (not above 700); the headline is never hidden here.
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        AdUiUtils.setVisibility(mediaView, height > mediaThreshold ? VISIBLE : GONE);
        AdUiUtils.setVisibility(linkDescriptionView, height > descriptionThreshold ? VISIBLE : GONE);
        AdUiUtils.setVisibility(bodyView, height > bodyThreshold ? VISIBLE : GONE);
        // Text is reset to one line before the base pass, since setLines from an earlier pass
        // would persist and inflate the heights subtracted below.
        if (linkDescriptionView != null) {
            linkDescriptionView.setLines(1);
        }
        if (headlineView != null) {
            headlineView.setLines(1);
        }
        if (bodyView != null) {
            bodyView.setLines(1);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int descriptionHeight = linkDescriptionView != null && linkDescriptionView.getVisibility() == VISIBLE ? linkDescriptionView.getMeasuredHeight() : 0;
        final int headlineHeight = headlineView != null && headlineView.getVisibility() == VISIBLE ? headlineView.getMeasuredHeight() : 0;
        final int bodyHeight = bodyView != null && bodyView.getVisibility() == VISIBLE ? bodyView.getMeasuredHeight() : 0;
        // Reserves the call to action's height plus the padding below it and a small gap above,
        // matching where onLayout pins it.
        final int ctaHeight = callToActionView != null && callToActionView.getVisibility() == VISIBLE ? callToActionView.getMeasuredHeight() + padding + smallPadding : 0;
        // Height the media may take once the header and all visible text is placed; 0 when the text
        // alone fills the view.
        int mediaMaxHeight = Math.max(0, getMeasuredHeight() - headerView.getMeasuredHeight() - descriptionHeight - headlineHeight - bodyHeight - ctaHeight);
        int mediaHeight = mediaMaxHeight;
        // With known media dimensions the height follows the aspect ratio at the measured width,
        // capped at the space left; e.g. 1200 by 628 media at 720 px wide gives 376 px, so with
        // 500 px free it takes 376. Otherwise it fills all the free space.
        if (mediaView.getMediaWidth() != 0 && mediaView.getMediaHeight() != 0) {
            mediaHeight = Math.min(((int) ((float) mediaView.getMediaHeight() / mediaView.getMediaWidth() * mediaView.getMeasuredWidth())), mediaMaxHeight);
        }
        // This second measure replaces the media size from the base pass with the exact computed
        // height.
        mediaView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mediaHeight, MeasureSpec.EXACTLY));

        // Space the media does not need is given to the text views as extra lines.
        if (mediaHeight < mediaMaxHeight) {
            // Order sets priority: the headline takes extra lines first, then body, then
            // description, each from what the earlier ones left. In the example above, 124 px are
            // shared out.
            TextView[] toExpand = new TextView[]{headlineView, bodyView, linkDescriptionView};
            int spaceLeft = mediaMaxHeight - mediaHeight;
            for (TextView textView : toExpand) {
                if (textView != null && textView.getVisibility() == VISIBLE) {
                    int extraAllowedLines = AdUiUtils.getExtraLines(textView, spaceLeft);
                    textView.setLines(1 + extraAllowedLines);
                    // Re-measured at its one-line height plus the extra lines, so the new height
                    // is fixed before layout.
                    textView.measure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(
                                    textView.getMeasuredHeight() + extraAllowedLines * textView.getLineHeight(),
                                    MeasureSpec.EXACTLY));
                    spaceLeft = spaceLeft - extraAllowedLines * textView.getLineHeight();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The header sits at the top; each following view starts where the previous one ended.
        headerView.layout(left, top, right, top + headerView.getMeasuredHeight());
        int offset = top + headerView.getMeasuredHeight();
        if (linkDescriptionView != null && linkDescriptionView.getVisibility() == VISIBLE) {
            final int descriptionHeight = linkDescriptionView.getMeasuredHeight();
            linkDescriptionView.layout(left, offset, right, offset + descriptionHeight);
            offset += descriptionHeight;
        }
        mediaView.layout(left, offset, right, offset + mediaView.getMeasuredHeight());
        offset += mediaView.getMeasuredHeight();
        // onMeasure never hides the headline, so only null is checked.
        if (headlineView != null) {
            headlineView.layout(left, offset, right, offset + headlineView.getMeasuredHeight());
            offset += headlineView.getMeasuredHeight();
        }
        if (bodyView != null && bodyView.getVisibility() == VISIBLE) {
            bodyView.layout(left, offset, right, offset + bodyView.getMeasuredHeight());
        }
        if (callToActionView != null) {
            // The call to action ignores the stack offset: it is pinned to the bottom, inset by
            // padding on the left, right and bottom.
            callToActionView.layout(
                    left + padding,
                    bottom - callToActionView.getMeasuredHeight() - padding,
                    right - padding,
                    bottom - padding);
        }
    }
}
