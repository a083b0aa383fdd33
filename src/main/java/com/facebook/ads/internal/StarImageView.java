/*
 * Draws one rating star partly filled: first the whole star in the empty color, then its left
 * part, fillRatio of its width, over it in the fill color.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.widget.ImageView;

public class StarImageView extends ImageView {
    /**
     * Starts at 1, a full star; it is not clamped here, but setRating keeps it between 0 and 1.
     */
    private float fillRatio;
    private final Bitmap starBitmap;
    private final int emptyColor;
    private final int fillColor;

    public StarImageView(Context context, int emptyColor, int fillColor) {
        super(context);
        this.starBitmap = IconBitmapFactory.getBitmap(IconAsset.RATING_STAR);
        this.fillRatio = 1.0f;
        this.emptyColor = emptyColor;
        this.fillColor = fillColor;
    }

    public void setFillRatio(float fillRatio) {
        this.fillRatio = fillRatio;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The flag turns on bitmap filtering so the scaled star stays smooth.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps the star's alpha and replaces its color, so the shape is drawn flat in
        // emptyColor.
        paint.setColorFilter(new PorterDuffColorFilter(this.emptyColor, PorterDuff.Mode.SRC_IN));
        Rect fullDestRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(this.starBitmap, null, fullDestRect, paint);
        paint.setColorFilter(new PorterDuffColorFilter(this.fillColor, PorterDuff.Mode.SRC_ATOP));
        // The same fraction of bitmap and view is used, so a ratio of 0.5 with a 64px bitmap takes
        // source columns 0 to 32 and draws them into the left half of the view.
        Rect filledSourceRect = new Rect(0, 0, (int) (this.fillRatio * this.starBitmap.getWidth()), this.starBitmap.getHeight());
        Rect filledDestRect = new Rect(0, 0, (int) (this.fillRatio * getWidth()), getHeight());
        canvas.drawBitmap(this.starBitmap, filledSourceRect, filledDestRect, paint);
    }
}
