/*
 * Fills the owning ThemeListFragment's emptyTitle and emptyButton once the empty layout builds its
 * empty view; the loading hooks do nothing.
 */
package theme;

import android.view.View;

import com.ikeyboard.theme.golddiamond.R;
import com.bralerix.widget.EmptyLayout;

import listeners.DispatchClickListener;

public final class EmptyLayoutCallback implements EmptyLayout.EmptyLifeCycle {
    public final ThemeListFragment fragment;

    public EmptyLayoutCallback(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingShown() {}

    @Override
    public final void onLoadingHidden() {}

    @Override
    public final void onCreateEmptyView(View container) {
        this.fragment.emptyTitle = container.findViewById(R.id.empty_title);
        this.fragment.emptyButton = container.findViewById(R.id.empty_btn);
        // The button may be absent from the layout, so a click listener is attached only when the
        // view is found.
        if (this.fragment.emptyButton != null) {
            this.fragment.emptyButton.setOnClickListener(new DispatchClickListener(this.fragment, 6));
        }
    }
}
