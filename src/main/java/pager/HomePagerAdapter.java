/*
 * Pages the home screen over the shared tab list. The item count is the list's size. Each position
 * gets a new ThemeHomeFragment whose arguments carry that tab's request key and title.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.home.HomeTabs;
import app.home.ThemeHomeFragment;

/** The home pager: one theme page per tab. */
public final class HomePagerAdapter extends FragmentStateAdapter {
    private final HomeTabs homeTabs;

    /**
     * Tabs are read live from the list on each call, so any change to the list must be followed by
     * a notify call on this adapter.
     */
    public HomePagerAdapter(Fragment fragment, HomeTabs homeTabs) {
        super(fragment);
        this.homeTabs = homeTabs;
    }

    public String getTitle(int position) {
        return homeTabs.tabs.get(position).title;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        arguments.putString("request_api_key", homeTabs.tabs.get(position).key);
        arguments.putString("tab_name", getTitle(position));
        ThemeHomeFragment fragment = new ThemeHomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return homeTabs.tabs.size();
    }
}
