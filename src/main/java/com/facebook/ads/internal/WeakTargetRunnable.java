package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/** A Runnable that holds its target weakly, so a pending task does not keep it alive. */
public abstract class WeakTargetRunnable<T> implements Runnable {

    private final WeakReference<T> target;

    public WeakTargetRunnable(T target) {
        this.target = new WeakReference<>(target);
    }

    /**
     * Null once the target has been garbage collected, so run() has to check the result.
     */
    @Nullable
    public T getTarget() {
        return target.get();
    }
}
