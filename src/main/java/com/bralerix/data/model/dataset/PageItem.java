package com.bralerix.data.model.dataset;

import com.bralerix.model.app.Item;

/** A theme on a home tab's page, as the content server describes it. */
public class PageItem {
    private String title;
    private String thumbUrl;
    private String thumbUrlGif;
    private String key;
    private String pkgName;

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getThumbUrlGif() {
        return thumbUrlGif;
    }

    /**
     * The detail screen gets only the key and package, so title and thumbnails stay behind.
     */
    public Item toItem() {
        return new Item(key, pkgName);
    }
}
