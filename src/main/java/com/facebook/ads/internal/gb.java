package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import java.util.List;

/** The placement of an answer: its definition and its ad entries, handed out once each. */
public class gb {

    /** What the server says about the placement. */
    public static class Definition {
        private final long refreshIntervalMs;

        public Definition(long refreshIntervalMs) {
            this.refreshIntervalMs = refreshIntervalMs;
        }

        /** The refresh interval in ms; 0 when the answer gives none. */
        public long c() {
            return refreshIntervalMs;
        }
    }

    private final Definition definition;
    private final List<fz> entries;
    private int next;

    public gb(Definition definition, List<fz> entries) {
        this.definition = definition;
        this.entries = entries;
    }

    public Definition a() {
        return definition;
    }

    public int d() {
        return entries.size();
    }

    @Nullable
    public fz e() {
        return next < entries.size() ? entries.get(next++) : null;
    }
}
