package util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.ikeyboard.theme.golddiamond.R;

/** The images shown where there is nothing to load. */
public final class Placeholders {
    public static Drawable placeholder(Resources resources) {
        // With a null theme, theme attributes in the drawable are not resolved.
        return ResourcesCompat.getDrawable(resources, R.drawable.promotion_keyboard_placeholder, null);
    }
}
