package online;

import java.io.File;

import theme.Theme;

/** A theme downloaded as a pack and installed in the app's files. */
public final class OnlineTheme extends Theme {
    public final String themePackageName;

    public OnlineTheme(File dir) {
        super(dir, dir.getName());
        // Copied from packageName after the Theme constructor has set it.
        themePackageName = packageName;
    }
}
