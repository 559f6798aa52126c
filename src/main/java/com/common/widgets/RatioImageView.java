package com.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view whose height follows its width (a theme card's 3:2 preview). */
public class RatioImageView extends AppCompatImageView {
    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always two thirds of the given width, whatever the height spec. For
        // example, 300 px wide gives 200; 301 gives 200, as the division rounds down.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 2 / 3, MeasureSpec.EXACTLY));
    }
}
