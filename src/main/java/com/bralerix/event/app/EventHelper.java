package com.bralerix.event.app;

import org.greenrobot.eventbus.EventBus;

/** Posts app events on an EventBus. */
public final class EventHelper {
    /**
     * Posts on the bus passed in, not on a default one.
     */
    public static void post(int code, Object data, EventBus bus) {
        bus.post(new AppEvent(code, data));
    }
}
