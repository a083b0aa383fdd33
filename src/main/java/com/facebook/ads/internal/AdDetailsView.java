package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title above one row of rating, secondary and tertiary text with dot separators, ending in the ad
 * choices and info icons that start the report flow.
 */
public class AdDetailsView extends LinearLayout {
    private static final int iconSize = (int) (AdUiUtils.DENSITY * 14.0f);
    private static final int spacingSmall = (int) (AdUiUtils.DENSITY * 8.0f);
    private static final int iconGap = (int) (AdUiUtils.DENSITY * 10.0f);
    private static final int touchAreaExpandVertical = (int) (AdUiUtils.DENSITY * 8.0f);
    private static final int touchAreaExpandHorizontal = (int) (AdUiUtils.DENSITY * 17.0f);
    /**
     * Picks the secondary icon: PRIMARY shows its own icon, every other variant shares one.
     */
    private final AdDisplayType.Variant adType;
    private final String placementId;
    private final AdChoicesMenu.AdChoicesListener reportingListener;
    @Nullable
    private AdReportingFlow reportingFlowListener;
    private TextView titleView;
    private final LinearLayout textRowLayout;
    private TextView leadingTextView;
    private TextView secondaryTextView;
    private TextView tertiaryTextView;
    private ImageView leadingIconView;
    private ImageView secondaryIconView;
    private LinearLayout iconRowLayout;
    private TextView leadingSeparatorView;
    private TextView secondarySeparatorView;
    private TextView tertiarySeparatorView;

