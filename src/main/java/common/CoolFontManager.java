package common;

import android.content.SharedPreferences;

import com.bralerix.plugin.manager.App;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's cool fonts, kept in the preferences "cool_font": the saved fonts ("saved_fonts") and the font in
 * use for a key ("font_" + key; the empty key for all apps), as JSON.
 */
public final class CoolFontManager {
    private static final CoolFontManager INSTANCE = new CoolFontManager();
    private final Gson gson = new Gson();

    public static CoolFontManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("cool_font", 0);
    }

    /** The font in use for the key, or null when there is none. */
    public ZalleRioResouce getFont(String key) {
        // Gson reads the default "null" as null, so a key with no saved font gives null.
        return gson.fromJson(preferences().getString("font_" + key, "null"), ZalleRioResouce.class);
    }

    public List<ZalleRioResouce> getSavedFonts() {
        // The default "[]" gives an empty list; the result is a new modifiable list, so changing
        // it does not touch the preferences.
        return new ArrayList<>(Arrays.asList(gson.fromJson(preferences().getString("saved_fonts", "[]"), ZalleRioResouce[].class)));
    }
}
