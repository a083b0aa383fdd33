package com.facebook.ads.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player's event bus: hands each published event to the subscribers of its type. */
public class EventBus {

    // Copy on write, so a subscriber may unsubscribe while an event is handed out.
    private final List<gr<?>> subscribers = new CopyOnWriteArrayList<>();

    public void a(gr<?>... subscribers) {
        Collections.addAll(this.subscribers, subscribers);
    }

    public void b(gr<?>... subscribers) {
        this.subscribers.removeAll(Arrays.asList(subscribers));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void publish(Object event) {
        for (gr subscriber : subscribers) {
            if (subscriber.getEventType().isInstance(event)) {
                subscriber.a(event);
            }
        }
    }
}
