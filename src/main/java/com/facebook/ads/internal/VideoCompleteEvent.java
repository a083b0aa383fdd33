package com.facebook.ads.internal;

/** Player event: the video has played to its end. */
public class VideoCompleteEvent {
}
