package util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import permission.PermissionUtils;

/** Raising and hiding the soft keyboard. */
public final class ActivityUtils {
    public static void hideSoftInput(Activity activity) {
        // Uses the decor view's token, so this works whichever view holds focus.
        input(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Focuses the field and raises the keyboard on it; false, raising nothing, while this app's keyboard is not set up. */
    public static boolean showSoftInput(Activity activity, EditText editText) {
        if (PermissionUtils.shouldShowSetup(activity)) {
            return false;
        }
        // Focus comes first; the keyboard is raised for the focused field.
        editText.requestFocus();
        // With SHOW_IMPLICIT the system may decline; the result tells whether the keyboard was
        // raised.
        return input(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager input(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
