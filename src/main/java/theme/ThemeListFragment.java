/*
 * Shows a two-column grid of theme thumbnails inside an EmptyLayout that switches between loading,
 * empty and content states. onViewCreated builds the views and the adapter. onFirstShow calls
 * loadThemes only while the adapter holds no items, and ThemeListCallback then fills the adapter
 * or calls showError. EmptyLayoutCallback writes emptyTitle and emptyButton back into this
 * fragment.
 */
package theme;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import com.ikeyboard.theme.golddiamond.R;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.EmptyLayout;

import retrofit2.Call;

import themes.ThemeThumbAdapter;

public final class ThemeListFragment extends BaseFragment {
    public ThemeThumbAdapter themeAdapter;

    public static final Companion companion = new Companion();

    public EmptyLayout emptyLayout;

    /**
     * Set by EmptyLayoutCallback when the empty view is created; until then showError still
     * changes the layout state but sets no text.
     */
    public TextView emptyTitle;

    public TextView emptyButton;
    public RecyclerView contentView;

    @Override
    public final void initData() {
    }

    @Override
    public final void onViewCreated(View view) {
        this.emptyLayout = view.findViewById(R.id.emptyLayout);
        EmptyLayout emptyLayout = this.emptyLayout;
        if (emptyLayout != null) {
            emptyLayout.setEmptyLifeCycle(new EmptyLayoutCallback(this));
        }
        emptyLayout = this.emptyLayout;
        if (emptyLayout != null) {
            emptyLayout.initViews();
        }
        this.contentView = view.findViewById(R.id.contentContainer);
        RecyclerView.LayoutManager listLayoutManager = new GridLayoutManager(getContext(), 2);
        RecyclerView recyclerView = this.contentView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(listLayoutManager);
        }
        this.themeAdapter = new ThemeThumbAdapter(getContext());
        recyclerView = this.contentView;
        if (recyclerView != null) {
            recyclerView.setAdapter(this.themeAdapter);
        }
    }

    public static final void showError(ThemeListFragment fragment, String message) {
        // A detached or not-added fragment is left untouched, so callbacks that arrive late do
        // nothing.
        if (fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        EmptyLayout empty = fragment.emptyLayout;
        if (empty != null)
            empty.setContentVisible(false);
        empty = fragment.emptyLayout;
        if (empty != null)
            empty.setEmptyVisible(true);

        empty = fragment.emptyLayout;
        if (empty != null)
            empty.setLoadingVisible(false);

        TextView textView = fragment.emptyTitle;
        if (textView != null)
            textView.setText(message);

    }

    @Override
    public final void onFirstShow() {
        int itemCount = 0;
        ThemeThumbAdapter adapter = this.themeAdapter;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }
        // A null adapter counts as zero items, so the list is requested then as well; an adapter
        // that already has items is not refetched here.
        if (itemCount == 0) {
            loadThemes();
        }
    }

    @Override
    public final void onRefresh() {
        clearState();
        reload();
    }

    /**
     * Puts the layout into its loading state before the request is sent, so the callback decides
     * whether content or the empty view replaces it. The request is handed to addRequest after it
     * is enqueued.
     */
    public final void loadThemes() {
        EmptyLayout empty = this.emptyLayout;
        if (empty != null) {
            empty.setContentVisible(false);
        }
        empty = this.emptyLayout;
        if (empty != null) {
            empty.setEmptyVisible(false);
        }
        empty = this.emptyLayout;
        if (empty != null) {
            empty.setLoadingVisible(true);
        }
        Call<ResultData<ThemeList>> request = RequestManager.getInstance().getApi().getThemeList("");
        request.enqueue(new ThemeListCallback(this));
        addRequest(request);
    }

    public static final class Companion {
    }
}
