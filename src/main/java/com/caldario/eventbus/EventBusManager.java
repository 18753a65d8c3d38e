/*
 * Gives every caller the same EventBus instance, the library's default bus.
 */
package com.caldario.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus. Subscribers receive events in public onEventMainThread(Event) methods.
 */
public final class EventBusManager {
    private EventBusManager() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
