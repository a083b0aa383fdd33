/*
 * Clips its drawing to a rounded rectangle rebuilt to the view's size on each draw. The corner
 * radii come from a 4dp default, from either setRadius, or from half the shorter side when full
 * circle corners are on.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.widget.RelativeLayout;

public class RoundedFrameLayout extends RelativeLayout {
    private static final int defaultCornerRadius = (int) (4.0f * AdUiUtils.DENSITY);
    /**
     * Eight values, an x and a y radius for each corner in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private static final float[] defaultRadii;

    static {
        defaultRadii = new float[]{defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius};
    }

    private float[] radii;
    private boolean fullCircleCorners;
    private final Path path;
    private final RectF rect;

    public RoundedFrameLayout(Context context) {
        super(context);
        this.radii = defaultRadii;
        this.fullCircleCorners = false;
        this.path = new Path();
        this.rect = new RectF();
        AdUiUtils.setBackgroundColor(this, Color.TRANSPARENT);
        // clipPath needs software rendering before API 18
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Takes dp and stores pixels; a radius of 6 at density 2 gives 12 on every corner.
     */
    public void setRadius(int radius) {
        int scaledRadius = (int) (radius * AdUiUtils.DENSITY);
        this.radii = new float[]{scaledRadius, scaledRadius, scaledRadius, scaledRadius, scaledRadius, scaledRadius, scaledRadius, scaledRadius};
    }

    /**
     * Used as given, in pixels with no density scaling, and must hold at least eight values for
     * addRoundRect.
     */
    public void setRadius(float[] radius) {
        this.radii = radius;
    }

    public void setFullCircleCorners(boolean fullCircleCorners) {
        this.fullCircleCorners = fullCircleCorners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.rect.set(0.0f, 0.0f, getWidth(), getHeight());
        this.path.reset();
        // Full circle corners win over the stored radii when set.
        float[] corners = this.fullCircleCorners ? getRadiiForCircularImage() : this.radii;
        this.path.addRoundRect(this.rect, corners, Path.Direction.CW);
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }

    /**
     * Half the shorter side on every corner: a 100 by 60 view gets 30, a pill shape, and only a
     * square view becomes a circle.
     */
    private float[] getRadiiForCircularImage() {
        int minAxis = Math.min(getWidth(), getHeight()) / 2;
        return new float[]{minAxis, minAxis, minAxis, minAxis, minAxis, minAxis, minAxis, minAxis};
    }
}
