package com.facebook.ads.internal;

/** A plug-in of the player: attached with a, detached with b. */
public interface VideoPlayerPlugin {

    void attach(VideoPlayerView player);

    void detach(VideoPlayerView player);
}
