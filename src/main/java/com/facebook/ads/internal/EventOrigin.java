package com.facebook.ads.internal;

/** Where an analytics event comes from; ANALOG events carry the device's facts. */
public enum EventOrigin {
    ANALOG,
    DIGITAL
}
