package rating;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.ikeyboard.theme.golddiamond.R;

/** The rate prompt: its dialog and its preferences, where the RATE flag says the prompt was shown. */
public final class RateManager {
    /**
     * This text is the stored key, so renaming it loses flags that were already saved.
     */
    public static final String KEY_RATE = "com.kikatech.theme.shared.preference.key.RATE";
    public final SharedPreferences preferences;

    public RateManager(Context context) {
        preferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    /** True until the prompt has been shown. */
    public boolean isEligible() {
        // This class never sets the flag. Callers store KEY_RATE as true once the prompt has been
        // shown.
        return !preferences.getBoolean(KEY_RATE, false);
    }

    /** Asks for a rating; "Rate" opens this app's page in the store. The listener, if any, hears the dialog close. */
    public void showRateDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        // ACTION_VIEW on this URL needs an app that handles it. Otherwise startActivity throws
        // ActivityNotFoundException.
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        new AlertDialog.Builder(activity).setTitle(R.string.rate_title).setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, page)))
                .setNegativeButton(R.string.rate_later, null).setOnDismissListener(listener).show();
    }
}
