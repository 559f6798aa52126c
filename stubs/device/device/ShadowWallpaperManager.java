// Stand-in for the device's wallpaper service under Robolectric, whose own ShadowWallpaperManager can't load on
// SDK 35 (it names API 36 classes): it keeps the bitmap last set for the home screen and for the lock screen.
package device;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    /** By flag: FLAG_SYSTEM (1) the home screen, FLAG_LOCK (2) the lock screen. */
    private static final Bitmap[] screens = new Bitmap[3];

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        for (int flag : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & flag) != 0) {
                screens[flag] = bitmap;
            }
        }
        // Always 1 here; Android returns the new wallpaper's id.
        return 1;
    }

    public static Bitmap getBitmap(int which) {
        return screens[which];
    }

    public static void reset() {
        Arrays.fill(screens, null);
    }
}
