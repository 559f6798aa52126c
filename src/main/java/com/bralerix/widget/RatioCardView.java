package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** The card of a theme in the home grid. */
public class RatioCardView extends CardView {
    /**
     * Only the XML constructor exists, so this card is made from layouts.
     */
    public RatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
