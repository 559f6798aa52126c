package com.bralerix.zallerio.model;

/** A cool font: its preview text. */
public class ZalleRioResouce {
    /**
     * Null until set.
     */
    public String mPreview;
}