    public AdDetailsView(Context context, String placementId, AdDisplayType.Variant adType, AdChoicesMenu.AdChoicesListener reportingListener) {
        super(context);
        setOrientation(1);
        this.placementId = placementId;
        this.adType = adType;
        this.reportingListener = reportingListener;
        this.titleView = new TextView(getContext());
        LayoutParams titleViewLayoutParams = new LayoutParams(-1, -2);
        titleViewLayoutParams.topMargin = spacingSmall;
        this.titleView.setLayoutParams(titleViewLayoutParams);
        addView(this.titleView);
        this.textRowLayout = new LinearLayout(context);
        this.textRowLayout.setOrientation(0);
        this.textRowLayout.setGravity(16);
        LayoutParams textRowLayoutParams = new LayoutParams(-2, -2);
        textRowLayoutParams.topMargin = spacingSmall / 2;
        // Wraps its content so onLayout can measure how much it overflows the width given to this
        // view.
        addView(this.textRowLayout, textRowLayoutParams);
        this.leadingTextView = new TextView(getContext());
        LayoutParams leadingTextViewLayoutParams = new LayoutParams(-2, -2);
        leadingTextViewLayoutParams.leftMargin = spacingSmall / 2;
        this.leadingTextView.setLayoutParams(leadingTextViewLayoutParams);
        this.leadingIconView = new ImageView(getContext());
        this.leadingIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is opaque white; the tint assumes the icon sits on a dark background.
        this.leadingIconView.setColorFilter(-1);
        this.leadingIconView.setImageBitmap(IconBitmapFactory.getBitmap(IconAsset.RATING_STAR));
        // The child order of the row sets the order on screen: rating icon, rating text, dot,
        // secondary icon and text, dot, tertiary text, dot, ad icons.
        this.textRowLayout.addView(this.leadingIconView, new LayoutParams(iconSize, iconSize));
        this.textRowLayout.addView(this.leadingTextView);
        this.leadingSeparatorView = createSeparator();
        this.textRowLayout.addView(this.leadingSeparatorView);
        this.secondaryTextView = new TextView(getContext());
        this.secondaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.secondaryTextView.setMaxLines(1);
        LayoutParams secondaryTextViewLayoutParams = new LayoutParams(-2, -2);
        secondaryTextViewLayoutParams.leftMargin = spacingSmall / 2;
        this.secondaryTextView.setLayoutParams(secondaryTextViewLayoutParams);
        this.secondaryIconView = new ImageView(getContext());
        this.secondaryIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.secondaryIconView.setColorFilter(-1);
        this.secondaryIconView.setImageBitmap(IconBitmapFactory.getBitmap(this.adType.equals(AdDisplayType.Variant.PRIMARY) ? IconAsset.PRIMARY_VARIANT_ICON : IconAsset.OTHER_VARIANT_ICON));
        this.textRowLayout.addView(this.secondaryIconView, new LayoutParams(iconSize, iconSize));
        this.textRowLayout.addView(this.secondaryTextView);
        this.secondarySeparatorView = createSeparator();
        this.textRowLayout.addView(this.secondarySeparatorView);
        this.tertiaryTextView = new TextView(getContext());
        this.tertiaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.tertiaryTextView.setMaxLines(1);
        this.tertiaryTextView.setLayoutParams(new LayoutParams(-2, -2));
        this.textRowLayout.addView(this.tertiaryTextView);
        this.tertiarySeparatorView = createSeparator();
        this.textRowLayout.addView(this.tertiarySeparatorView);
        this.iconRowLayout = new LinearLayout(getContext());
        this.iconRowLayout.setOrientation(0);
        this.iconRowLayout.setGravity(16);
        // Matches the row height so the icons centre vertically next to the text.
        this.textRowLayout.addView(this.iconRowLayout, new LayoutParams(-2, -1));
        ImageView adChoicesImageView = new ImageView(getContext());
        adChoicesImageView.setImageBitmap(IconBitmapFactory.getBitmap(IconAsset.AD_CHOICES_ICON));
        adChoicesImageView.setColorFilter(-1);
        this.iconRowLayout.addView(adChoicesImageView, new LayoutParams(iconSize, iconSize));
        ImageView infoImageView = new ImageView(getContext());
        infoImageView.setImageBitmap(IconBitmapFactory.getBitmap(IconAsset.INFO_ICON));
        infoImageView.setColorFilter(-1);
        LayoutParams infoImageViewLayoutParams = new LayoutParams(iconSize, iconSize);
        infoImageViewLayoutParams.leftMargin = iconGap;
        this.iconRowLayout.addView(infoImageView, infoImageViewLayoutParams);
        this.iconRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is false for this entry point; the placement id tells the
                // flow which ad is being reported.
                AdDetailsView.this.reportingListener.startAdReportingFlow(AdDetailsView.this.placementId, false, AdDetailsView.this.reportingFlowListener);
            }
        });
        // Enlarges the tap target of the small icon row past its bounds, using the two spacing
        // values.
        AdUiUtils.expandTouchArea(this, this.iconRowLayout, touchAreaExpandVertical, touchAreaExpandHorizontal);
    }

    /**
     * Each text group owns its own dot so hiding a group also hides the dot after it and no two
     * dots end up side by side.
     */
    private TextView createSeparator() {
        TextView separatorView = new TextView(getContext());
        separatorView.setText("\u00b7");
        separatorView.setTextColor(-1);
        AdUiUtils.applyTextStyle(separatorView, false, 14);
        LayoutParams separatorViewLayoutParams = new LayoutParams(-2, -1);
        separatorViewLayoutParams.leftMargin = spacingSmall;
        separatorViewLayoutParams.rightMargin = spacingSmall;
        separatorView.setLayoutParams(separatorViewLayoutParams);
        return separatorView;
    }

    public void setTitle(String title, boolean isTranslatable, int size, int textColor) {
        this.titleView.setText(title);
        this.titleView.setTextColor(textColor);
        AdUiUtils.applyTextStyle(this.titleView, isTranslatable, size);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setLeadingText(String leadingText, boolean isTranslatable, int size, int textColor) {
        this.leadingTextView.setText(leadingText);
        this.leadingTextView.setTextColor(textColor);
        AdUiUtils.applyTextStyle(this.leadingTextView, isTranslatable, size);
        // Empty or null text hides the icon, text and dot of its group together so no empty gap is
        // left.
        this.leadingIconView.setVisibility(TextUtils.isEmpty(leadingText) ? 8 : 0);
        this.leadingTextView.setVisibility(TextUtils.isEmpty(leadingText) ? 8 : 0);
        this.leadingSeparatorView.setVisibility(TextUtils.isEmpty(leadingText) ? 8 : 0);
    }

    public void setSecondaryText(String secondaryText, boolean isTranslatable, int size, int textColor) {
        this.secondaryTextView.setText(secondaryText);
        this.secondaryTextView.setTextColor(textColor);
        AdUiUtils.applyTextStyle(this.secondaryTextView, isTranslatable, size);
        this.secondaryIconView.setVisibility(TextUtils.isEmpty(secondaryText) ? 8 : 0);
        this.secondaryTextView.setVisibility(TextUtils.isEmpty(secondaryText) ? 8 : 0);
        this.secondarySeparatorView.setVisibility(TextUtils.isEmpty(secondaryText) ? 8 : 0);
    }

    public void setTertiaryText(String tertiaryText, boolean isTranslatable, int size, int textColor) {
        this.tertiaryTextView.setText(tertiaryText);
        this.tertiaryTextView.setTextColor(textColor);
        AdUiUtils.applyTextStyle(this.tertiaryTextView, isTranslatable, size);
        this.tertiaryTextView.setVisibility(TextUtils.isEmpty(tertiaryText) ? 8 : 0);
        this.tertiarySeparatorView.setVisibility(TextUtils.isEmpty(tertiaryText) ? 8 : 0);
    }

    public void setAdReportingFlowListener(AdReportingFlow listener) {
        this.reportingFlowListener = listener;
    }

    /**
     * Shows the rating and tertiary groups or only the secondary group, never both; a group with
     * no text stays hidden.
     */
    public void toggleRowVisibility(boolean showLeadingAndTertiary) {
        if (showLeadingAndTertiary) {
            if (!TextUtils.isEmpty(this.leadingTextView.getText())) {
                this.leadingIconView.setVisibility(0);
                this.leadingTextView.setVisibility(0);
                this.leadingSeparatorView.setVisibility(0);
            }
            if (!TextUtils.isEmpty(this.tertiaryTextView.getText())) {
                this.tertiaryTextView.setVisibility(0);
                this.tertiarySeparatorView.setVisibility(0);
            }
            // Hidden in any case, even with text, so the two modes never show at once.
            this.secondaryIconView.setVisibility(8);
            this.secondaryTextView.setVisibility(8);
            this.secondarySeparatorView.setVisibility(8);
            return;
        }
        if (!TextUtils.isEmpty(this.secondaryTextView.getText())) {
            this.secondaryIconView.setVisibility(0);
            this.secondaryTextView.setVisibility(0);
            this.secondarySeparatorView.setVisibility(0);
        }
        this.leadingIconView.setVisibility(8);
        this.leadingTextView.setVisibility(8);
        this.leadingSeparatorView.setVisibility(8);
        this.tertiaryTextView.setVisibility(8);
        this.tertiarySeparatorView.setVisibility(8);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // getSize of 0 is 0, so the spec is UNSPECIFIED with size 0 and the row is measured at
            // its natural, unclipped width.
            int spec = MeasureSpec.getSize(0);
            this.textRowLayout.measure(spec, spec);
            int rowWidth = this.textRowLayout.getMeasuredWidth();
            // Overflow past the right edge r of this view; it is taken from each truncatable text
            // so the ad icons stay on screen.
            int overflowWidth = rowWidth - right;
            if (overflowWidth > 0) {
                // For example a 300px row with r at 260 takes 40px off both the secondary and
                // tertiary texts so they ellipsize.
                this.secondaryTextView.setMaxWidth(this.secondaryTextView.getWidth() - overflowWidth);
                this.tertiaryTextView.setMaxWidth(this.tertiaryTextView.getWidth() - overflowWidth);
                return;
            }
            // No overflow: the natural width becomes the cap, which keeps an earlier, smaller cap
            // from staying in force.
            this.secondaryTextView.setMaxWidth(rowWidth);
            this.tertiaryTextView.setMaxWidth(rowWidth);
        }
    }
}
