/*
 * Passes each Boolean from an observed LiveData to the home fragment's status page. True shows the
 * error view and false hides it.
 */
package themeobserver;

import androidx.lifecycle.Observer;

import app.home.ThemeHomeFragment;

import databinding.ThemeHomeBinding;

/** Observer that dispatches on kind: 5 shows or hides a tab's error state. */
public final class ErrorObserver implements Observer<Object> {
    private final ThemeHomeFragment fragment;
    private final int kind;

    public ErrorObserver(ThemeHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            // Any kind other than 5 leaves the status page untouched.
            case 5:
                ((ThemeHomeBinding) fragment.binding).statusPage.setErrorVisible((Boolean) value);
                break;
        }
    }
}
