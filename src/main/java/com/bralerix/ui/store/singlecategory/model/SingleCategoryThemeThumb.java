/*
 * Immutable cell data for the theme grid; left marks a cell in the left column.
 */
package com.bralerix.ui.store.singlecategory.model;

/** A theme thumbnail of the theme grid; left is true for the left column. */
public class SingleCategoryThemeThumb {
    public final String preview;
    public final String actionText;
    public final String pkgName;
    public final String downloadUrl;
    public final String key;
    public final String name;
    public final boolean left;

    /**
     * Six of the seven parameters are Strings, so swapping two still compiles; callers must keep
     * the order preview, actionText, pkgName, downloadUrl, key, name.
     */
    public SingleCategoryThemeThumb(String preview, String actionText, String pkgName, String downloadUrl, String key,
            String name, boolean left) {
        this.preview = preview;
        this.actionText = actionText;
        this.pkgName = pkgName;
        this.downloadUrl = downloadUrl;
        this.key = key;
        this.name = name;
        this.left = left;
    }
}
