package com.facebook.ads.internal;

/** The listener that a BroadcastActionReceiver hands to its handler with each event; the caller provides it. */
public interface BroadcastActionListener {
}
