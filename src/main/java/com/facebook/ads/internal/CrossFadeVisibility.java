/*
 * Shows or hides by cross-fading the view's background between a hidden and a shown drawable. Two
 * TransitionDrawables are built once, hidden-to-shown and shown-to-hidden; an animated change
 * installs one, starts it and posts a task that, after the same duration, sets the plain end
 * drawable and the final state. Every showOrHide first drops pending tasks, so a task from an
 * earlier change cannot overwrite a newer one.
 */
package com.facebook.ads.internal;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;

public class CrossFadeVisibility
  implements VisibilityTransition
{
  final View targetView;
  final Drawable hiddenDrawable;
  final Drawable shownDrawable;
  private final int duration;
  /**
   * Bound to the Looper of the thread that constructs this object, which must have one; the posted
   * tasks run on that thread.
   */
  private final Handler handler = new Handler();
  private TransitionDrawable forwardTransition;
  private TransitionDrawable reverseTransition;
  VisibilityTransition.State state = VisibilityTransition.State.d;
  
  public CrossFadeVisibility(View view, int duration, Drawable hiddenDrawable, Drawable shownDrawable)
  {
    this.duration = duration;
    this.targetView = view;
    this.hiddenDrawable = hiddenDrawable;
    this.shownDrawable = shownDrawable;
    this.forwardTransition = new TransitionDrawable(new Drawable[] { hiddenDrawable, shownDrawable });
    this.forwardTransition.setCrossFadeEnabled(true);
    this.reverseTransition = new TransitionDrawable(new Drawable[] { shownDrawable, hiddenDrawable });
    this.reverseTransition.setCrossFadeEnabled(true);
    // A TransitionDrawable first shows its first layer, so the view starts on hiddenDrawable,
    // matching state d.
    AdUiUtils.setBackground(this.targetView, this.forwardTransition);
  }
  
  @Override
  public void showOrHide(boolean animated, boolean hide)
  {
    if (hide)
    {
      this.handler.removeCallbacksAndMessages(null);
      if (animated)
      {
        this.state = VisibilityTransition.State.c;
        AdUiUtils.setBackground(this.targetView, this.reverseTransition);
        this.reverseTransition.startTransition(this.duration);
        this.handler.postDelayed(new CrossFadeHiddenTask(this), this.duration);
        return;
      }
      AdUiUtils.setBackground(this.targetView, this.hiddenDrawable);
      this.state = VisibilityTransition.State.d;
      return;
    }
    this.handler.removeCallbacksAndMessages(null);
    if (animated)
    {
      this.state = VisibilityTransition.State.a;
      AdUiUtils.setBackground(this.targetView, this.forwardTransition);
      this.forwardTransition.startTransition(this.duration);
      this.handler.postDelayed(new CrossFadeShownTask(this), this.duration);
      return;
    }
    AdUiUtils.setBackground(this.targetView, this.shownDrawable);
    this.state = VisibilityTransition.State.b;
  }
  
  @Override
  public void cancel()
  {
    this.handler.removeCallbacksAndMessages(null);
    // resetTransition returns each transition to its first layer, so a cancelled hide shows
    // shownDrawable and a cancelled show shows hiddenDrawable, matching the state set below.
    this.forwardTransition.resetTransition();
    this.reverseTransition.resetTransition();
    // Pending tasks are dropped and both transitions reset. State becomes d if it was a, b if it
    // was c, and stays as it is when no fade was running.
    this.state = this.state == VisibilityTransition.State.a ? VisibilityTransition.State.d : this.state == VisibilityTransition.State.c ? VisibilityTransition.State.b : this.state;
  }
  
  @Override
  public final VisibilityTransition.State getState()
  {
    return this.state;
  }
}
