/*
 * Runs ExampleActivity under Robolectric, passing the ad server from the example.adServer
 * property. It drives the main looper until the status text no longer starts with "Loading", plus
 * one second for images, or until 20 seconds have passed. Then it prints every visible non-empty
 * text in the view tree. Finally it renders the decor view into a bitmap 1080 px wide and saves it
 * as a PNG under target.
 */
package example;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The example's host, in the place of a device: Robolectric builds ExampleActivity, this waits
 * for the ads, prints the texts on the screen and saves a picture of it. Not a test: run it with
 * `mvn -q -Pexample test` (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                .putExtra(ExampleActivity.EXTRA_AD_SERVER, System.getProperty("example.adServer"));
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();

        // Hard limit of 20 s from now, which holds even if the status never changes.
        long deadline = System.currentTimeMillis() + 20_000;
        // Waits for the answer, then a moment more for the images.
        long imagesDeadline = Long.MAX_VALUE;
        // The loop stops at the earlier of the two deadlines; imagesDeadline stays at
        // Long.MAX_VALUE until the status changes. Example: the status changes at 3.2 s, so the
        // loop ends near 4.2 s instead of at 20 s.
        while (System.currentTimeMillis() < Math.min(deadline, imagesDeadline)) {
            // The Long.MAX_VALUE check sets the image deadline only once, on the first pass that
            // sees the changed status.
            if (imagesDeadline == Long.MAX_VALUE && !activity.status.getText().toString().startsWith("Loading")) {
                imagesDeadline = System.currentTimeMillis() + 1_000;
            }
            Thread.sleep(20);
            // Runs the tasks queued on the main looper since the last pass; the listener callbacks
            // posted there only run through this.
            ShadowLooper.idleMainLooper();
        }

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);

        // Exactly 1080 px wide and at most 2400 px high, so the picture is as tall as the content,
        // up to that limit.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        // Must follow layout, since getWidth and getHeight are 0 before the view is laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/example.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/example.png");
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE hides its whole subtree, and a
     * TextView with empty text prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
