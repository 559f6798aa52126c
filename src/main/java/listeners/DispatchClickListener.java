package listeners;

import android.view.View;

import app.home.KeyboardHomeFragment;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import theme.ThemeListFragment;

/**
 * Click listener that dispatches on kind: 4 opens the theme list over the home screen, 6 retries the theme list,
 * 10 closes the theme detail screen.
 */
public final class DispatchClickListener implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public DispatchClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Each kind casts owner to its own screen type, so a mismatched owner throws
        // ClassCastException. Other kinds do nothing.
        switch (kind) {
            // The list replaces the activity's content and is added to the back stack, so Back
            // returns to the home screen.
            case 4:
                ((KeyboardHomeFragment) owner).requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, new ThemeListFragment()).addToBackStack(null).commit();
                break;
            case 6:
                ((ThemeListFragment) owner).onRefresh();
                break;
            case 10:
                ((ThemeDetailActivity) owner).finish();
                break;
        }
    }
}
