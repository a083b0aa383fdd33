/*
 * Builds an ad details block: a title of up to two lines above one horizontal row holding up to
 * three text groups, each with an optional icon and a trailing separator, followed by an AdChoices
 * and info icon pair. The setters fill each group and hide it when its text is null or empty.
 * toggleRowVisibility switches the row between the leading and tertiary groups and the secondary
 * group alone. onLayout caps the secondary and tertiary widths when the row is wider than the
 * view, and tapping the icon pair starts the reporting flow through the listener given at
 * construction.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdDetailsView extends LinearLayout {
    /**
     * These sizes are dp values turned into pixels once at class load, so they use the density
     * AdUiUtils held at that moment; iconSize is 14 times DENSITY, for example 28px at a density
     * of 2.
     */
    private static final int iconSize = (int) (AdUiUtils.DENSITY * 14.0f);
    private static final int spacingSmall = (int) (AdUiUtils.DENSITY * 8.0f);
    private static final int iconGap = (int) (AdUiUtils.DENSITY * 10.0f);
    private static final int touchAreaExpandVertical = (int) (AdUiUtils.DENSITY * 8.0f);
    private static final int touchAreaExpandHorizontal = (int) (AdUiUtils.DENSITY * 17.0f);
    /**
     * Picks which bitmap the secondary icon shows; it must be non-null because the constructor
     * calls equals on it.
     */
    private final AdDisplayType.Variant adType;
    private final String placementId;
    /**
     * The placement id and this listener are handed to startAdReportingFlow on each tap of the
     * icon row.
     */
    private final AdChoicesMenu.AdChoicesListener reportingListener;
    /**
     * Read at tap time rather than at construction, so it can be set or replaced later; until then
     * null is passed on.
     */
    @Nullable
    private AdReportingFlow reportingFlowListener;
    private TextView titleView;
    /**
     * Holds its children left to right in the order the constructor adds them; onLayout measures
     * it to find overflow.
     */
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

    /**
     * Creates every child once and leaves text and visibility to the setters, so until they are
     * called each group shows its icon and separator with empty text.
     */
    public AdDetailsView(Context context, String placementId, AdDisplayType.Variant adType, AdChoicesMenu.AdChoicesListener reportingListener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.placementId = placementId;
        this.adType = adType;
        this.reportingListener = reportingListener;
        this.titleView = new TextView(getContext());
        LayoutParams titleViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.topMargin = spacingSmall;
        this.titleView.setLayoutParams(titleViewLayoutParams);
        addView(this.titleView);
        this.textRowLayout = new LinearLayout(context);
        this.textRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.textRowLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The row wraps its content, so its measured width can exceed this view's width, which
        // onLayout handles.
        LayoutParams textRowLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textRowLayoutParams.topMargin = spacingSmall / 2;
        addView(this.textRowLayout, textRowLayoutParams);
        this.leadingTextView = new TextView(getContext());
        LayoutParams leadingTextViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leadingTextViewLayoutParams.leftMargin = spacingSmall / 2;
        this.leadingTextView.setLayoutParams(leadingTextViewLayoutParams);
        this.leadingIconView = new ImageView(getContext());
        this.leadingIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Opaque white; the tint assumes the icon sits on a dark background.
        this.leadingIconView.setColorFilter(Color.WHITE);
        this.leadingIconView.setImageBitmap(IconBitmapFactory.getBitmap(IconAsset.RATING_STAR));
        // Each icon is added before its text, so each group reads icon, text, separator.
        this.textRowLayout.addView(this.leadingIconView, new LayoutParams(iconSize, iconSize));
        this.textRowLayout.addView(this.leadingTextView);
        this.leadingSeparatorView = createSeparator();
        this.textRowLayout.addView(this.leadingSeparatorView);
        this.secondaryTextView = new TextView(getContext());
        this.secondaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.secondaryTextView.setMaxLines(1);
        LayoutParams secondaryTextViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondaryTextViewLayoutParams.leftMargin = spacingSmall / 2;
        this.secondaryTextView.setLayoutParams(secondaryTextViewLayoutParams);
        this.secondaryIconView = new ImageView(getContext());
        this.secondaryIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.secondaryIconView.setColorFilter(Color.WHITE);
        // The primary variant gets its own icon; every other variant shares one.
        this.secondaryIconView.setImageBitmap(IconBitmapFactory.getBitmap(this.adType.equals(AdDisplayType.Variant.PRIMARY) ? IconAsset.PRIMARY_VARIANT_ICON : IconAsset.OTHER_VARIANT_ICON));
        this.textRowLayout.addView(this.secondaryIconView, new LayoutParams(iconSize, iconSize));
        this.textRowLayout.addView(this.secondaryTextView);
        this.secondarySeparatorView = createSeparator();
        this.textRowLayout.addView(this.secondarySeparatorView);
        this.tertiaryTextView = new TextView(getContext());
        this.tertiaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.tertiaryTextView.setMaxLines(1);
        // Unlike the leading and secondary texts, the tertiary text has no left margin and no
        // icon.
        this.tertiaryTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.textRowLayout.addView(this.tertiaryTextView);
        this.tertiarySeparatorView = createSeparator();
        this.textRowLayout.addView(this.tertiarySeparatorView);
        this.iconRowLayout = new LinearLayout(getContext());
        this.iconRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.iconRowLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The icon row matches the text row's height, so its click area spans the full height of
        // the row.
        this.textRowLayout.addView(this.iconRowLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        ImageView adChoicesImageView = new ImageView(getContext());
        adChoicesImageView.setImageBitmap(IconBitmapFactory.getBitmap(IconAsset.AD_CHOICES_ICON));
        adChoicesImageView.setColorFilter(Color.WHITE);
        this.iconRowLayout.addView(adChoicesImageView, new LayoutParams(iconSize, iconSize));
        ImageView infoImageView = new ImageView(getContext());
        infoImageView.setImageBitmap(IconBitmapFactory.getBitmap(IconAsset.INFO_ICON));
        infoImageView.setColorFilter(Color.WHITE);
        LayoutParams infoImageViewLayoutParams = new LayoutParams(iconSize, iconSize);
        infoImageViewLayoutParams.leftMargin = iconGap;
        this.iconRowLayout.addView(infoImageView, infoImageViewLayoutParams);
        // The click is taken on the whole icon row rather than on either icon, so a tap anywhere
        // in it starts the flow with whatever reportingFlowListener holds at that moment.
        this.iconRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDetailsView.this.reportingListener.startAdReportingFlow(AdDetailsView.this.placementId, false, AdDetailsView.this.reportingFlowListener);
            }
        });
        // Enlarges the tap target of the small icon row past its bounds, using the two touch-area
        // expand values.
        AdUiUtils.expandTouchArea(this, this.iconRowLayout, touchAreaExpandVertical, touchAreaExpandHorizontal);
    }

    /**
     * Makes a fresh separator per call, since one view can have only one parent; equal left and
     * right margins of spacingSmall space it from its neighbours.
     */
    private TextView createSeparator() {
        TextView separatorView = new TextView(getContext());
        separatorView.setText("\u00b7");
        separatorView.setTextColor(Color.WHITE);
        AdUiUtils.applyTextStyle(separatorView, false, 14);
        LayoutParams separatorViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        separatorViewLayoutParams.leftMargin = spacingSmall;
        separatorViewLayoutParams.rightMargin = spacingSmall;
        separatorView.setLayoutParams(separatorViewLayoutParams);
        return separatorView;
    }

    /**
     * The two-line limit and end ellipsis are set after AdUiUtils.applyTextStyle, so they are the
     * last values applied to the title.
     */
    public void setTitle(String title, boolean isTranslatable, int size, int textColor) {
        this.titleView.setText(title);
        this.titleView.setTextColor(textColor);
        AdUiUtils.applyTextStyle(this.titleView, isTranslatable, size);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * A null or empty leadingText hides the star icon, the text and its separator together;
     * otherwise all three are shown, even if toggleRowVisibility had hidden them.
     */
    public void setLeadingText(String leadingText, boolean isTranslatable, int size, int textColor) {
        this.leadingTextView.setText(leadingText);
        this.leadingTextView.setTextColor(textColor);
        AdUiUtils.applyTextStyle(this.leadingTextView, isTranslatable, size);
        this.leadingIconView.setVisibility(TextUtils.isEmpty(leadingText) ? View.GONE : View.VISIBLE);
        this.leadingTextView.setVisibility(TextUtils.isEmpty(leadingText) ? View.GONE : View.VISIBLE);
        this.leadingSeparatorView.setVisibility(TextUtils.isEmpty(leadingText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as setLeadingText, applied to the secondary icon, text and separator.
     */
    public void setSecondaryText(String secondaryText, boolean isTranslatable, int size, int textColor) {
        this.secondaryTextView.setText(secondaryText);
        this.secondaryTextView.setTextColor(textColor);
        AdUiUtils.applyTextStyle(this.secondaryTextView, isTranslatable, size);
        this.secondaryIconView.setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.VISIBLE);
        this.secondaryTextView.setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.VISIBLE);
        this.secondarySeparatorView.setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule again for the tertiary group, which has only a text and a separator.
     */
    public void setTertiaryText(String tertiaryText, boolean isTranslatable, int size, int textColor) {
        this.tertiaryTextView.setText(tertiaryText);
        this.tertiaryTextView.setTextColor(textColor);
        AdUiUtils.applyTextStyle(this.tertiaryTextView, isTranslatable, size);
        this.tertiaryTextView.setVisibility(TextUtils.isEmpty(tertiaryText) ? View.GONE : View.VISIBLE);
        this.tertiarySeparatorView.setVisibility(TextUtils.isEmpty(tertiaryText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Affects only taps after this call, since the click handler reads the field each time.
     */
    public void setAdReportingFlowListener(AdReportingFlow listener) {
        this.reportingFlowListener = listener;
    }

    /**
     * Shows either the leading and tertiary groups or the secondary group, never both; a chosen
     * group is re-shown only when its text is non-empty, and the group not chosen is hidden
     * whatever its text. Text is kept, so toggling back restores the groups.
     */
    public void toggleRowVisibility(boolean showLeadingAndTertiary) {
        if (showLeadingAndTertiary) {
            if (!TextUtils.isEmpty(this.leadingTextView.getText())) {
                this.leadingIconView.setVisibility(View.VISIBLE);
                this.leadingTextView.setVisibility(View.VISIBLE);
                this.leadingSeparatorView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(this.tertiaryTextView.getText())) {
                this.tertiaryTextView.setVisibility(View.VISIBLE);
                this.tertiarySeparatorView.setVisibility(View.VISIBLE);
            }
            this.secondaryIconView.setVisibility(View.GONE);
            this.secondaryTextView.setVisibility(View.GONE);
            this.secondarySeparatorView.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(this.secondaryTextView.getText())) {
            this.secondaryIconView.setVisibility(View.VISIBLE);
            this.secondaryTextView.setVisibility(View.VISIBLE);
            this.secondarySeparatorView.setVisibility(View.VISIBLE);
        }
        this.leadingIconView.setVisibility(View.GONE);
        this.leadingTextView.setVisibility(View.GONE);
        this.leadingSeparatorView.setVisibility(View.GONE);
        this.tertiaryTextView.setVisibility(View.GONE);
        this.tertiarySeparatorView.setVisibility(View.GONE);
    }

    /**
     * Runs its work only when the bounds changed. Measuring the row with a spec of 0, which is
     * UNSPECIFIED mode, gives the width its children want within their current max widths.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int spec = MeasureSpec.getSize(0);
            this.textRowLayout.measure(spec, spec);
            int rowWidth = this.textRowLayout.getMeasuredWidth();
            // Overflow past right, the right edge of this view; it is taken from each truncatable
            // text so the ad icons stay on screen.
            int overflowWidth = rowWidth - right;
            if (overflowWidth > 0) {
                // For example a 300px row with right at 260 takes 40px off both the secondary and
                // tertiary texts so they ellipsize.
                this.secondaryTextView.setMaxWidth(this.secondaryTextView.getWidth() - overflowWidth);
                this.tertiaryTextView.setMaxWidth(this.tertiaryTextView.getWidth() - overflowWidth);
                return;
            }
            // With no overflow both caps are raised to the full row width, which undoes earlier
            // reductions because neither text can be wider than the row.
            this.secondaryTextView.setMaxWidth(rowWidth);
            this.tertiaryTextView.setMaxWidth(rowWidth);
        }
    }
}
