package com.facebook.ads.internal;

/** Subscriber to the player's completion events. */
public abstract class VideoCompleteSubscriber extends EventSubscriber<VideoCompleteEvent> {

    /**
     * Hands the event class to EventSubscriber, tying this subscriber to completion events.
     */
    public VideoCompleteSubscriber() {
        super(VideoCompleteEvent.class);
    }
}
