package com.facebook.ads.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player's event bus: hands each published event to the subscribers of its type. */
public class EventBus {

    // Copy on write, so a subscriber may unsubscribe while an event is handed out.
    private final List<EventSubscriber<?>> subscribers = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are kept: a subscriber added twice gets each event twice.
     */
    public void subscribe(EventSubscriber<?>... subscribers) {
        Collections.addAll(this.subscribers, subscribers);
    }

    public void unsubscribe(EventSubscriber<?>... subscribers) {
        // Removes every copy of each given subscriber, matched by equals.
        this.subscribers.removeAll(Arrays.asList(subscribers));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void publish(Object event) {
        // Iterates a snapshot, so subscribers added during publish miss this event.
        for (EventSubscriber subscriber : subscribers) {
            // Subtypes match too; a null event matches no subscriber.
            if (subscriber.getEventType().isInstance(event)) {
                subscriber.onEvent(event);
            }
        }
    }
}
