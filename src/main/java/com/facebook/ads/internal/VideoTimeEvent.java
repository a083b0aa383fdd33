package com.facebook.ads.internal;

/** Player event: the position has jumped by a seek. */
public class VideoTimeEvent {
}
