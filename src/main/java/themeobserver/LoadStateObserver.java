/*
 * Passes each Boolean from an observed LiveData to the home fragment's status page. True shows the
 * loading view and false hides it.
 */
package themeobserver;

import androidx.lifecycle.Observer;

import app.home.ThemeHomeFragment;

import databinding.ThemeHomeBinding;

/** Observer that dispatches on kind: 6 shows or hides a tab's loading state. */
public final class LoadStateObserver implements Observer<Object> {
    private final ThemeHomeFragment fragment;
    private final int kind;

    public LoadStateObserver(ThemeHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            // Any kind other than 6 ignores the value.
            case 6:
                ((ThemeHomeBinding) fragment.binding).statusPage.setLoadingVisible((Boolean) value);
                break;
        }
    }
}
