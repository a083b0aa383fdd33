package com.facebook.ads.internal;

/** A plug-in of the player: attached with attach, detached with detach. */
public interface VideoPlayerPlugin {

    /**
     * Both methods receive the player, so a plug-in need not keep its own reference.
     */
    void attach(VideoPlayerView player);

    void detach(VideoPlayerView player);
}
