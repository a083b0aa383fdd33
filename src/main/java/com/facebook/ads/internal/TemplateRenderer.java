package com.facebook.ads.internal;

/** A template renderer; release() releases what it set up. */
public abstract class TemplateRenderer {

    /**
     * Does nothing by default. Subclasses that hold views override it.
     */
    public void release() {
    }
}
