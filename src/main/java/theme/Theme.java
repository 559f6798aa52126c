/*
 * Reads theme.properties once when the theme is built, then serves name, title, colours and PNG
 * drawables from the theme's folder. Every file read goes through the protected open method, so a
 * subclass can override it to read from another source.
 */
package theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** A keyboard theme, read from its files: theme.properties (name, title, colours) and its PNG pictures. */
public class Theme {
    public String name;
    public String title;
    public String packageName;
    private final File dir;
    private final Properties values = new Properties();

    public Theme(File dir, String packageName) {
        this.dir = dir;
        this.packageName = packageName;
        // A missing or unreadable file is ignored. That leaves values empty, so name falls back to
        // the package and title falls back to name.
        try (InputStream in = open("theme.properties")) {
            values.load(in);
        } catch (IOException ignored) {
        }
        name = values.getProperty("name", packageName);
        title = values.getProperty("title", name);
    }

    protected InputStream open(String file) throws IOException {
        return new FileInputStream(new File(dir, file));
    }

    /** The theme's picture of that name, or null when it has none. */
    public Drawable getDrawable(String name) {
        try (InputStream in = open(name + ".png")) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            return null;
        }
    }

    public Drawable getDefaultIcon() {
        return getDrawable("icon");
    }

    public int getColor(String key, int defaultColor) {
        String value = values.getProperty(key);
        // Only an absent key gives the default; Color.parseColor throws IllegalArgumentException
        // on a malformed value.
        return value == null ? defaultColor : Color.parseColor(value);
    }
}
