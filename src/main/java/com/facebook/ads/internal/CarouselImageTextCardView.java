/*
 * Builds a vertical column inside the white card: an image that takes the height left over, then a
 * title, a subtitle and a full-width button. The setters only change text, so the image has to be
 * loaded through getImageCardView.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A carousel card: the image above a title, a subtitle and a button. */
public class CarouselImageTextCardView extends CarouselCardView {

    private final ImageView imageView;
    private final TextView title;
    private final TextView subtitle;
    private final TextView button;

    public CarouselImageTextCardView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(context);
        // adjustViewBounds lets the view resize to keep the image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        title = new TextView(context);
        // Text is sized in sp, 16 for the title and 14 for the rest; passing true leaves the text
        // direction as it is.
        AdUiUtils.applyTextStyle(title, true, 16);
        subtitle = new TextView(context);
        AdUiUtils.applyTextStyle(subtitle, true, 14);
        button = new TextView(context);
        AdUiUtils.applyTextStyle(button, true, 14);
        // The button is one centred line, ellipsized at the end, in white on a fixed blue.
        AdUiUtils.setupCallToAction(button);
        AdUiUtils.setBackgroundColor(button, Color.rgb(66, 103, 178));
        button.setTextColor(Color.WHITE);
        // A height of 0 with weight 1 gives the image whatever height remains after the three text
        // rows are measured.
        column.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(subtitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(button, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The column wraps its width and matches the card's height, which is what leaves the image
        // a share of that height.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageCardView() {
        return imageView;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }
}
