/*
 * Replaces the home fragment's adapter rows with each list the observed LiveData emits, then
 * redraws the grid.
 */
package themeobserver;

import androidx.lifecycle.Observer;

import app.home.ThemeHomeFragment;

import java.util.List;

/** Observer that dispatches on kind: 5 puts a tab's rows into its grid. */
public final class ThemeListObserver implements Observer<Object> {
    private final ThemeHomeFragment fragment;
    private final int kind;

    public ThemeListObserver(ThemeHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 5:
                // Clearing before addAll makes each emission a full replacement, not an append.
                // notifyDataSetChanged then rebinds every row, since no diff is computed.
                fragment.themeAdapter.items.clear();
                fragment.themeAdapter.items.addAll((List<?>) value);
                fragment.themeAdapter.notifyDataSetChanged();
                break;
        }
    }
}
