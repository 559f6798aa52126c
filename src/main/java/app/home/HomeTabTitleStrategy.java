/*
 * Used by a TabLayoutMediator to give each home tab the title that the fragment's homePagerAdapter
 * returns for the same position.
 */
package app.home;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Titles the home tabs from the pager adapter. */
public final class HomeTabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private final KeyboardHomeFragment fragment;

    public HomeTabTitleStrategy(KeyboardHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Runs once per page, so homePagerAdapter must be set on the fragment before the mediator
        // attaches.
        tab.setText(fragment.homePagerAdapter.getTitle(position));
    }
}
