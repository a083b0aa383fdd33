package com.facebook.ads.internal;

/** The requested ad type. */
public enum if_ {
    j("native"),
    k("native_banner");

    private final String value;

    if_(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
