/*
 * Applies one fixed palette and two text sizes to template views. Titles and headlines are bold
 * black at 16sp, descriptions and bodies dark grey at 14sp, and the call to action bold white at
 * 14sp on BUTTON_COLOR. Every text style goes through the single private helper, so each
 * look-alike pair (title and headline, description and body) stays identical unless their
 * arguments change.
 */
package com.facebook.ads.internal;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;

/** The colours and text sizes of a template, applied to its views. */
public class NativeAdTextStyler {

    private static final int BACKGROUND_COLOR = Color.WHITE;
    private static final int TITLE_TEXT_COLOR = Color.BLACK;
    private static final int DESCRIPTION_TEXT_COLOR = Color.DKGRAY;
    /**
     * An ARGB value whose top byte is full alpha; without it the button background would be
     * transparent.
     */
    private static final int BUTTON_COLOR = 0xFF1E88E5;
    private static final int BUTTON_TEXT_COLOR = Color.WHITE;
    private static final int TITLE_TEXT_SIZE = 16;
    private static final int DESCRIPTION_TEXT_SIZE = 14;

    /** The background colour of the template. */
    public int getBackgroundColor() {
        return BACKGROUND_COLOR;
    }

    /** Sizes the options view's icon in dp and tints it like the descriptions. */
    public void styleAdOptionsView(AdOptionsView adOptionsView, int iconSizeDp) {
        adOptionsView.setIconSizeDp(iconSizeDp);
        // Reusing the description colour makes the options icon match the body text.
        adOptionsView.setIconColor(DESCRIPTION_TEXT_COLOR);
    }

    public void styleTitle(TextView textView) {
        style(textView, TITLE_TEXT_COLOR, TITLE_TEXT_SIZE, Typeface.BOLD);
    }

    public void styleHeadline(TextView textView) {
        style(textView, TITLE_TEXT_COLOR, TITLE_TEXT_SIZE, Typeface.BOLD);
    }

    public void styleDescription(TextView textView) {
        style(textView, DESCRIPTION_TEXT_COLOR, DESCRIPTION_TEXT_SIZE, Typeface.NORMAL);
    }

    public void styleBody(TextView textView) {
        style(textView, DESCRIPTION_TEXT_COLOR, DESCRIPTION_TEXT_SIZE, Typeface.NORMAL);
    }

    public void styleCallToAction(TextView textView) {
        style(textView, BUTTON_TEXT_COLOR, DESCRIPTION_TEXT_SIZE, Typeface.BOLD);
        textView.setBackgroundColor(BUTTON_COLOR);
    }

    private static void style(TextView textView, int color, int size, int typefaceStyle) {
        textView.setTextColor(color);
        // Sizes are in scaled pixels, so they follow the user's font-size setting, unlike the
        // options icon, which is sized in dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // Pairing Typeface.DEFAULT with a style lets the platform choose, or synthesise, the bold
        // face.
        textView.setTypeface(Typeface.DEFAULT, typefaceStyle);
    }
}
