package com.bralerix.zallerio.model;

import com.bralerix.menu.model.Item;

/** A cool font in a menu list. */
public class ZalleRioItem implements Item {
    public final ZalleRioResouce resouce;

    /**
     * Holds the given font by reference; it is not copied.
     */
    public ZalleRioItem(ZalleRioResouce resouce) {
        this.resouce = resouce;
    }
}
