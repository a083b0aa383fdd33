/*
 * Finishes or reverts the fade-out started by AlphaVisibility, writing straight into that object's
 * package-private fields. An ended fade leaves the view hidden in state d, and a cancelled one
 * puts it back to shown. Both callbacks then detach this listener and null the stored animator, so
 * a later AlphaVisibility.cancel finds nothing to cancel.
 */
package com.facebook.ads.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AlphaHideListener
  extends AnimatorListenerAdapter
{
  final AlphaVisibility visibility;
  
  AlphaHideListener(AlphaVisibility visibility)
  {
    this.visibility = visibility;
  }
  
  @Override
  public void onAnimationCancel(Animator animation)
  {
    // A cancelled fade-out reverts to shown: VISIBLE when goneWhenHidden, then alpha 1 and state b.
    if (this.visibility.goneWhenHidden) {
      AdUiUtils.setVisibility(this.visibility.targetView, View.VISIBLE);
    }
    this.visibility.targetView.setAlpha(1.0F);
    this.visibility.state = VisibilityTransition.State.b;
    if (this.visibility.animator != null)
    {
      // setListener(null) detaches this object from the view's animator; the next fade installs
      // its own listener.
      this.visibility.animator.setListener(null);
      this.visibility.animator = null;
    }
  }
  
  @Override
  public void onAnimationEnd(Animator animation)
  {
    // GONE is set only once the fade-out has ended.
    if (this.visibility.goneWhenHidden) {
      AdUiUtils.setVisibility(this.visibility.targetView, View.GONE);
    }
    this.visibility.state = VisibilityTransition.State.d;
    if (this.visibility.animator != null)
    {
      this.visibility.animator.setListener(null);
      this.visibility.animator = null;
    }
  }
}
