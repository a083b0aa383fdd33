package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** The ad's data, built from a loaded native adapter. */
public class ht {

    /** How many carousel children an ad keeps. */
    private static final int MAX_CAROUSEL_CHILDREN = 10;

    private final Context context;
    private final v adapter;
    @Nullable
    private final ht parent;
    private final int maxChildren;
    @Nullable
    private List<ht> children;

    public ht(Context context, v adapter, @Nullable ht parent, int maxChildren) {
        this.context = context;
        this.adapter = adapter;
        this.parent = parent;
        this.maxChildren = maxChildren;
    }

    /** The number of carousel children that ads keep. */
    public static int P() {
        return MAX_CAROUSEL_CHILDREN;
    }

    public Context C() {
        return context;
    }

    @Nullable
    public hv D() {
        return adapter.k();
    }

    @Nullable
    public hv E() {
        return adapter.l();
    }

    @Nullable
    public String H() {
        return adapter.r();
    }

    /** The carousel children, each with this ad as parent; null when there are none. */
    @Nullable
    public List<ht> K() {
        if (children == null && adapter.s() != null) {
            children = new ArrayList<>();
            for (v child : adapter.s()) {
                if (children.size() == maxChildren) {
                    break;
                }
                children.add(new ht(context, child, this, maxChildren));
            }
        }
        return children;
    }

    /** A text field by key, such as "headline", "link_description", "call_to_action". */
    @Nullable
    public String b(String key) {
        return adapter.a(key);
    }

    /** The ad whose carousel child this is, or null. */
    @Nullable
    public ht F() {
        return parent;
    }
}
