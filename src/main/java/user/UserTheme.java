package user;

import java.io.File;

import theme.Theme;

/** A theme the user keeps in the app's files. */
public final class UserTheme extends Theme {
    public UserTheme(File dir) {
        // The folder's name is the theme's package.
        super(dir, dir.getName());
    }
}
