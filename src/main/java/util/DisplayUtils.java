/*
 * Reads the display height in pixels from the context's resources.
 */
package util;

import android.content.Context;

public final class DisplayUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
