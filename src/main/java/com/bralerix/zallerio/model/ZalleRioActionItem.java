package com.bralerix.zallerio.model;

import com.bralerix.menu.model.Item;

/** An action in a cool-font list: its icon on its background (the list, "popular" or "nomal", isn't kept). */
public class ZalleRioActionItem implements Item {
    public final int bgRes;
    public final int iconRes;

    /**
     * Only the background and icon are kept; the other arguments are not stored.
     */
    public ZalleRioActionItem(int bgRes, boolean selected, int iconRes, String type) {
        this.bgRes = bgRes;
        this.iconRes = iconRes;
    }
}
