package com.facebook.ads.internal;

/**
 * The ad server's answer to a network signal request: its sid is the key that native signals are
 * encrypted with, its postback the path they are sent to.
 */
public class NetworkSignal {
    private final String decryptionKey;
    private final String endpointPath;

    /**
     * sid becomes the decryption key and postback the endpoint path. Neither is checked.
     */
    public NetworkSignal(String sid, String postback) {
        this.decryptionKey = sid;
        this.endpointPath = postback;
    }

    public String getDecryptionKey() {
        return this.decryptionKey;
    }

    public String getEndpointPath() {
        return this.endpointPath;
    }
}
