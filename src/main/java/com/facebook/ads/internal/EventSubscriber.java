package com.facebook.ads.internal;

/** A subscriber of the player's event bus: told of each published event of its type. */
public abstract class EventSubscriber<E> {

    private final Class<E> eventType;

    protected EventSubscriber(Class<E> eventType) {
        this.eventType = eventType;
    }

    /**
     * Read by EventBus, which also hands this subscriber events of subtypes.
     */
    Class<E> getEventType() {
        return eventType;
    }

    public abstract void onEvent(E event);
}
