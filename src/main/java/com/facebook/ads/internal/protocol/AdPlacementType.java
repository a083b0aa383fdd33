/*
 * Placement kinds an AdAdapter reports; only native is defined.
 */
package com.facebook.ads.internal.protocol;

public enum AdPlacementType {
    NATIVE
}
