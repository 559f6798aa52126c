package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.golddiamond.R;

/** A text button that shows its press: the app's button background unless the layout gives it one. */
public class RippleTextView extends AppCompatTextView {
    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a missing background is replaced, so one given by the layout or its style wins.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.button_bg);
        }
    }
}
