package runnable;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import databinding.TryoutKeyboardBinding;

import util.AppUtils;

/** Runnable that dispatches on kind: 6 reveals the try-out screen's activate frame once the preview is gone. */
public final class ShowActivateRunnable implements Runnable {
    private final Object owner;
    private final int kind;

    public ShowActivateRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds other than 6 do nothing.
        switch (kind) {
            case 6:
                // The owner must be a TryoutKeyboardActivity whose binding is a
                // TryoutKeyboardBinding; flActivate becomes VISIBLE.
                AppUtils.show(((TryoutKeyboardBinding) ((TryoutKeyboardActivity) owner).getBinding()).flActivate);
                break;
        }
    }
}
