package app.home;

import androidx.recyclerview.widget.RecyclerView;

/** Loads a tab's next page when its grid is scrolled to the end. */
public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    private final ThemeHomeFragment fragment;

    public HomeScrollListener(ThemeHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This fires on every scroll step at the bottom. loadMore ignores the calls while a page
        // loads or after the last page.
        if (!recyclerView.canScrollVertically(1)) {
            fragment.getViewModel().loadMore();
        }
    }
}
