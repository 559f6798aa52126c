package td;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.plugin.manager.App;

/** The keyboard's settings, kept in the "settings" preferences: key sound on or off and its volume (0 to 1). */
public final class SettingService {
    private static SharedPreferences preferences() {
        // The same "settings" file that holds PreferenceUtils' usage count.
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public float getSoundVolume() {
        // 0.5 until a volume is stored.
        return preferences().getFloat("sound_volume", 0.5f);
    }

    public void setSoundEnabled(boolean enabled) {
        // apply() writes to disk in the background; a read right after already sees the new value.
        preferences().edit().putBoolean("sound_enabled", enabled).apply();
    }
}
