/*
 * Theme whose files are read from the app's bundled assets under themes/<packageName>/.
 */
package asset;

import com.bralerix.plugin.manager.App;

import java.io.IOException;
import java.io.InputStream;

import theme.Theme;

/** A theme bundled with the app, in assets/themes/<package>/. */
public final class AssetTheme extends Theme {
    public AssetTheme(String packageName) {
        super(null, packageName);
    }

    @Override
    protected InputStream open(String file) throws IOException {
        // For package "a.b" and file "x.png" this opens themes/a.b/x.png; a missing file throws
        // IOException.
        return App.getContext().getAssets().open("themes/" + packageName + "/" + file);
    }
}
