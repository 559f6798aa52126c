package app.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import permission.PermissionUtils;

/** Back from keyboard setup: once setup is no longer needed, the home screen goes on to the tryout. */
public final class SetupResultCallback implements ActivityResultCallback<ActivityResult> {
    private final KeyboardHomeFragment fragment;

    public SetupResultCallback(KeyboardHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The result code is ignored and setup state is read again, so leaving setup unfinished
        // keeps the home screen as it was.
        if (!PermissionUtils.shouldShowSetup(fragment.requireActivity())) {
            fragment.openTryoutKeyboard();
        }
    }
}
