package com.bralerix.data.model.keyboard;

import com.bralerix.data.model.Item;

/** The keyboard preview row of a theme package. */
public class PreviewItem implements Item {
    /**
     * The package of the theme whose keyboard preview this row shows.
     */
    private final String packageName;

    public PreviewItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
