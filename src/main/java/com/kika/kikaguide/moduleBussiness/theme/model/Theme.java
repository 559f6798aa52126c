package com.kika.kikaguide.moduleBussiness.theme.model;

import java.io.Serializable;

/** A theme as the content server describes it. */
public class Theme implements Serializable {
    /**
     * Serializable, so it can travel in a Bundle; every field is null until set.
     */
    public String key;
    public String pkg_name;
    public String name;
    public String description;
    public String icon;
    public String preview;
    public String previewCompress;
    public String download_url;
}
