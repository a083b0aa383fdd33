package com.facebook.ads.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.ads.AdError;

/**
 * Turns the per-ad broadcast actions built by rw.*.a(adId) into calls on the action handler. Only
 * actions for this adId match.
 */
public class BroadcastActionReceiver extends BroadcastReceiver {

    private ag actionListener;
    private ah actionHandler;
    private String adId;

    public BroadcastActionReceiver(String adId, ag actionListener, ah actionHandler) {
        this.actionListener = actionListener;
        this.actionHandler = actionHandler;
        this.adId = adId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only the action from rw.d reports an error, and it always reports INTERNAL_ERROR.
        if (rw.a.a(adId).equals(action)) {
            actionHandler.d(actionListener);
        } else if (rw.d.a(adId).equals(action)) {
            actionHandler.a(actionListener, AdError.INTERNAL_ERROR);
        } else if (rw.e.a(adId).equals(action)) {
            actionHandler.b(actionListener);
        } else if (rw.f.a(adId).equals(action)) {
            actionHandler.c(actionListener);
        } else if (rw.g.a(adId).equals(action)) {
            actionHandler.a();
        } else if (rw.i.a(adId).equals(action)) {
            actionHandler.e(actionListener);
        } else if (rw.h.a(adId).equals(action)) {
            actionHandler.f(actionListener);
        } else if (rw.j.a(adId).equals(action)) {
            actionHandler.b();
        }
    }

    /**
     * The filter must list every action that onReceive checks. An action that is added in one
     * place but not the other is either never delivered or silently ignored.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(rw.a.a(adId));
        intentFilter.addAction(rw.d.a(adId));
        intentFilter.addAction(rw.e.a(adId));
        intentFilter.addAction(rw.f.a(adId));
        intentFilter.addAction(rw.g.a(adId));
        intentFilter.addAction(rw.h.a(adId));
        intentFilter.addAction(rw.i.a(adId));
        intentFilter.addAction(rw.j.a(adId));
        return intentFilter;
    }
}
