package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import tracking.Tracking;

/** Launching setup and the base parameters of the app's events. */
public final class ThemeUtils {
    /** Launches the intent; a screen that can't be found is skipped. */
    public static void launch(ActivityResultLauncher<Intent> launcher, Intent intent) {
        try {
            // Only ActivityNotFoundException is swallowed; other launch errors reach the caller.
            launcher.launch(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static Tracking.AnalyticsParams createParams(Context context) {
        Tracking.AnalyticsParams params = new Tracking.AnalyticsParams();
        // A null context gives params without "pkg".
        if (context != null) {
            params.put("pkg", context.getPackageName());
        }
        return params;
    }
}
