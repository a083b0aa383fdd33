package com.facebook.ads.internal;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base of the ad layouts: makes the title and description block and the call-to-action button,
 * which subclasses place together with the config's views.
 */
public abstract class AdContainerLayout extends RelativeLayout {

    /**
     * Converted to pixels once, when the class loads.
     */
    public static final int CONTENT_MARGIN = AdUiUtils.dpToPx(12);
    public static final int AD_CHOICES_SIZE = AdUiUtils.dpToPx(23);
    private static final int CTA_PADDING = AdUiUtils.dpToPx(8);

    private final TitleDescriptionLayout titleDescContainer;
    private final TextView ctaButton;

    /**
     * Without a transparent background the layout takes the text styler's background colour;
     * layouts whose media fills them pass true.
     */
    protected AdContainerLayout(AdViewConfig config, NativeAdData adData, boolean transparentBackground) {
        super(config.getContext());
        if (!transparentBackground) {
            AdUiUtils.setBackgroundColor(this, config.getTextStyler().getBackgroundColor());
        }
        titleDescContainer = new TitleDescriptionLayout(config.getContext(), adData, config.getTextStyler());
        ctaButton = new TextView(config.getContext());
        ctaButton.setText(adData.getString("call_to_action"));
        config.getTextStyler().styleCallToAction(ctaButton);
        AdUiUtils.setupCallToAction(ctaButton);
        // 8 dp top and bottom, 16 dp left and right. It is set last, so it replaces any padding
        // that the styling calls above gave.
        ctaButton.setPadding(CTA_PADDING * 2, CTA_PADDING, CTA_PADDING * 2, CTA_PADDING);
    }

    public TitleDescriptionLayout getTitleDescContainer() {
        return titleDescContainer;
    }

    public TextView getCtaButton() {
        return ctaButton;
    }

    /** Whether the texts are laid over the media. */
    public boolean isOverlay() {
        // The base returns false. The method is not final, so subclasses can change the answer.
        return false;
    }
}
