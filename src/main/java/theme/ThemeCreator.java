/*
 * Keeps the app-wide theme state in a singleton built on first use of Holder, and
 * Companion.INSTANCE points to the same object. Lookups go by package name through
 * files/themes/<kind>/<package> folders, then through app assets. The current package is stored
 * under current_theme and read again on each getCurrentTheme, isThemeActive and getColor call.
 * diy_themes holds the comma-joined DIY order, which persistThemes writes and CustomThemes.refresh
 * reads.
 */
package theme;

import android.content.Context;
import android.content.SharedPreferences;

import af.ThemeListener;

import asset.AssetTheme;

import com.bralerix.plugin.manager.App;

import diy.CustomTheme;
import diy.DiyTheme;

import dj.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import online.OnlineTheme;

import user.UserTheme;

/**
 * Finds the keyboard's themes (online, DIY and user themes in the app's files, asset themes in the app) and
 * applies one; the current theme's package is kept in the preferences, this app's own theme by default.
 */
public final class ThemeCreator {
    public Theme currentTheme;
    public ThemeListener listener;
    /** The saved DIY themes, newest first. */
    public final CustomThemes customThemes = new CustomThemes();

    /**
     * Reads the current theme before refreshing the DIY list. Both steps touch preferences and
     * files, so the first access does disk work on the calling thread.
     */
    private ThemeCreator() {
        currentTheme = getCurrentTheme(App.getContext());
        customThemes.refresh();
    }

    private static File dir(String kind) {
        return new File(App.getContext().getFilesDir(), "themes/" + kind);
    }

    /**
     * A folder counts only if its theme.properties is a regular file, so an empty package folder
     * yields null.
     */
    private static File find(String kind, String packageName) {
        File dir = new File(dir(kind), packageName);
        return new File(dir, "theme.properties").isFile() ? dir : null;
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("themes", Context.MODE_PRIVATE);
    }

    public OnlineTheme findOnlineTheme(String packageName) {
        File dir = find("online", packageName);
        return dir == null ? null : new OnlineTheme(dir);
    }

    public DiyTheme findTorraZo(String packageName) {
        File dir = find("diy", packageName);
        return dir == null ? null : new DiyTheme(dir);
    }

    public Theme findUserTheme(String packageName) {
        File dir = find("user", packageName);
        return dir == null ? null : new UserTheme(dir);
    }

    public List<UserTheme> getUserThemes() {
        List<UserTheme> themes = new ArrayList<>();
        File[] dirs = dir("user").listFiles();
        // listFiles gives null for a missing or unreadable folder, which becomes an empty list
        // here. find then skips any entry without theme.properties.
        for (File dir : dirs == null ? new File[0] : dirs) {
            if (find("user", dir.getName()) != null) {
                themes.add(new UserTheme(dir));
            }
        }
        return themes;
    }

    /**
     * Saves the custom theme as a DIY theme (files/themes/diy/<package>/: theme.properties, and its background as
     * keyboard_background.png and keyboard_preview.png) and puts it first in customThemes.
     */
    public DiyTheme saveCustomTheme(CustomTheme custom) {
        // The folder name is this app's package plus .diy plus the current milliseconds. The same
        // name is used as the theme name when custom.name is null.
        File dir = new File(dir("diy"), App.getContext().getPackageName() + ".diy" + System.currentTimeMillis());
        Properties values = new Properties();
        values.setProperty("name", custom.name == null ? dir.getName() : custom.name);
        // %08X writes the ARGB int as eight uppercase hex digits, so opaque white becomes
        // #FFFFFFFF, a form Color.parseColor reads back.
        values.setProperty("keyTextColor", String.format("#%08X", custom.textColor));
        try {
            dir.mkdirs();
            if (custom.background != null) {
                // One source image is copied twice, as background and as preview. With no
                // background, only theme.properties is written.
                FileHelper.copyFile(new File(custom.background), new File(dir, "keyboard_background.png"), false);
                FileHelper.copyFile(new File(custom.background), new File(dir, "keyboard_preview.png"), false);
            }
            try (OutputStream out = new FileOutputStream(new File(dir, "theme.properties"))) {
                values.store(out, null);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        DiyTheme theme = new DiyTheme(dir);
        // Index 0 keeps the list newest first. The new order reaches the preferences only when
        // persistThemes runs.
        customThemes.add(0, theme);
        return theme;
    }

    /** Stores the order of customThemes (their packages, in the preferences). */
    public void persistThemes() {
        StringBuilder packages = new StringBuilder();
        for (DiyTheme theme : customThemes) {
            // Each entry ends in a comma, for example a,b, for two themes. String.split drops the
            // trailing empty piece when refresh reads it back.
            packages.append(theme.packageName).append(',');
        }
        preferences().edit().putString("diy_themes", packages.toString()).apply();
    }

    public Theme findAssetTheme(String packageName) {
        // The stream is opened only to test that the asset exists, and it is closed unread.
        try (InputStream in = App.getContext().getAssets().open("themes/" + packageName + "/theme.properties")) {
            return new AssetTheme(packageName);
        } catch (IOException e) {
            return null;
        }
    }

    public Theme findTheme(String packageName) {
        // When kinds share a package, this order picks the winner: online, then DIY, then user,
        // then assets.
        Theme theme = findOnlineTheme(packageName);
        if (theme == null) theme = findTorraZo(packageName);
        if (theme == null) theme = findUserTheme(packageName);
        return theme == null ? findAssetTheme(packageName) : theme;
    }

    public boolean hasTheme(String packageName) {
        return findTheme(packageName) != null;
    }

    public void applyTheme(Theme theme) {
        currentTheme = theme;
        preferences().edit().putString("current_theme", theme.packageName).apply();
    }

    public Theme getCurrentTheme(Context context) {
        // Defaults to this app's package. If no theme has that package, currentTheme becomes null.
        currentTheme = findTheme(preferences().getString("current_theme", context.getPackageName()));
        return currentTheme;
    }

    public boolean isThemeActive(String packageName) {
        Theme theme = getCurrentTheme(App.getContext());
        return theme != null && theme.packageName.equals(packageName);
    }

    /** The current theme's colour for the key, or the default when it has none. */
    public int getColor(String key, int defaultColor) {
        Theme theme = getCurrentTheme(App.getContext());
        return theme == null ? defaultColor : theme.getColor(key, defaultColor);
    }

    /** The DIY themes in their stored order; refresh() reads them again. */
    public final class CustomThemes extends ArrayList<DiyTheme> {
        public void refresh() {
            // Clearing first makes a refresh replace the list rather than append to it. An empty
            // preference splits into one empty string, which the isEmpty test skips.
            clear();
            for (String packageName : preferences().getString("diy_themes", "").split(",")) {
                // Packages whose DIY folder is gone are dropped, so the list can be shorter than
                // the stored string.
                DiyTheme theme = packageName.isEmpty() ? null : findTorraZo(packageName);
                if (theme != null) {
                    add(theme);
                }
            }
        }
    }

    public static final class Holder {
        public static final ThemeCreator INSTANCE = new ThemeCreator();
    }

    public static final class Companion {
        public static final ThemeCreator INSTANCE = Holder.INSTANCE;
    }
}
