package observer;

import androidx.lifecycle.Observer;

import app.home.HomeTabs;
import app.home.KeyboardHomeFragment;

import java.util.List;

/** Observer that dispatches on kind: 4 puts the loaded tabs into the home pager. */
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
                HomeTabs.instance.tabs.clear();
                HomeTabs.instance.tabs.addAll((List<HomeTabs.Tab>) value);
                ((KeyboardHomeFragment) owner).homePagerAdapter.notifyDataSetChanged();
                break;
        }
    }
}
