/*
 * Lays out a full-size media view with an overlay pinned to its bottom that holds the title and
 * description beside or above the call-to-action button, an optional footer under them, and an
 * optional AdChoices view in the top-right corner. The overlay's gradient darkens the bottom edge
 * behind the text and fades out upward. The horizontal flag decides whether text and button share
 * one row or stack.
 */
package com.facebook.ads.internal;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CtaOverlayView extends AdContainerLayout {

    public CtaOverlayView(AdViewConfig adViewConfig, NativeAdData adDataModel, boolean shouldShowInHorizontalMode) {
        super(adViewConfig, adDataModel, true);
        RelativeLayout ctaOverlay = new RelativeLayout(adViewConfig.getContext());
        RelativeLayout.LayoutParams ctaOverlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ctaOverlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // BOTTOM_TOP puts the first color at the bottom and fades to transparent at the top.
        GradientDrawable overlayGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{-1778384896, Color.TRANSPARENT});
        overlayGradient.setCornerRadius(0.0f);
        overlayGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        AdUiUtils.setBackground(ctaOverlay, overlayGradient);
        LinearLayout ctaButtonRow = new LinearLayout(adViewConfig.getContext());
        ctaButtonRow.setOrientation(shouldShowInHorizontalMode ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ctaButtonRow.setGravity(Gravity.BOTTOM);
        // The row needs an id so the footer can be placed below it.
        AdUiUtils.generateViewId(ctaButtonRow);
        RelativeLayout.LayoutParams ctaButtonRowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With a footer the row keeps only half the bottom margin, and the footer is placed
        // directly under it.
        ctaButtonRowLayoutParams.setMargins(CONTENT_MARGIN, 0, CONTENT_MARGIN, adViewConfig.getFooterView() == null ? CONTENT_MARGIN : CONTENT_MARGIN / 2);
        // Horizontal mode gives the button its own width with a left gap; stacked mode makes it
        // span the row with a gap above.
        LinearLayout.LayoutParams ctaLayoutParams = new LinearLayout.LayoutParams(shouldShowInHorizontalMode ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ctaLayoutParams.setMargins(shouldShowInHorizontalMode ? CONTENT_MARGIN : 0, shouldShowInHorizontalMode ? 0 : CONTENT_MARGIN, 0, 0);
        // In horizontal mode the zero width and weight 1 give the text block all the width the
        // button leaves; stacked, it fills the row.
        LinearLayout.LayoutParams titleDescLayoutParams = new LinearLayout.LayoutParams(shouldShowInHorizontalMode ? 0 : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleDescLayoutParams.setMargins(0, 0, 0, 0);
        titleDescLayoutParams.weight = 1.0f;
        ctaButtonRow.addView(getTitleDescContainer(), titleDescLayoutParams);
        ctaButtonRow.addView(getCtaButton(), ctaLayoutParams);
        ctaOverlay.addView(ctaButtonRow, ctaButtonRowLayoutParams);
        if (adViewConfig.getFooterView() != null) {
            RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            footerLayoutParams.setMargins(0, 0, 0, 0);
            footerLayoutParams.addRule(RelativeLayout.BELOW, ctaButtonRow.getId());
            ctaOverlay.addView(adViewConfig.getFooterView(), footerLayoutParams);
        }
        // Children are added media first, so the overlay and then the AdChoices view draw on top
        // of it.
        addView(adViewConfig.getMediaView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(ctaOverlay, ctaOverlayParams);
        if (adViewConfig.getAdChoicesView() != null) {
            RelativeLayout.LayoutParams adChoiceLayoutParams = new RelativeLayout.LayoutParams(AD_CHOICES_SIZE, AD_CHOICES_SIZE);
            adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adChoiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Pinned top-right; the top inset pushes it below anything over the
            // top edge.
            adChoiceLayoutParams.setMargins(CONTENT_MARGIN, CONTENT_MARGIN + adViewConfig.getTopInset(), CONTENT_MARGIN, CONTENT_MARGIN);
            addView(adViewConfig.getAdChoicesView(), adChoiceLayoutParams);
        }
    }

    /**
     * Always reports this container as an overlay layout.
     */
    @Override
    public boolean isOverlay() {
        return true;
    }
}
