package com.facebook.ads.internal;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View helpers shared by the ad views. */
public class AdUiUtils {

    /**
     * The system metrics are read once when the class loads, so a later density change is not
     * picked up.
     */
    public static final DisplayMetrics DISPLAY_METRICS = Resources.getSystem().getDisplayMetrics();
    public static final float DENSITY = DISPLAY_METRICS.density;

    public static int dpToPx(int dp) {
        // The result truncates toward zero: 3 dp at density 2.625 gives 7 px, not 8.
        return (int) (dp * DENSITY);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /** Sets the visibility of a view that may be null. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void generateViewId(View view) {
        view.setId(View.generateViewId());
    }

    /** Text size in sp; text that is not to be translated keeps its own layout direction. */
    public static void applyTextStyle(TextView textView, boolean isTranslatable, int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (!isTranslatable) {
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
    }

    public static void setupCallToAction(TextView callToAction) {
        callToAction.setGravity(Gravity.CENTER);
        callToAction.setMaxLines(1);
        callToAction.setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Lines beyond the first that the text needs and that fit in the given height. */
    public static int getExtraLines(TextView textView, int height) {
        // Line height must be non-zero. For example, line height 40, height 100 and 5 lines needed
        // give min(2, 4) = 2. Before layout the line count is 0, which gives max(0, -1) = 0.
        return Math.max(0, Math.min(height / textView.getLineHeight(), textView.getLineCount() - 1));
    }

    /** Widens the child's touch area inside the parent by the vertical and horizontal amounts. */
    public static void expandTouchArea(final ViewGroup parent, final View child, final int vertical, final int horizontal) {
        // Posted to run later on the UI thread, after pending layout, so that the child's bounds
        // in the parent are known.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect area = new Rect();
                child.getDrawingRect(area);
                parent.offsetDescendantRectToMyCoords(child, area);
                area.top -= vertical;
                area.bottom += vertical;
                area.left -= horizontal;
                area.right += horizontal;
                // A parent holds one touch delegate, and this replaces any earlier one, so only
                // one child per parent can be widened.
                parent.setTouchDelegate(new TouchDelegate(area, child));
            }
        });
    }
}
