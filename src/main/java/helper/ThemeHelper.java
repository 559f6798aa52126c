package helper;

import android.app.Activity;
import android.graphics.Color;

import theme.ThemeCreator;

/** Gives a screen the current keyboard theme's colour on its status bar. */
public final class ThemeHelper {
    public static void attach(Activity activity) {
        // Color.BLACK is the fallback passed to the theme's colorSuggested lookup.
        activity.getWindow().setStatusBarColor(ThemeCreator.Holder.INSTANCE.getColor("colorSuggested", Color.BLACK));
    }
}
