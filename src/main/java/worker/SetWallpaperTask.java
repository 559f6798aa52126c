/*
 * Sets a wallpaper away from the main thread and reports back. For kind 1, run hands the bitmap to
 * WallpaperManager for the chosen target, then posts a toast and the sheet listener's call to the
 * main looper. The constructor reads the sheet's context, so the task must be built while the
 * sheet is attached.
 */
package worker;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ikeyboard.theme.golddiamond.R;

import java.io.IOException;

import util.ToastUtils;
import wallpaper.ui.WallpaperSetAsFragment;

/** Work off the main thread, by kind: 1 sets the set-as sheet's bitmap as wallpaper, then tells the sheet's listener. */
public final class SetWallpaperTask implements Runnable {
    private final WallpaperSetAsFragment owner;
    private final Context context;
    private final Bitmap bitmap;
    private final Integer target;
    private final int kind;

    public SetWallpaperTask(WallpaperSetAsFragment owner, Bitmap bitmap, Integer target, int kind) {
        this.owner = owner;
        // requireContext throws if the sheet is not attached; only the application context is kept
        // for WallpaperManager.
        this.context = owner.requireContext().getApplicationContext();
        this.bitmap = bitmap;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A kind other than 1 does nothing: no toast and no listener call.
        switch (kind) {
            case 1:
                // Target 1 is WallpaperManager.FLAG_SYSTEM, 2 FLAG_LOCK; null sets both. A picture that could
                // not be had is not set.
                boolean set = false;
                try {
                    if (bitmap == null) {
                        // A missing bitmap takes the same path as a failed write: a logged
                        // warning, the not-set toast and the listener call.
                        throw new IOException("no picture");
                    }
                    WallpaperManager manager = WallpaperManager.getInstance(context);
                    if (target == null) {
                        manager.setBitmap(bitmap);
                    } else {
                        // A null crop hint uses the whole bitmap, and true allows the wallpaper to
                        // be backed up.
                        manager.setBitmap(bitmap, null, true, target);
                    }
                    set = true;
                } catch (IOException e) {
                    Log.w("SetWallpaperTask", e);
                }
                // A lambda can capture only effectively final locals, and set is reassigned, so
                // its final value is copied.
                boolean done = set;
                new Handler(Looper.getMainLooper()).post(() -> {
                    ToastUtils.showToast(done ? R.string.wallpaper_set : R.string.wallpaper_not_set);
                    // The listener is read when the posted block runs, not when the task was
                    // built, and it gets the same target whether or not the wallpaper was set.
                    if (owner.listener != null) {
                        owner.listener.onTargetSelected(target);
                    }
                });
                break;
        }
    }
}
