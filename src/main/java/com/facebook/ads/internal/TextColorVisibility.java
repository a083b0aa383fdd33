/*
 * Shows or hides a TextView by moving its text color between hiddenColor and shownColor.
 * showOrHide only picks the direction, and animateTextColor does the work: animated changes run an
 * ObjectAnimator on the textColor property with TextColorAnimationListener finishing the state,
 * and instant changes set the color and state at once; the listener also calls it to revert a
 * cancel. The view is held as a View but cast to TextView on each change, so it must be a
 * TextView.
 */
package com.facebook.ads.internal;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

public class TextColorVisibility
  implements VisibilityTransition
{
  private final View targetView;
  private final int duration;
  private final int shownColor;
  final int hiddenColor;
  @Nullable
  ValueAnimator animator;
  VisibilityTransition.State state = VisibilityTransition.State.d;
  
  public TextColorVisibility(View view, int duration, int hiddenColor, int shownColor)
  {
    this.duration = duration;
    this.targetView = view;
    this.hiddenColor = hiddenColor;
    this.shownColor = shownColor;
  }
  
  @Override
  public void showOrHide(boolean animated, boolean hide)
  {
    animateTextColor(hide ? this.shownColor : this.hiddenColor, hide ? this.hiddenColor : this.shownColor, animated);
  }
  
  @Override
  public void cancel()
  {
    if (this.animator != null) {
      this.animator.cancel();
    }
  }
  
  @Override
  public final VisibilityTransition.State getState()
  {
    return this.state;
  }
  
  void animateTextColor(int fromColor, int toColor, boolean animated)
  {
    if (animated)
    {
      // While animating, state is a when starting from hiddenColor, otherwise c.
      this.state = fromColor == this.hiddenColor ? VisibilityTransition.State.a : VisibilityTransition.State.c;
      TextView textView = (TextView)this.targetView;
      int[] colors = new int[2];
      colors[0] = fromColor;
      colors[1] = toColor;
      this.animator = ObjectAnimator.ofInt(textView, "textColor", colors);
      // ArgbEvaluator blends each color channel on its own; evaluating the packed ints directly
      // would pass through unrelated colors.
      this.animator.setEvaluator(new ArgbEvaluator());
      this.animator.setDuration(this.duration);
      this.animator.addListener(new TextColorAnimationListener(this, fromColor, toColor));
      this.animator.start();
      return;
    }
    ((TextView)this.targetView).setTextColor(toColor);
    // Without animation, state is b when ending on shownColor, otherwise d.
    this.state = toColor == this.shownColor ? VisibilityTransition.State.b : VisibilityTransition.State.d;
  }
}
