/*
 * Reads one boolean from the app's private "settings" preferences, returning the caller's default
 * when the key is unset.
 */
package dj;

import android.content.Context;

/** The app's settings (shared preferences "settings"). */
public final class SettingsHelper {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
