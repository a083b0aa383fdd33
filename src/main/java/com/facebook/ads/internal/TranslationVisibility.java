/*
 * Shows or hides a view by sliding its translationY between hiddenTranslationY and
 * shownTranslationY, with VISIBLE set before every show and GONE after every completed hide.
 * Animated changes run a ValueAnimator that sets translationY each frame; its listener sets the
 * final state, and a cancel snaps to the end the slide was leaving through the unanimated show or
 * hide. State a is set while sliding in, b once shown, c while sliding out and d once hidden; the
 * initial d does not move the view. The constructor takes the hidden value before the shown one,
 * the reverse of HeightVisibility.
 */
package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;

public class TranslationVisibility
  implements VisibilityTransition
{
  final View targetView;
  private final int duration;
  private final int shownTranslationY;
  private final int hiddenTranslationY;
  @Nullable
  ValueAnimator animator;
  VisibilityTransition.State state = VisibilityTransition.State.d;
  
  public TranslationVisibility(View view, int duration, int hiddenTranslationY, int shownTranslationY)
  {
    this.targetView = view;
    this.duration = duration;
    this.hiddenTranslationY = hiddenTranslationY;
    this.shownTranslationY = shownTranslationY;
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
    // Does nothing unless an animated change is running, since only those set animator and each
    // finish or cancel clears it.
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
    // VISIBLE is set on every show before the view moves, whether animated or not.
    AdUiUtils.setVisibility(this.targetView, View.VISIBLE);
    if (animated)
    {
      this.state = VisibilityTransition.State.a;
      // State stays a until the end sets b. A cancel calls hide(false), which snaps to
      // hiddenTranslationY, sets GONE and sets state d.
      this.animator = createTranslationAnimator(this.targetView, this.hiddenTranslationY, this.shownTranslationY);
      this.animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator animation)
        {
          TranslationVisibility.this.hide(false);
          if (TranslationVisibility.this.animator != null)
          {
            // Removing listeners keeps the end callback, which ValueAnimator.cancel fires after
            // this one, from setting state b over the d that hide(false) just set.
            TranslationVisibility.this.animator.removeAllListeners();
            TranslationVisibility.this.animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator animation)
        {
          // Translation already sits at shownTranslationY from the last update, so only the
          // reference and the state change.
          TranslationVisibility.this.animator = null;
          TranslationVisibility.this.state = VisibilityTransition.State.b;
          if (TranslationVisibility.this.animator != null)
          {
            TranslationVisibility.this.animator.removeAllListeners();
            TranslationVisibility.this.animator = null;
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
    // An unanimated show jumps straight to shownTranslationY and state b without passing through
    // a.
    this.targetView.setTranslationY(this.shownTranslationY);
    this.state = VisibilityTransition.State.b;
  }
  
  void hide(final boolean animated)
  {
    if (animated)
    {
      this.state = VisibilityTransition.State.c;
      // State is c while moving. The end sets d and then sets GONE; a cancel snaps back through
      // show(false) and sets state b.
      this.animator = createTranslationAnimator(this.targetView, this.shownTranslationY, this.hiddenTranslationY);
      this.animator.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationCancel(Animator animation)
        {
          TranslationVisibility.this.show(false);
          if (TranslationVisibility.this.animator != null)
          {
            // Likewise, the end callback that follows a cancel must not set d and GONE after
            // show(false) has put the view back.
            TranslationVisibility.this.animator.removeAllListeners();
            TranslationVisibility.this.animator = null;
          }
        }
        
        @Override
        public void onAnimationEnd(Animator animation)
        {
          TranslationVisibility.this.state = VisibilityTransition.State.d;
          AdUiUtils.setVisibility(TranslationVisibility.this.targetView, View.GONE);
          if (TranslationVisibility.this.animator != null)
          {
            TranslationVisibility.this.animator.removeAllListeners();
            TranslationVisibility.this.animator = null;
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
    // Translation is applied before GONE, matching the order at the end of the animated path.
    this.targetView.setTranslationY(this.hiddenTranslationY);
    AdUiUtils.setVisibility(this.targetView, View.GONE);
    this.state = VisibilityTransition.State.d;
  }
  
  private ValueAnimator createTranslationAnimator(final View view, int fromY, int toY)
  {
    // Values are whole pixels; for example, hidden 300 to shown 0 over 200 ms is at 150 after 100
    // ms under the default ease-in-out curve.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] { fromY, toY });
    valueAnimator.setDuration(this.duration);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        view.setTranslationY((Integer)animation.getAnimatedValue());
      }
    });
    return valueAnimator;
  }
}
