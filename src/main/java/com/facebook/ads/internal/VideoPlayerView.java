/*
 * Wraps one MediaPlayer in a SurfaceView and turns its callbacks into events on a private
 * EventBus, which callers reach through getEventBus. setVideoURI resets the player and prepares it
 * asynchronously. A start() made before preparation only records the request, and the prepared
 * listener replays it. While playing, progressTask republishes a progress event on the main looper
 * every 250 ms until the player stops playing or completes, and each finished seek publishes a
 * time event. The surface callbacks attach and detach the display as the surface comes and goes.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Video player view: plays one video with a MediaPlayer on its surface and publishes on its event
 * bus a start event, a progress event every 250 ms while playing, a time event after each seek and
 * a completion event.
 */
public class VideoPlayerView extends SurfaceView implements SurfaceHolder.Callback {

    // The progress bar animates 250 ms ahead of each progress event, so it reaches the next in time.
    private static final int PROGRESS_INTERVAL_MS = 250;

    private final EventBus eventBus = new EventBus();
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper, so progress events are published on the UI thread whichever thread
     * calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the prepared listener and cleared by setVideoURI; startWhenPrepared holds a
     * start requested before that point.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself as soon as the player is no longer playing, so a
            // pause ends the chain without an explicit cancel.
            if (mediaPlayer.isPlaying()) {
                eventBus.publish(new VideoProgressEvent());
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        getHolder().addCallback(this);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                eventBus.publish(new VideoTimeEvent());
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cancels the pending tick so that no progress event follows the completion event.
                handler.removeCallbacks(progressTask);
                eventBus.publish(new VideoCompleteEvent());
            }
        });
    }

    public void setVideoURI(Uri uri) throws IOException {
        // Cleared before the reset, so a start during the new preparation waits for the prepared
        // listener to set it again.
        prepared = false;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(getContext(), uri);
        mediaPlayer.prepareAsync();
    }

    /** Starts playback now, or once the video is prepared. */
    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        mediaPlayer.start();
        eventBus.publish(new VideoStartEvent());
        // Removing the pending tick first keeps a repeated start from running two progress chains
        // side by side.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    public void seekTo(int positionMillis) {
        mediaPlayer.seekTo(positionMillis);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getCurrentPositionInMillis() {
        return mediaPlayer.getCurrentPosition();
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.setDisplay(null);
    }
}
