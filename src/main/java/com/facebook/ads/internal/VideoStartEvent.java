package com.facebook.ads.internal;

/** Player event: playback has started from the beginning. */
public class VideoStartEvent {
}
