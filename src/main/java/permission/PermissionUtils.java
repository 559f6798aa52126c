package permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether this app's keyboard is set up, and whether it may draw over other apps. */
public final class PermissionUtils {
    /** True while this app's keyboard is not enabled in the input-method settings or not the selected one. */
    public static boolean shouldShowSetup(Context context) {
        // The trailing slash keeps a package whose name only starts with this one from matching.
        String ime = context.getPackageName() + "/";
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        String selected = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Prefixing ":" matches only whole entries of the colon-separated list, so a package whose
        // name merely ends the same way does not count.
        return enabled == null || !(":" + enabled).contains(":" + ime) || selected == null || !selected.startsWith(ime);
    }

    public static boolean isOverlayEnabled(Context context) {
        // Below API 23 drawing over other apps is granted at install, so no check is made.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
