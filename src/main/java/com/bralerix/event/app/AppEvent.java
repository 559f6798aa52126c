package com.bralerix.event.app;

/** The event that EventHelper posts on the EventBus: a code and its data. */
public final class AppEvent {
    /**
     * What data holds depends on the code.
     */
    public final int code;
    public final Object data;

    public AppEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
