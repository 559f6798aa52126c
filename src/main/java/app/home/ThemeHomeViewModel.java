/*
 * Pages through a tab's items for requestApiKey, builds one growing row list and publishes a copy
 * of it to pageItems after each page. loadData starts over from the first page. loadMore fetches
 * the next page only when no request is in flight and the previous page was full. The page
 * counter, rows and the loading and hasMore flags are shared between these calls and the request
 * callback.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.dataset.PageItem;
import com.bralerix.data.model.keyboard.PreviewItem;
import com.bralerix.model.app.ResultData;
import com.bralerix.plugin.manager.App;
import com.bralerix.request.RequestManager;
import com.ikeyboard.theme.golddiamond.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * A home tab's rows, loaded page by page for its request key: the keyboard preview and the title, then each
 * page's theme cards and a native ad, and a loading row while more pages may follow.
 */
public final class ThemeHomeViewModel extends ViewModel {
    /** Theme cards of a full page: fewer means the last page. */
    static final int PAGE_SIZE = 20;
    /**
     * Receives a fresh copy each time, so a list observers already hold is not changed by later
     * pages.
     */
    public final MutableLiveData<List<Item>> pageItems = new MutableLiveData<>();
    public final MutableLiveData<Boolean> error = new MutableLiveData<>();
    /**
     * Set true by loadData and false when any page succeeds or fails.
     */
    public final MutableLiveData<Boolean> loadState = new MutableLiveData<>();
    /**
     * Must be set before loadData, because every page request is keyed by it.
     */
    public String requestApiKey = "";
    private final List<Item> rows = new ArrayList<>();
    private int page;
    private boolean loading;
    /**
     * Stays false until a page arrives, so loadMore does nothing before the first load succeeds.
     */
    private boolean hasMore;

    public void loadData() {
        // Resetting page to 0 makes the next response add the preview and title rows again.
        page = 0;
        rows.clear();
        loadState.setValue(true);
        loadPage();
    }

    /** Loads the next page, unless one is loading or the last one came. */
    public void loadMore() {
        if (!loading && hasMore) {
            loadPage();
        }
    }

    private void loadPage() {
        loading = true;
        // Pages are requested 1-based, so page 0 asks for "1".
        RequestManager.getInstance().getApi().getPageItems(requestApiKey, String.valueOf(page + 1))
                .enqueue(new RequestManager.Callback<List<PageItem>>() {
                    @Override
                    public void onSuccess(Response response, Object body) {
                        List<PageItem> items = ((ResultData<List<PageItem>>) body).data;
                        // Only the first page gets the preview and title header rows.
                        if (page == 0) {
                            rows.add(new PreviewItem(App.getContext().getPackageName()));
                            rows.add(new TitleItem(App.getContext().getString(R.string.popular_themes)));
                        }
                        // Removes the loading row left by the previous page, so the new cards
                        // follow that page's ad directly.
                        if (!rows.isEmpty() && rows.get(rows.size() - 1) instanceof LoadingItem) {
                            rows.remove(rows.size() - 1);
                        }
                        // page counts the pages received and advances only on success, so after a
                        // failure the next loadMore asks for the same page again.
                        page++;
                        for (PageItem item : items) {
                            rows.add(new ThemePageItem(item));
                        }
                        rows.add(new NativeAdItem("native"));
                        // Exactly 20 cards means more may follow: 20 adds a loading row and allows
                        // loadMore, while 13 ends paging. A last page of exactly 20 costs one more
                        // request.
                        hasMore = items.size() == PAGE_SIZE;
                        if (hasMore) {
                            rows.add(new LoadingItem());
                        }
                        loading = false;
                        loadState.setValue(false);
                        error.setValue(false);
                        pageItems.setValue(new ArrayList<>(rows));
                    }

                    @Override
                    public void onError() {
                        // Clearing loading lets a later loadMore retry, and rows and pageItems
                        // stay as they were.
                        loading = false;
                        loadState.setValue(false);
                        error.setValue(true);
                    }
                });
    }
}
