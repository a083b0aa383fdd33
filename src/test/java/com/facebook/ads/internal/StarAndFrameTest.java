package com.facebook.ads.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarAndFrameTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIconDecodesFromItsResource() {
        for (IconAsset asset : IconAsset.values()) {
            Bitmap bitmap = IconBitmapFactory.getBitmap(asset);
            assertEquals(asset.name(), 24, bitmap.getWidth());
            assertEquals(asset.name(), 24, bitmap.getHeight());
        }
    }

    @Test
    public void ratingFillsStarsInTurn() throws Exception {
        StarRatingView view = new StarRatingView(context, 30, 5, 0xff888888, 0xffffcc00);
        view.setRating(3.5f);
        Field ratio = StarImageView.class.getDeclaredField("fillRatio");
        ratio.setAccessible(true);
        float[] expected = {1f, 1f, 1f, 0.5f, 0f};
        assertEquals(5, view.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], ratio.getFloat(view.getChildAt(i)), 0f);
        }
    }

    @Test
    public void fullCircleCornersAreHalfTheShorterSide() throws Exception {
        RoundedFrameLayout frame = new RoundedFrameLayout(context);
        frame.layout(0, 0, 100, 60);
        Method radii = RoundedFrameLayout.class.getDeclaredMethod("getRadiiForCircularImage");
        radii.setAccessible(true);
        float[] r = new float[8];
        java.util.Arrays.fill(r, 30f);
        assertArrayEquals(r, (float[]) radii.invoke(frame), 0f);
    }
}
