/*
 * Draws its own icon in place of a button background: a triangle while checked and two vertical
 * bars otherwise. setChecked stores the flag and invalidates, and onDraw rebuilds the shapes on
 * every draw from a 100-unit grid scaled to the canvas, then lets Button draw its own content on
 * top.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.widget.Button;

public class PlayPauseButton
  extends Button
{
  private final Paint paint;
  private boolean checked = false;
  private final Path leftBarPath = new Path();
  private final Path rightBarPath = new Path();
  private final Path playPath = new Path();
  
  public PlayPauseButton(Context context)
  {
    this(context, false);
  }
  
  public PlayPauseButton(Context context, final boolean whiteIcon)
  {
    super(context);
    // Each path is stroked as well as filled, so every shape spreads about 1.5 px, half the 3 px
    // stroke, past its coordinates.
    this.paint = new Paint()
    {
      {
        setStyle(Paint.Style.FILL_AND_STROKE);
        setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(3.0F);
        setAntiAlias(true);
        setColor(whiteIcon ? Color.WHITE : -10066330);
      }
    };
    setClickable(true);
    AdUiUtils.setBackgroundColor(this, Color.TRANSPARENT);
  }
  
  public void setChecked(boolean checked)
  {
    this.checked = checked;
    refreshDrawableState();
    invalidate();
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    // Once switched to a software layer, nothing in this class switches it back.
    if (canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    // Shapes are laid out on a 100x100 grid scaled to the canvas
    float scale = Math.max(canvas.getWidth(), canvas.getHeight()) / 100.0F;
    // Example: a 48 by 40 canvas gives scale 0.48, so the triangle's lowest point lands at y
    // 40.56, just past the 40 px height; because the larger side sets the scale, a non-square view
    // can clip on its shorter side.
    if (this.checked)
    {
      // rewind empties each reused Path while keeping its storage, so redraws allocate no new
      // paths.
      this.playPath.rewind();
      this.playPath.moveTo(26.5F * scale, 15.5F * scale);
      this.playPath.lineTo(26.5F * scale, 84.5F * scale);
      this.playPath.lineTo(90.0F * scale, 50.0F * scale);
      this.playPath.lineTo(26.5F * scale, 15.5F * scale);
      this.playPath.close();
      canvas.drawPath(this.playPath, this.paint);
    }
    else
    {
      this.leftBarPath.rewind();
      this.leftBarPath.moveTo(29.0F * scale, 21.0F * scale);
      this.leftBarPath.lineTo(scale * 29.0F, 79.0F * scale);
      this.leftBarPath.lineTo(45.0F * scale, 79.0F * scale);
      this.leftBarPath.lineTo(scale * 45.0F, 21.0F * scale);
      this.leftBarPath.lineTo(29.0F * scale, 21.0F * scale);
      this.leftBarPath.close();
      this.rightBarPath.rewind();
      this.rightBarPath.moveTo(55.0F * scale, 21.0F * scale);
      this.rightBarPath.lineTo(scale * 55.0F, 79.0F * scale);
      this.rightBarPath.lineTo(71.0F * scale, 79.0F * scale);
      this.rightBarPath.lineTo(scale * 71.0F, 21.0F * scale);
      this.rightBarPath.lineTo(55.0F * scale, 21.0F * scale);
      this.rightBarPath.close();
      canvas.drawPath(this.leftBarPath, this.paint);
      canvas.drawPath(this.rightBarPath, this.paint);
    }
    super.onDraw(canvas);
  }
}
