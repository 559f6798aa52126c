package app.theme.download;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import permission.PermissionUtils;

/** Back from keyboard setup: once setup is no longer needed, the detail screen goes on to the tryout. */
public final class SetupResultCallback implements ActivityResultCallback<ActivityResult> {
    private final ThemeDetailActivity activity;

    public SetupResultCallback(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (!PermissionUtils.shouldShowSetup(activity)) {
            activity.launchTryoutKeyboard();
        }
    }
}
