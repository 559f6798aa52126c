package settings;

import android.content.Context;

/** App-wide settings: how often this app's keyboard was used, and whether the try-out screen is in view. */
public final class PreferenceUtils {
    /**
     * Kept in memory only, not in the preferences; it is false in every new process.
     */
    public static boolean activityVisible;

    public static int getUsageCount(Context context) {
        // 0 until something stores "usage_count".
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("usage_count", 0);
    }

    public static void setActivityVisible(boolean visible) {
        activityVisible = visible;
    }
}
