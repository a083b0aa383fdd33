/*
 * Dispatches the broadcasts for one ad to a handler. createIntentFilter lists eight action strings
 * built from the adId. onReceive compares the incoming action with the same eight strings and
 * makes one matching call on actionHandler, passing actionListener to most of them.
 */
package com.facebook.ads.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.ads.AdError;

/**
 * Turns the per-ad broadcast actions built by rw.*.forAd(adId) into calls on the action handler. Only
 * actions for this adId match.
 */
public class BroadcastActionReceiver extends BroadcastReceiver {

    private BroadcastActionListener actionListener;
    private BroadcastActionHandler actionHandler;
    private String adId;

    public BroadcastActionReceiver(String adId, BroadcastActionListener actionListener, BroadcastActionHandler actionHandler) {
        this.actionListener = actionListener;
        this.actionHandler = actionHandler;
        this.adId = adId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The branches are checked in order and only the first match is dispatched; an action that
        // matches none is ignored. The action strings are rebuilt from adId for each comparison.
        if (rw.a.forAd(adId).equals(action)) {
            actionHandler.d(actionListener);
        } else if (rw.d.forAd(adId).equals(action)) {
            // This branch always reports AdError.INTERNAL_ERROR and reads nothing from the intent.
            actionHandler.onError(actionListener, AdError.INTERNAL_ERROR);
        } else if (rw.e.forAd(adId).equals(action)) {
            actionHandler.b(actionListener);
        } else if (rw.f.forAd(adId).equals(action)) {
            actionHandler.c(actionListener);
        } else if (rw.g.forAd(adId).equals(action)) {
            actionHandler.a();
        } else if (rw.i.forAd(adId).equals(action)) {
            actionHandler.e(actionListener);
        } else if (rw.h.forAd(adId).equals(action)) {
            actionHandler.f(actionListener);
        } else if (rw.j.forAd(adId).equals(action)) {
            actionHandler.b();
        }
    }

    /**
     * The receiver must be registered with this filter. Then only the eight per-ad actions reach
     * onReceive, so broadcasts for other adIds never arrive.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(rw.a.forAd(adId));
        intentFilter.addAction(rw.d.forAd(adId));
        intentFilter.addAction(rw.e.forAd(adId));
        intentFilter.addAction(rw.f.forAd(adId));
        intentFilter.addAction(rw.g.forAd(adId));
        intentFilter.addAction(rw.h.forAd(adId));
        intentFilter.addAction(rw.i.forAd(adId));
        intentFilter.addAction(rw.j.forAd(adId));
        return intentFilter;
    }
}
