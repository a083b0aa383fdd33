/*
 * The autoplay choice that NativeAd reports for an ad's video: default, on or off.
 */
package com.facebook.ads;

public enum VideoAutoplayBehavior {
    DEFAULT,
    ON,
    OFF
}
