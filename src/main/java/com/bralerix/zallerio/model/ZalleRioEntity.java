package com.bralerix.zallerio.model;

import java.util.List;

/** A page of cool fonts from the content server. */
public class ZalleRioEntity {
    private List<ZalleRioResouce> list;

    /**
     * Returns the held list itself, not a copy; null until set.
     */
    public List<ZalleRioResouce> getList() {
        return list;
    }
}
