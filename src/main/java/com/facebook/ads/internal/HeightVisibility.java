/*
 * Shows or hides a view by changing its layout height between hiddenHeight and shownHeight, with
 * GONE while hidden. Animated changes run a ValueAnimator that rewrites LayoutParams.height on
 * each frame; its listener sets the final state, and a cancel snaps the view to the end it was
 * leaving through the unanimated show or hide. State a is set while growing, b once shown, c while
 * shrinking and d once hidden; the initial d does not change the view. Both paths edit the view's
 * existing LayoutParams in place, so the view needs them, as it has once added to a parent.
 */
package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public class HeightVisibility
  implements VisibilityTransition
{
  final View targetView;
  private final int duration;
  private final int shownHeight;
  private final int hiddenHeight;
  @Nullable
  ValueAnimator animator;
  VisibilityTransition.State state = VisibilityTransition.State.d;
  
  public HeightVisibility(View view, int duration, int shownHeight, int hiddenHeight)
  {
    this.targetView = view;
    this.duration = duration;
    this.shownHeight = shownHeight;
    this.hiddenHeight = hiddenHeight;
  }
  
  @Override
  public void showOrHide(boolean animated, boolean hide)
  {
    if (hide)
    {
      hide(animated);
      return;
    }
    show(animated);
  }
  
  @Override
  public void cancel()
  {
    // Does nothing when no animation is running, including after an unanimated change, since only
    // the animated paths set animator.
    if (this.animator != null) {
      this.animator.cancel();
    }
  }
  
  @Override
  public final VisibilityTransition.State getState()
  {
    return this.state;
  }
  
  void show(final boolean animated)
  {
    // VISIBLE is set on every show, before the height changes, whether animated or not.
    AdUiUtils.setVisibility(this.targetView, View.VISIBLE);
    if (animated)
    {
      this.state = VisibilityTransition.State.a;
      this.animator = createHeightAnimator(this.hiddenHeight, this.shownHeight, this.targetView);
      this.animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator animation)
        {
          HeightVisibility.this.hide(false);
          if (HeightVisibility.this.animator != null)
          {
            // Removing the listeners stops the end callback, which ValueAnimator.cancel also fires
            // after the cancel callback, from setting state b over the d just set by hide(false).
            HeightVisibility.this.animator.removeAllListeners();
            HeightVisibility.this.animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator animation)
        {
          // Height already equals shownHeight from the last update, so only the reference and the
          // state need changing.
          HeightVisibility.this.animator = null;
          HeightVisibility.this.state = VisibilityTransition.State.b;
        }
        
        @Override
        public void onAnimationRepeat(Animator animation) {}
        
        @Override
        public void onAnimationStart(Animator animation) {}
      });
      this.animator.start();
      return;
    }
    ViewGroup.LayoutParams layoutParams = this.targetView.getLayoutParams();
    layoutParams.height = this.shownHeight;
    this.targetView.setLayoutParams(layoutParams);
    this.state = VisibilityTransition.State.b;
  }
  
  void hide(final boolean animated)
  {
    if (animated)
    {
      this.state = VisibilityTransition.State.c;
      // State is c while shrinking. The end sets d and then sets GONE; a cancel snaps back to
      // shownHeight through show(false).
      this.animator = createHeightAnimator(this.shownHeight, this.hiddenHeight, this.targetView);
      this.animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator animation)
        {
          HeightVisibility.this.show(false);
          if (HeightVisibility.this.animator != null)
          {
            // As on the show side, removing listeners keeps the end callback that follows a cancel
            // from setting d and GONE after show(false) has restored the view.
            HeightVisibility.this.animator.removeAllListeners();
            HeightVisibility.this.animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator animation)
        {
          HeightVisibility.this.state = VisibilityTransition.State.d;
          AdUiUtils.setVisibility(HeightVisibility.this.targetView, View.GONE);
          if (HeightVisibility.this.animator != null)
          {
            HeightVisibility.this.animator.removeAllListeners();
            HeightVisibility.this.animator = null;
          }
        }
        
        @Override
        public void onAnimationRepeat(Animator animation) {}
        
        @Override
        public void onAnimationStart(Animator animation) {}
      });
      this.animator.start();
      return;
    }
    ViewGroup.LayoutParams layoutParams = this.targetView.getLayoutParams();
    // Height is set before GONE, matching the order at the end of the animated path.
    layoutParams.height = this.hiddenHeight;
    this.targetView.setLayoutParams(layoutParams);
    AdUiUtils.setVisibility(this.targetView, View.GONE);
    this.state = VisibilityTransition.State.d;
  }
  
  private ValueAnimator createHeightAnimator(int fromHeight, int toHeight, final View view)
  {
    // ofInt interpolates whole pixel heights, and each update reassigns the LayoutParams, which
    // requests a new layout on every frame. Example: 0 to 200 over 300 ms reaches 100 at 150 ms
    // under the default ease-in-out curve.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] { fromHeight, toHeight });
    valueAnimator.setDuration(this.duration);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        int height = (Integer)animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
      }
    });
    return valueAnimator;
  }
}
