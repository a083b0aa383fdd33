package com.facebook.ads.internal;

/** Subscriber to the player's progress events. */
public abstract class VideoProgressSubscriber extends EventSubscriber<VideoProgressEvent> {

    /**
     * Hands the event class to EventSubscriber, tying this subscriber to progress events.
     */
    public VideoProgressSubscriber() {
        super(VideoProgressEvent.class);
    }
}
