/*
 * Handles a click according to its kind. Kind 8 treats the owner as the try-out activity and
 * launches keyboard setup, built with the setup bundle, through that activity's launcher. Any
 * other kind does nothing.
 */
package listeners;

import android.view.View;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import setup.SetupBundles;
import util.ThemeUtils;

/** Click listener that dispatches on kind: 8 starts keyboard setup from the try-out screen's activate button. */
public final class ClickListener implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public ClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 8: {
                // For kind 8 the owner must be a TryoutKeyboardActivity, or this cast throws
                // ClassCastException.
                TryoutKeyboardActivity activity = (TryoutKeyboardActivity) owner;
                ThemeUtils.launch(activity.activityLauncher, SetupKeyboardActivity.companion.newIntent(activity, SetupBundles.createBundle()));
                break;
            }
        }
    }
}
