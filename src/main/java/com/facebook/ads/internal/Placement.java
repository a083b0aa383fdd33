package com.facebook.ads.internal;

/** The ad placement that an analytics event belongs to. */
public class Placement {

    private final String id;

    /**
     * The id is kept as given.
     */
    public Placement(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
