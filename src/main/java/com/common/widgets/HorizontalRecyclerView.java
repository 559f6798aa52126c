package com.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView laid out in a row inside a vertical list. */
public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Only the XML constructor exists; its behaviour is that of RecyclerView.
     */
    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
