package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import java.util.List;

/** The placement of an answer: its definition and its ad entries, handed out once each. */
public class AdPlacement {

    /** What the server says about the placement. */
    public static class Definition {
        private final long refreshIntervalMs;

        public Definition(long refreshIntervalMs) {
            this.refreshIntervalMs = refreshIntervalMs;
        }

        /** The refresh interval in ms; 0 when the answer gives none. */
        public long getRefreshIntervalMs() {
            // Callers treat 0 as having no refresh interval.
            return refreshIntervalMs;
        }
    }

    private final Definition definition;
    private final List<AdEntry> entries;
    /**
     * The index of the next entry to hand out. It only grows, so each entry is handed out once.
     */
    private int next;

    public AdPlacement(Definition definition, List<AdEntry> entries) {
        this.definition = definition;
        // The list is kept as given, not copied.
        this.entries = entries;
    }

    public Definition getDefinition() {
        return definition;
    }

    public int getEntryCount() {
        // Counts every entry, including ones already handed out.
        return entries.size();
    }

    @Nullable
    public AdEntry nextEntry() {
        // With two entries, the calls give entry 0, then entry 1, then null from then on.
        return next < entries.size() ? entries.get(next++) : null;
    }
}
