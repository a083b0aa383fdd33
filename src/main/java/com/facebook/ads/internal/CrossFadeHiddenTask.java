/*
 * Runs once the fade-out's duration has passed, posted by CrossFadeVisibility: it sets state d and
 * replaces the finished TransitionDrawable with the plain hidden drawable.
 */
package com.facebook.ads.internal;

class CrossFadeHiddenTask
  implements Runnable
{
  final CrossFadeVisibility visibility;
  
  CrossFadeHiddenTask(CrossFadeVisibility visibility)
  {
    this.visibility = visibility;
  }
  
  @Override
  public void run()
  {
    this.visibility.state = VisibilityTransition.State.d;
    AdUiUtils.setBackground(this.visibility.targetView, this.visibility.hiddenDrawable);
  }
}
