/*
 * Checks that BroadcastActionReceiver listens for every rw action and passes on only the intents
 * built for its own ad id, in send order. The handler records each call as its method name
 * followed by whether the listener it was given is the receiver's own.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.ads.AdError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BroadcastActionReceiverTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * An empty listener, used only to compare by identity.
     */
    private final BroadcastActionListener listener = new BroadcastActionListener() { };

    private final BroadcastActionHandler handler = new BroadcastActionHandler() {
        public void d(BroadcastActionListener l) { calls.add("d" + (l == listener)); }
        // Records "a", then the identity check, then the error code.
        public void onError(BroadcastActionListener l, AdError error) { calls.add("a" + (l == listener) + error.getErrorCode()); }
        public void b(BroadcastActionListener l) { calls.add("b" + (l == listener)); }
        public void c(BroadcastActionListener l) { calls.add("c" + (l == listener)); }
        public void a() { calls.add("a"); }
        public void e(BroadcastActionListener l) { calls.add("e" + (l == listener)); }
        public void f(BroadcastActionListener l) { calls.add("f" + (l == listener)); }
        public void b() { calls.add("b"); }
    };

    @Test
    public void routesEachActionOfItsAdOnly() {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastActionReceiver receiver = new BroadcastActionReceiver("ad1", listener, handler);
        IntentFilter filter = receiver.createIntentFilter();
        // The filter must hold one action per rw value.
        assertEquals(rw.values().length, filter.countActions());
        // RECEIVER_NOT_EXPORTED keeps the receiver to broadcasts from this app.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        for (rw action : rw.values()) {
            context.sendBroadcast(new Intent(action.forAd("ad1")));
            // Intents for "ad2" must not reach the handler, so each rw value adds at most one
            // entry.
            context.sendBroadcast(new Intent(action.forAd("ad2")));
        }
        // Broadcasts are delivered on the main looper, so it must idle before the assertion.
        ShadowLooper.idleMainLooper();

        // Entries follow the order of rw.values(); the error path passes INTERNAL_ERROR_CODE.
        assertEquals(List.of("dtrue", "atrue" + AdError.INTERNAL_ERROR_CODE, "btrue", "ctrue", "a",
                "ftrue", "etrue", "b"), calls);
    }
}
