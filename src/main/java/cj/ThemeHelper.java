package cj;

import android.app.Activity;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

import setup.SetupBundles;

/** Theme screens' shared steps. */
public final class ThemeHelper {
    /** Opens the setup of this app's keyboard. */
    public static void openKeyboardSetup(Activity activity) {
        // Started without a result callback, so nothing here learns when setup ends.
        activity.startActivity(SetupKeyboardActivity.companion.newIntent(activity, SetupBundles.createBundle()));
    }
}
