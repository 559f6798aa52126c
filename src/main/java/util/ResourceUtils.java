package util;

import android.content.res.Resources;

import com.ikeyboard.theme.golddiamond.R;

/** The app's own resources picked by role. */
public final class ResourceUtils {
    /** The wallpaper set when there is no wallpaper to set. */
    public static int getDefaultWallpaperResId(Resources resources) {
        // The same drawable whatever resources are passed.
        return R.drawable.default_wallpaper;
    }
}
