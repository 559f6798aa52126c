package diy;

import android.graphics.drawable.Drawable;

import java.io.File;

import theme.Theme;

/** A theme made on the DIY pages and saved in the app's files. */
public class DiyTheme extends Theme {
    public final String diyPackageName;

    public DiyTheme(File dir) {
        super(dir, dir.getName());
        // Read after the Theme constructor has run, so this holds whatever packageName it set from
        // the folder.
        diyPackageName = packageName;
    }

    /**
     * Exposes getDrawable from Theme.
     */
    public Drawable loadDrawable(String name) {
        return getDrawable(name);
    }
}
