package com.facebook.ads.internal;

/** Player event: the position has advanced while playing. */
public class VideoProgressEvent {
}
