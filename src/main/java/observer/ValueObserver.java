package observer;

import androidx.lifecycle.Observer;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;

/** Observer that dispatches on kind: 8 raises the try-out keyboard once its theme was applied. */
public final class ValueObserver implements Observer {
    private final Object owner;
    private final int kind;

    public ValueObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 8:
                if (Boolean.TRUE.equals(value)) {
                    ((TryoutKeyboardActivity) owner).ensurePreviewVisible();
                }
                break;
        }
    }
}
