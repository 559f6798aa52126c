package app.home;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ikeyboard.theme.golddiamond.R;

/** Theme cards take one of the grid's two columns; every other row spans both. */
public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final ThemeHomeFragment fragment;

    public HomeSpanSizeLookup(ThemeHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // This assumes a two-column grid: a theme card takes one span, and any other row type
        // takes both.
        return fragment.themeAdapter.getItemViewType(position) == R.layout.more_apps_item_no_title ? 1 : 2;
    }
}
