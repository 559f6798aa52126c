/*
 * Shows a short toast of a string resource, using the application context.
 */
package util;

import android.widget.Toast;

import com.bralerix.plugin.manager.App;

public final class ToastUtils {
    public static void showToast(int stringRes) {
        Toast.makeText(App.getContext(), stringRes, Toast.LENGTH_SHORT).show();
    }
}
