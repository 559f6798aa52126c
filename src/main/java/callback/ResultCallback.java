package callback;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import databinding.TryoutKeyboardBinding;

import util.AppUtils;

/** Result callback that dispatches on kind: 1 returns to the try-out screen from keyboard setup. */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    private final Object owner;
    private final int kind;

    public ResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only kind 1 does anything, and then owner must be a TryoutKeyboardActivity.
        switch (kind) {
            case 1: {
                // Setup done: the activate button gives way to the preview and the keyboard
                TryoutKeyboardActivity activity = (TryoutKeyboardActivity) owner;
                // Any other result, such as backing out of setup, leaves the activate button
                // showing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    TryoutKeyboardBinding binding = (TryoutKeyboardBinding) activity.getBinding();
                    AppUtils.hide(binding.flActivate);
                    AppUtils.show(binding.flPreview);
                    // Called after the preview is shown, so it acts on a visible layout.
                    activity.ensurePreviewVisible();
                }
                break;
            }
        }
    }
}
