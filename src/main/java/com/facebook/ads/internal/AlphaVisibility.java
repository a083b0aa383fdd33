/*
 * Implements VisibilityTransition by fading a view's alpha, recording progress in state: c while
 * fading out, d once hidden, a while fading in, b once shown. Animated changes use the view's
 * ViewPropertyAnimator, and AlphaHideListener or AlphaShowListener set the final state and clear
 * animator, while unanimated changes apply everything at once. Starting in state d does not touch
 * the view, so its alpha and visibility stay as they were until the first call.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Fades a view's alpha between 0 and 1. With goneWhenHidden, VISIBLE and GONE also run at the ends.
 */
public class AlphaVisibility
  implements VisibilityTransition
{
  final View targetView;
  final boolean goneWhenHidden;
  private final int duration;
  @Nullable
  ViewPropertyAnimator animator;
  VisibilityTransition.State state = VisibilityTransition.State.d;
  
  public AlphaVisibility(View view, int duration, boolean goneWhenHidden)
  {
    this.duration = duration;
    this.targetView = view;
    this.goneWhenHidden = goneWhenHidden;
  }
  
  @Override
  public void showOrHide(boolean animated, boolean hide)
  {
    if (hide)
    {
      this.state = VisibilityTransition.State.c;
      if (animated)
      {
        // The listener, not this method, moves state on to d and applies GONE.
        this.animator = this.targetView.animate().alpha(0.0F).setDuration(this.duration).setListener(new AlphaHideListener(this));
        return;
      }
      this.targetView.setAlpha(0.0F);
      if (this.goneWhenHidden) {
        AdUiUtils.setVisibility(this.targetView, View.GONE);
      }
      this.state = VisibilityTransition.State.d;
      return;
    }
    this.state = VisibilityTransition.State.a;
    // VISIBLE is set before the fade starts, not at its end.
    if (this.goneWhenHidden) {
      AdUiUtils.setVisibility(this.targetView, View.VISIBLE);
    }
    if (animated)
    {
      this.animator = this.targetView.animate().alpha(1.0F).setDuration(this.duration).setListener(new AlphaShowListener(this));
      return;
    }
    this.targetView.setAlpha(1.0F);
    this.state = VisibilityTransition.State.b;
  }
  
  @Override
  public void cancel()
  {
    // clearAnimation stops a View Animation set on the view; the property fade is stopped by
    // animator.cancel, whose cancel callback restores the state the fade started from.
    this.targetView.clearAnimation();
    if (this.animator != null) {
      this.animator.cancel();
    }
  }
  
  @Override
  public final VisibilityTransition.State getState()
  {
    return this.state;
  }
}
