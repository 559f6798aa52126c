/*
 * Holds the theme home fragment's list and its StatusPageView under a FrameLayout root. The
 * constructor only stores references its caller has already found.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.weiget.StatusPageView;

/** View binding of layout fragment_theme_home. */
public final class ThemeHomeBinding implements ViewBinding {
    private final FrameLayout root;
    public final RecyclerView recyclerList;
    public final StatusPageView statusPage;

    public ThemeHomeBinding(FrameLayout root, RecyclerView recyclerList, StatusPageView statusPage) {
        this.root = root;
        this.recyclerList = recyclerList;
        this.statusPage = statusPage;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
