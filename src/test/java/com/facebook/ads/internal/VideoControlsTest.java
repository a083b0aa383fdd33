package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoControlsTest {

    private VideoPlayerView player;
    private ProgressBarLayout layout;
    private ProgressBar bar;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        Uri video = Uri.parse("file:///ad.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), video),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        player = new VideoPlayerView(RuntimeEnvironment.getApplication());
        player.setVideoURI(video);
        layout = new ProgressBarLayout(RuntimeEnvironment.getApplication());
        bar = (ProgressBar) layout.getChildAt(0);
        layout.attach(player);
        player.start();
        idle(0);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void barFollowsThePlayingVideoUntilDetached() {
        idle(250);
        // Position 250 of 4000: animates from 625 towards 1250, the position 250 ms later.
        assertEquals(625, bar.getProgress());
        idle(125);
        assertEquals(937, bar.getProgress());
        idle(3625);
        int end = bar.getProgress();
        assertTrue(end >= 9375);
        idle(500);
        assertEquals(end, bar.getProgress());
        // Played again: the start event resets the bar.
        player.start();
        idle(0);
        assertEquals(0, bar.getProgress());
        layout.detach(player);
        idle(1000);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void barMovesOnlyForwardAndNotAtTheEnd() {
        player.seekTo(1000);
        // A step of the clock past the next vsync runs one animation frame; the first starts it.
        idle(20);
        assertEquals(2500, bar.getProgress());
        idle(125);
        // Halfway through the 250 ms look-ahead towards 3125.
        assertEquals(2812, bar.getProgress());
        int held = bar.getProgress();
        player.seekTo(500);
        idle(300);
        assertEquals(held, bar.getProgress());
        player.seekTo(4000);
        idle(500);
        assertEquals(held, bar.getProgress());
        assertEquals(4000, player.getCurrentPositionInMillis());
    }

    @Test
    public void barKeepsItsRangeOnLongVideos() throws Exception {
        Uri video = Uri.parse("file:///long.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), video),
                new ShadowMediaPlayer.MediaInfo(400000, 0));
        player.setVideoURI(video);
        player.start();
        idle(0);
        player.seekTo(300000);
        idle(20);
        assertEquals(7500, bar.getProgress());
        idle(250);
        // The progress event after the seek: position 300250 animates from 7506 towards 7512.
        assertTrue(bar.getProgress() >= 7506 && bar.getProgress() <= 7512);
    }

    @Test
    public void buttonDrawsPlayWhenCheckedAndPauseOtherwise() {
        PlayPauseButton button = new PlayPauseButton(RuntimeEnvironment.getApplication(), true);
        final List<RectF> shapes = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                shapes.add(bounds);
            }
        };
        button.setChecked(true);
        button.draw(canvas);
        assertEquals(Arrays.asList(new RectF(26.5F, 15.5F, 90.0F, 84.5F)), shapes);
        shapes.clear();
        button.setChecked(false);
        button.draw(canvas);
        assertEquals(Arrays.asList(new RectF(29.0F, 21.0F, 45.0F, 79.0F), new RectF(55.0F, 21.0F, 71.0F, 79.0F)), shapes);
    }
}
