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
        t.a(false, false);
        assertEquals(sn.a.b, t.b());
        assertEquals(1f, view.getAlpha(), 0f);
        t.a(true, true);
        assertEquals(sn.a.c, t.b());
        run(300);
        assertEquals(sn.a.d, t.b());
        assertEquals(View.GONE, view.getVisibility());

        t.a(true, false);
        assertEquals(sn.a.a, t.b());
        assertEquals(View.VISIBLE, view.getVisibility());
        run(40);
        t.a();
        assertEquals(sn.a.d, t.b());
        assertEquals(0f, view.getAlpha(), 0f);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void crossFadeEndsOnTimerAndCancelSettles() {
        ColorDrawable hidden = new ColorDrawable(0xff000000);
        ColorDrawable shown = new ColorDrawable(0xffffffff);
        CrossFadeVisibility t = new CrossFadeVisibility(view, 100, hidden, shown);
        t.a(true, false);
        assertEquals(sn.a.a, t.b());
        run(100);
        assertEquals(sn.a.b, t.b());
        assertSame(shown, view.getBackground());
        t.a(false, true);
        assertEquals(sn.a.d, t.b());
        assertSame(hidden, view.getBackground());
        t.a();
        assertEquals(sn.a.d, t.b());

        t.a(true, false);
        t.a();
        assertEquals(sn.a.d, t.b());
        t.a(true, true);
        t.a();
        run(300);
        assertEquals(sn.a.b, t.b());
    }

    @Test
    public void heightCancelSnapsToTheStartingEnd() {
        HeightVisibility t = new HeightVisibility(view, 100, 80, 0);
        t.a(true, false);
        assertEquals(sn.a.a, t.b());
        run(300);
        assertEquals(sn.a.b, t.b());
        assertEquals(80, view.getLayoutParams().height);

        t.a(true, true);
        run(40);
        t.a();
        assertEquals(sn.a.b, t.b());
        assertEquals(80, view.getLayoutParams().height);

        t.a(true, false);
        t.a();
        assertEquals(sn.a.d, t.b());
        assertEquals(0, view.getLayoutParams().height);
        assertEquals(View.GONE, view.getVisibility());
    }
}
