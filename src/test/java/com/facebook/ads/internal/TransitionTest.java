package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransitionTest {
    private View view;

    @Before
    public void attachView() {
        // Frames then come only as the clock moves, so a test can stop an animation halfway.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new View(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(100, 100));
    }

    private static void run(int ms) {
        for (int i = 0; i < ms; i += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void alphaShowsHidesAndRevertsOnCancel() {
        AlphaVisibility t = new AlphaVisibility(view, 100, true);
        t.showOrHide(false, false);
        assertEquals(VisibilityTransition.State.b, t.getState());
        assertEquals(1f, view.getAlpha(), 0f);
        t.showOrHide(true, true);
        assertEquals(VisibilityTransition.State.c, t.getState());
        run(300);
        assertEquals(VisibilityTransition.State.d, t.getState());
        assertEquals(View.GONE, view.getVisibility());

        t.showOrHide(true, false);
        assertEquals(VisibilityTransition.State.a, t.getState());
        assertEquals(View.VISIBLE, view.getVisibility());
        run(40);
        t.cancel();
        assertEquals(VisibilityTransition.State.d, t.getState());
        assertEquals(0f, view.getAlpha(), 0f);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void crossFadeEndsOnTimerAndCancelSettles() {
        ColorDrawable hidden = new ColorDrawable(0xff000000);
        ColorDrawable shown = new ColorDrawable(0xffffffff);
        CrossFadeVisibility t = new CrossFadeVisibility(view, 100, hidden, shown);
        t.showOrHide(true, false);
        assertEquals(VisibilityTransition.State.a, t.getState());
        run(100);
        assertEquals(VisibilityTransition.State.b, t.getState());
        assertSame(shown, view.getBackground());
        t.showOrHide(false, true);
        assertEquals(VisibilityTransition.State.d, t.getState());
        assertSame(hidden, view.getBackground());
        t.cancel();
        assertEquals(VisibilityTransition.State.d, t.getState());

        t.showOrHide(true, false);
        t.cancel();
        assertEquals(VisibilityTransition.State.d, t.getState());
        t.showOrHide(true, true);
        t.cancel();
        run(300);
        assertEquals(VisibilityTransition.State.b, t.getState());
    }

    @Test
    public void heightCancelSnapsToTheStartingEnd() {
        HeightVisibility t = new HeightVisibility(view, 100, 80, 0);
        t.showOrHide(true, false);
        assertEquals(VisibilityTransition.State.a, t.getState());
        run(300);
        assertEquals(VisibilityTransition.State.b, t.getState());
        assertEquals(80, view.getLayoutParams().height);

        t.showOrHide(true, true);
        run(40);
        t.cancel();
        assertEquals(VisibilityTransition.State.b, t.getState());
        assertEquals(80, view.getLayoutParams().height);

        t.showOrHide(true, false);
        t.cancel();
        assertEquals(VisibilityTransition.State.d, t.getState());
        assertEquals(0, view.getLayoutParams().height);
        assertEquals(View.GONE, view.getVisibility());
    }
}
