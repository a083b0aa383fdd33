/*
 * Finishes or reverts one color animation started by TextColorVisibility, remembering its from and
 * to colors. The end sets the final state by which color the animation started from, while a
 * cancel applies startColor again without animation, which also sets state from that color. Both
 * callbacks then remove listeners and null the shared animator.
 */
package com.facebook.ads.internal;

import android.animation.Animator;

class TextColorAnimationListener
  implements Animator.AnimatorListener
{
  final int startColor;
  final int endColor;
  final TextColorVisibility visibility;
  
  TextColorAnimationListener(TextColorVisibility visibility, int startColor, int endColor)
  {
    this.visibility = visibility;
    this.startColor = startColor;
    this.endColor = endColor;
  }
  
  @Override
  public void onAnimationCancel(Animator animation)
  {
    this.visibility.animateTextColor(this.endColor, this.startColor, false);
    if (this.visibility.animator != null)
    {
      // Removing listeners keeps the end callback, which cancel also fires, from replacing the
      // state the revert just set.
      this.visibility.animator.removeAllListeners();
      this.visibility.animator = null;
    }
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    // End state is b when the animation started from hiddenColor, otherwise d.
    this.visibility.state = this.startColor == this.visibility.hiddenColor ? VisibilityTransition.State.b : VisibilityTransition.State.d;
    if (this.visibility.animator != null)
    {
      this.visibility.animator.removeAllListeners();
      this.visibility.animator = null;
    }
  }
  
  @Override
  public void onAnimationRepeat(Animator animation) {}
  
  @Override
  public void onAnimationStart(Animator animation) {}
}
