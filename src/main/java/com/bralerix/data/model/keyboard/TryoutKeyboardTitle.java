package com.bralerix.data.model.keyboard;

/** The try-out list's title row: its view type and the time it shows ("HH:mm"). */
public final class TryoutKeyboardTitle {
    public final int viewType;
    /**
     * Kept as ready text in "HH:mm" form, for example "09:05".
     */
    public final String time;

    public TryoutKeyboardTitle(int viewType, String time) {
        this.viewType = viewType;
        this.time = time;
    }
}
