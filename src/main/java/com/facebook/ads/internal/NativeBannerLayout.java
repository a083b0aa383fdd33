/*
 * Builds a native banner: a row holding the ad's media view as a square icon beside a text
 * container, plus a call-to-action text view. The layout type picks the icon size and whether the
 * call to action sits beside the row (COMPACT, horizontal) or below it (other types, vertical); in
 * both cases the row takes the remaining space by weight. The media view and call to action are
 * recorded as the clickable views.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

public class NativeBannerLayout extends LinearLayout
        implements InteractableAdView {

    /**
     * Icon edge sizes of 42, 48 and 54 dp in pixels, chosen by layout type.
     */
    private static final int smallIconSize = (int) (AdUiUtils.DENSITY * 42.0F);
    private static final int mediumIconSize = (int) (AdUiUtils.DENSITY * 48.0F);
    private static final int largeIconSize = (int) (AdUiUtils.DENSITY * 54.0F);
    private static final int smallPadding = (int) (4 * AdUiUtils.DENSITY);
    private static final int padding = (int) (8 * AdUiUtils.DENSITY);
    private final NativeBannerAd nativeBannerAd;
    private final ArrayList<View> viewsForInteraction = new ArrayList<>();

    public NativeBannerLayout(
            Context context,
            NativeBannerAd nativeBannerAd,
            NativeAdTextStyler textStyler,
            NativeBannerLayoutType layoutType,
            MediaView mediaView,
            AdOptionsView adOptionsView) {

        super(context);
        this.nativeBannerAd = nativeBannerAd;

        LinearLayout rowContainer = new LinearLayout(getContext());
        rowContainer.setOrientation(HORIZONTAL);

        final int iconSize;
        // COMPACT gets the smallest icon and MEDIUM the middle one; every other type falls to the
        // default and gets the largest.
        switch (layoutType) {
            case COMPACT:
                iconSize = smallIconSize;
                break;
            case MEDIUM:
                iconSize = mediumIconSize;
                break;
            default:
                iconSize = largeIconSize;
                break;
        }
        RoundedFrameLayout iconContainer = new RoundedFrameLayout(getContext());
        iconContainer.setFullCircleCorners(true);
        // The icon container is a fixed iconSize square, vertically centred in the row, and the
        // media view fills it.
        final LayoutParams iconContainerLayoutParams = new LayoutParams(iconSize, iconSize);
        iconContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconContainer.addView(mediaView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rowContainer.addView(iconContainer, iconContainerLayoutParams);

        NativeBannerTextContainer textContainer = new NativeBannerTextContainer(
                getContext(), this.nativeBannerAd, layoutType, textStyler, adOptionsView);
        textContainer.setPadding(padding, 0, 0, 0);
        // Zero width with weight 1 gives the text all the row width left after the icon.
        final LayoutParams textContainerLayoutParams =
                new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        textContainerLayoutParams.weight = 1;
        textContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        rowContainer.addView(textContainer, textContainerLayoutParams);

        final LayoutParams rowContainerLayoutParams;
        final LayoutParams ctaTextViewLayoutParams;
        // The compact type puts the call to action beside the row, the others below it.
        if (layoutType == NativeBannerLayoutType.COMPACT) {
            setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
            setOrientation(HORIZONTAL);
            // Zero width with weight 1 lets the row take the width the wrap-content call to action
            // leaves.
            rowContainerLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            ctaTextViewLayoutParams =
                    new LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Padding on the row's side facing the call to action separates the two: right for
            // compact, bottom otherwise.
            rowContainer.setPadding(0, 0, smallPadding, 0);
        } else {
            setPadding(padding, padding, padding, padding);
            setOrientation(VERTICAL);
            // Zero height with weight 1 lets the row take the height above the call to action.
            rowContainerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            ctaTextViewLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowContainer.setPadding(0, 0, 0, padding);
        }
        rowContainerLayoutParams.weight = 1;
        addView(rowContainer, rowContainerLayoutParams);

        // Created for every layout type and always added to the clickable views.
        TextView ctaTextView = new TextView(getContext());
        ctaTextView.setPadding(padding, smallPadding, padding, smallPadding);
        textStyler.styleCallToAction(ctaTextView);
        ctaTextView.setText(this.nativeBannerAd.getAdCallToAction());
        addView(ctaTextView, ctaTextViewLayoutParams);

        viewsForInteraction.add(mediaView);
        viewsForInteraction.add(ctaTextView);
    }

    @Override
    public ArrayList<View> getViewsForInteraction() {
        return viewsForInteraction;
    }

    @Override
    public void unregisterView() {
        this.nativeBannerAd.unregisterView();
    }

    @Override
    public View getView() {
        return this;
    }
}
