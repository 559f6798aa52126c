package tab;

import com.google.android.material.tabs.TabLayout;

import kotlin.Pair;

/** Colours the tabs' text: the selected tab in the second colour, the others in the first. */
public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    private final TabLayout tabLayout;
    private final Pair<Integer, Integer> colors;

    public TabColorListener(TabLayout tabLayout, Pair<Integer, Integer> colors) {
        this.tabLayout = tabLayout;
        this.colors = colors;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Sets both colours again on each selection. TabLayout moves the selected colour to the
        // new tab itself, so unselect and reselect need nothing.
        tabLayout.setTabTextColors(colors.getFirst(), colors.getSecond());
        tabLayout.setSelectedTabIndicatorColor(colors.getSecond());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
