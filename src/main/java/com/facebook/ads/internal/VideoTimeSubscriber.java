package com.facebook.ads.internal;

/** Subscriber to the player's time events. */
public abstract class VideoTimeSubscriber extends EventSubscriber<VideoTimeEvent> {

    /**
     * Hands the event class to EventSubscriber, tying this subscriber to seek time events.
     */
    public VideoTimeSubscriber() {
        super(VideoTimeEvent.class);
    }
}
