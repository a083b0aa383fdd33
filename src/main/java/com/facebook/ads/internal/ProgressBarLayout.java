/*
 * Shows video playback progress as a thin horizontal bar once attached to a VideoPlayerView.
 * attach stores the player and subscribes four listeners on its event bus: progress and time
 * events each read duration and position, cancel the running animation and start a short linear
 * animation toward where playback should be 250 ms later, a start event zeroes the bar, and
 * completion only stops the animation. lastProgress keeps the position last animated from, so
 * events that report no forward movement leave the bar alone.
 */
package com.facebook.ads.internal;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class ProgressBarLayout
  extends RelativeLayout
  implements VideoPlayerPlugin
{
  /**
   * 6 dp in pixels; the cast truncates, so density 2.625 gives 15 px, not 15.75.
   */
  private static final int DEFAULT_HEIGHT = (int)(6.0F * AdUiUtils.DENSITY);
  private ObjectAnimator progressAnimator;
  private ProgressBar progressBar;
  @Nullable
  private VideoPlayerView player;
  /**
   * Starts at -1 so a first event at position 0 still passes the strictly-greater check; the start
   * listener sets it to 0.
   */
  private AtomicInteger lastProgress = new AtomicInteger(-1);
  private EventSubscriber progressListener = new VideoProgressSubscriber()
  {
    @Override
    public void onEvent(VideoProgressEvent event)
    {
      if (ProgressBarLayout.this.player == null) {
        return;
      }
      int duration = ProgressBarLayout.this.player.getDuration();
      int position = ProgressBarLayout.this.player.getCurrentPositionInMillis();
      // The running animation is cancelled even when this event is then ignored, so the bar stops
      // where it had got to.
      ProgressBarLayout.this.resetProgress();
      // Also returns at or past the end, which keeps a duration of 0 from reaching the divisions
      // below whenever position is 0 or more.
      if ((ProgressBarLayout.this.lastProgress.get() >= position) || (duration <= position)) {
        return;
      }
      // Animate towards the position expected 250 ms from now
      int fromProgress = (int) (10000L * position / duration);
      // Example: position 5000 of a 20000 ms video animates 2500 to 2625; at 19900 the target is
      // capped at 10000 and the animation at 100 ms. The 10000L keeps the product in long, since
      // an int would overflow past about 214748 ms.
      int toProgress = (int) (10000L * Math.min(250 + position, duration) / duration);
      // ObjectAnimator drives the bar through ProgressBar.setProgress, found from the "progress"
      // property name.
      ProgressBarLayout.this.progressAnimator = ObjectAnimator.ofInt(ProgressBarLayout.this.progressBar, "progress", new int[] { fromProgress, toProgress });
      ProgressBarLayout.this.progressAnimator.setDuration(Math.min(250, duration - position));
      ProgressBarLayout.this.progressAnimator.setInterpolator(new LinearInterpolator());
      ProgressBarLayout.this.progressAnimator.start();
      ProgressBarLayout.this.lastProgress.set(position);
    }
  };
  private EventSubscriber completionListener = new VideoCompleteSubscriber()
  {
    @Override
    public void onEvent(VideoCompleteEvent event)
    {
      // Leaves the bar at its last value and lastProgress unchanged.
      ProgressBarLayout.this.resetProgress();
    }
  };
  private EventSubscriber timeListener = new VideoTimeSubscriber()
  {
    @Override
    public void onEvent(VideoTimeEvent event)
    {
      int duration;
      int position;
      if (ProgressBarLayout.this.player != null)
      {
        duration = ProgressBarLayout.this.player.getDuration();
        position = ProgressBarLayout.this.player.getCurrentPositionInMillis();
        ProgressBarLayout.this.resetProgress();
        // Same steps as progressListener with the check inverted, so time and progress events move
        // the bar identically.
        if ((ProgressBarLayout.this.lastProgress.get() < position) && (duration > position))
        {
          int fromProgress = (int) (10000L * position / duration);
          int toProgress = (int) (10000L * Math.min(250 + position, duration) / duration);
          ProgressBarLayout.this.progressAnimator = ObjectAnimator.ofInt(ProgressBarLayout.this.progressBar, "progress", new int[] { fromProgress, toProgress });
          ProgressBarLayout.this.progressAnimator.setDuration(Math.min(250, duration - position));
          ProgressBarLayout.this.progressAnimator.setInterpolator(new LinearInterpolator());
          ProgressBarLayout.this.progressAnimator.start();
          ProgressBarLayout.this.lastProgress.set(position);
        }
      }
    }
  };
  private EventSubscriber startListener = new VideoStartSubscriber()
  {
    @Override
    public void onEvent(VideoStartEvent event)
    {
      if (ProgressBarLayout.this.player == null) {
        return;
      }
      ProgressBarLayout.this.resetProgress();
      // A zero-length animation from 0 to 0 puts the bar back at 0; with lastProgress 0, the next
      // update needs a position above 0.
      ProgressBarLayout.this.progressAnimator = ObjectAnimator.ofInt(ProgressBarLayout.this.progressBar, "progress", new int[] { 0, 0 });
      ProgressBarLayout.this.progressAnimator.setDuration(0L);
      ProgressBarLayout.this.progressAnimator.setInterpolator(new LinearInterpolator());
      ProgressBarLayout.this.progressAnimator.start();
      ProgressBarLayout.this.lastProgress.set(0);
    }
  };
  
  public ProgressBarLayout(Context context)
  {
    this(context, DEFAULT_HEIGHT, -12549889, 0);
  }
  
  public ProgressBarLayout(Context context, int height, int progressColor, int backgroundColor)
  {
    super(context);
    this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
    this.progressBar.setLayoutParams(layoutParams);
    setColors(progressColor, backgroundColor);
    // Progress is kept in ten-thousandths of the video duration
    this.progressBar.setMax(10000);
    addView(this.progressBar);
  }
  
  @Override
  public void attach(VideoPlayerView player)
  {
    this.player = player;
    // Registers all four listeners; detach removes the same four.
    player.getEventBus().subscribe(new EventSubscriber[] { this.completionListener, this.timeListener, this.progressListener, this.startListener });
  }
  
  @Override
  public void detach(VideoPlayerView player)
  {
    player.getEventBus().unsubscribe(new EventSubscriber[] { this.progressListener, this.timeListener, this.completionListener, this.startListener });
    // With player cleared, progress, time and start events that still arrive return early.
    this.player = null;
  }
  
  /**
   * Cancels any animation and drops the bar and player references. It does not unregister
   * listeners; detach does that.
   */
  public void release()
  {
    resetProgress();
    this.progressBar = null;
    this.player = null;
  }
  
  public void setColors(int progressColor, int backgroundColor)
  {
    ColorDrawable backgroundDrawable = new ColorDrawable(backgroundColor);
    // The secondary-progress layer shares the background color, so secondary progress is never
    // visible against it.
    ColorDrawable secondaryDrawable = new ColorDrawable(backgroundColor);
    // With max 10000, ProgressBar sets this drawable's level equal to progress, and ScaleDrawable
    // shows that share of the width from the start edge; scaleHeight -1 leaves the height
    // unscaled.
    ScaleDrawable progressDrawable = new ScaleDrawable(new ColorDrawable(progressColor), Gravity.START, 1.0F, -1.0F);
    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { backgroundDrawable, secondaryDrawable, progressDrawable });
    layerDrawable.setId(0, android.R.id.background);
    layerDrawable.setId(1, android.R.id.secondaryProgress);
    layerDrawable.setId(2, android.R.id.progress);
    this.progressBar.setProgressDrawable(layerDrawable);
  }
  
  private void resetProgress()
  {
    if (this.progressAnimator != null)
    {
      this.progressAnimator.cancel();
      // Clearing the target drops the animator's reference to the bar.
      this.progressAnimator.setTarget(null);
      this.progressAnimator = null;
      this.progressBar.clearAnimation();
    }
  }
}
