/*
 * Tab listener whose behavior depends on kind. Kind 4 stores the selected tab's position on a
 * KeyboardHomeFragment owner; unselect and reselect do nothing.
 */
package app.home;

import com.google.android.material.tabs.TabLayout;

/** Tab listener that dispatches on kind: 4 keeps the home screen's selected tab. */
public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final Object owner;
    private final int kind;

    public HomeTabSelectedListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Kinds other than 4 ignore the selection, and kind 4 requires the owner to be a
        // KeyboardHomeFragment.
        switch (kind) {
            case 4:
                ((KeyboardHomeFragment) owner).selectedTab = tab.getPosition();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
