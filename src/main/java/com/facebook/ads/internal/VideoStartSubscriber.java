package com.facebook.ads.internal;

/** Subscriber to the player's start events. */
public abstract class VideoStartSubscriber extends EventSubscriber<VideoStartEvent> {

    /**
     * Hands the event class to EventSubscriber, tying this subscriber to start events.
     */
    public VideoStartSubscriber() {
        super(VideoStartEvent.class);
    }
}
