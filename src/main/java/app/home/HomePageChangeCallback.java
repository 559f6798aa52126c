/*
 * Follows the home app bar's offset and switches the tab strip and toolbar backgrounds between the
 * fragment's neon color and its expanded styles.
 */
package app.home;

import android.graphics.drawable.ColorDrawable;

import com.google.android.material.appbar.AppBarLayout;

import databinding.KeyboardHomeBinding;

/** Restyles the tab strip and the toolbar as the home app bar collapses (neon) or expands. */
public final class HomePageChangeCallback implements AppBarLayout.OnOffsetChangedListener {
    private final KeyboardHomeFragment fragment;

    public HomePageChangeCallback(KeyboardHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        KeyboardHomeBinding binding = (KeyboardHomeBinding) fragment.binding;
        // Collapsed means scrolled through the whole range: with range 300, an offset of -300 is
        // collapsed and -299 is not. A zero range never counts as collapsed.
        boolean collapsed = appBarLayout.getTotalScrollRange() > 0 && -verticalOffset >= appBarLayout.getTotalScrollRange();
        binding.tabLayout.setBackground(collapsed ? new ColorDrawable(fragment.neonBgColor) : fragment.expandedBackground);
        binding.toolBar.setBackgroundColor(collapsed ? fragment.neonBgColor : fragment.expandedColor);
    }
}
