/*
 * Finishes or reverts the fade-in started by AlphaVisibility. Ending only has to set state b,
 * since VISIBLE was applied before the fade began and alpha has reached 1, while a cancel reverts
 * to the hidden look. Both callbacks detach the listener and null the shared animator.
 */
package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AlphaShowListener
  extends AnimatorListenerAdapter
{
  final AlphaVisibility visibility;
  
  AlphaShowListener(AlphaVisibility visibility)
  {
    this.visibility = visibility;
  }
  
  @Override
  public void onAnimationCancel(Animator animation)
  {
    // A cancelled fade-in reverts to hidden: GONE when goneWhenHidden, then alpha 0 and state d.
    if (this.visibility.goneWhenHidden) {
      AdUiUtils.setVisibility(this.visibility.targetView, View.GONE);
    }
    this.visibility.targetView.setAlpha(0.0F);
    this.visibility.state = VisibilityTransition.State.d;
    if (this.visibility.animator != null)
    {
      this.visibility.animator.setListener(null);
      this.visibility.animator = null;
    }
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.visibility.state = VisibilityTransition.State.b;
    if (this.visibility.animator != null)
    {
      this.visibility.animator.setListener(null);
      this.visibility.animator = null;
    }
  }
}
