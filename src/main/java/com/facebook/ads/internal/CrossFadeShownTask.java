/*
 * Runs once the fade-in's duration has passed, posted by CrossFadeVisibility: it sets state b and
 * replaces the finished TransitionDrawable with the plain shown drawable.
 */
package com.facebook.ads.internal;

class CrossFadeShownTask
  implements Runnable
{
  final CrossFadeVisibility visibility;
  
  CrossFadeShownTask(CrossFadeVisibility visibility)
  {
    this.visibility = visibility;
  }
  
  @Override
  public void run()
  {
    this.visibility.state = VisibilityTransition.State.b;
    AdUiUtils.setBackground(this.visibility.targetView, this.visibility.shownDrawable);
  }
}
