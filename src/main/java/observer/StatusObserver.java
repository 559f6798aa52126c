package observer;

import androidx.lifecycle.Observer;

import app.home.HomeTabs;
import app.home.KeyboardHomeFragment;

import java.util.List;

/** Observer that dispatches on kind: 4 puts newly loaded tabs into the home pager. */
public final class StatusObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public StatusObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 4:
                // The same tabs again (a reload, or a new view's observers) keep the pages shown.
                if (HomeTabs.instance.tabs.equals(value)) break;
                // The list is changed in place, so everything holding it sees the new tabs. The
                // adapter is then told that all pages changed.
                HomeTabs.instance.tabs.clear();
                // The value must be a List of HomeTabs.Tab. Elements of another type fail when the
                // tabs are read.
                HomeTabs.instance.tabs.addAll((List<HomeTabs.Tab>) value);
                ((KeyboardHomeFragment) owner).homePagerAdapter.notifyDataSetChanged();
                break;
        }
    }
}
