/*
 * Gives each ad type constant the string that getValue returns for the request.
 */
package com.facebook.ads.internal;

/** The requested ad type. */
public enum AdType {
    j("native"),
    k("native_banner");

    private final String value;

    AdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
