package rb;

import android.app.Activity;

import androidx.lifecycle.Observer;

/** Observer that dispatches on kind: 9 closes the detail screen when its theme is not found. */
public final class ErrorObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public ErrorObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Kinds other than 9 do nothing.
        switch (kind) {
            case 9:
                // Only an exact TRUE closes the screen; false and null leave it open.
                if (Boolean.TRUE.equals(value)) {
                    ((Activity) owner).finish();
                }
                break;
        }
    }
}
