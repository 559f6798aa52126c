package androidx.core.widget;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.google.gson.internal.f;

import databinding.TryoutKeyboardBinding;

/** Runnable that dispatches on kind: 6 reveals the try-out screen's activate frame once the preview is gone. */
public final class b implements Runnable {
    private final Object owner;
    private final int kind;

    public b(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                f.g0(((TryoutKeyboardBinding) ((TryoutKeyboardActivity) owner).getBinding()).flActivate);
                break;
        }
    }
}
