/*
 * Handles the outcome of the theme-list request that ThemeListFragment.loadThemes enqueues.
 * onFailure and onSuccess first check that the fragment's activity is present and not finishing
 * and that the fragment is still added. onServerError and onError rely only on showError's own
 * attachment check. On a usable response, themes that are already installed or held by
 * ThemeCreator are dropped, and the rest become thumbnails that replace the fragment adapter's
 * items. An empty body or a missing list falls through to showError with the empty-data text.
 */
package theme;

import android.app.Activity;
import android.text.TextUtils;

import com.bralerix.plugin.manager.App;

import com.ikeyboard.theme.golddiamond.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;
import com.bralerix.widget.EmptyLayout;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

import themes.ThemeThumbAdapter;

import util.PackageUtils;

public final class ThemeListCallback extends RequestManager.Callback {

    public final ThemeListFragment fragment;

    public ThemeListCallback(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(IOException exception) {
        // The activity, attachment and context checks keep getString from running on a fragment
        // that has left its screen, where it would throw.
        if (this.fragment.getActivity() != null) {
            Activity activity = this.fragment.getActivity();
            if ((activity == null || !activity.isFinishing()) && !this.fragment.isDetached()
                    && this.fragment.isAdded()) {
                if (this.fragment.getContext() == null) return;
                final String errorText = this.fragment.getString(R.string.server_error_text);
                ThemeListFragment.showError(this.fragment, errorText);
            }
        }
    }

    @Override
    public final void onServerError(Response response, String message) {
        // The text here is fixed rather than taken from a string resource or from message.
        ThemeListFragment.showError(this.fragment, "Server Error!");
    }

    @Override
    public final void onError(RequestManager.Error error, String message) {
        ThemeListFragment.showError(this.fragment, message);
    }

    @Override
    public final void onSuccess(Response response, Object result) {
        if (this.fragment.getActivity() != null) {
            Activity activity = this.fragment.getActivity();
            if ((activity == null || !activity.isFinishing()) && !this.fragment.isDetached()
                    && this.fragment.isAdded()) {
                ThemeList themeList = null;
                // A null response, a null body or a null list field skips straight to the
                // empty-data error below.
                if ((response != null ? (ResultData) response.body() : null) != null) {
                    final ResultData data = (ResultData) response.body();
                    if (data != null) {
                        themeList = (ThemeList) data.data;
                    }
                    // Only this branch returns early; every other path past the attachment check
                    // ends in showError.
                    if (themeList != null && themeList.themeList != null) {
                        final ThemeListFragment fragment = this.fragment;
                        if (!fragment.isDetached() && fragment.isAdded()) {
                            // Shows the content and hides the empty and loading states, the
                            // reverse of what showError does.
                            EmptyLayout empty = fragment.emptyLayout;
                            if (empty != null) {
                                empty.setContentVisible(true);
                            }
                            empty = fragment.emptyLayout;
                            if (empty != null) {
                                empty.setEmptyVisible(false);
                            }
                            empty = fragment.emptyLayout;
                            if (empty != null) {
                                empty.setLoadingVisible(false);
                            }
                            final ArrayList thumbs = new ArrayList<>();
                            int size = themeList.themeList.size();
                            int i = 0;
                            // Themes that are already present are dropped from the list; the rest become thumbnails
                            while (i < size) {
                                final Theme theme = themeList.themeList.get(i);
                                if (PackageUtils.isInstalled(App.getContext(), theme.pkg_name)
                                        || ThemeCreator.Holder.INSTANCE.hasTheme(theme.pkg_name)) {
                                    // Removing shifts later entries down, so i stays put and size
                                    // shrinks, and kept themes get consecutive i values; the
                                    // response's own list is changed too. Example: for [installed
                                    // A, B, C], A is removed, B is read at i 0 and gets true, and
                                    // C at i 1 gets false.
                                    themeList.themeList.remove(i);
                                    size--;
                                    continue;
                                }
                                String preview = theme.preview;
                                // The compressed preview URL is used whenever it is non-empty;
                                // otherwise the full preview URL is used.
                                if (!TextUtils.isEmpty(theme.previewCompress)) {
                                    preview = theme.previewCompress;
                                }
                                final SingleCategoryThemeThumb thumb = new SingleCategoryThemeThumb(preview, "GET",
                                        theme.pkg_name, theme.download_url, theme.key, theme.name, i % 2 == 0);
                                thumbs.add(thumb);
                                i++;
                            }
                            final ThemeThumbAdapter cardAdapter = fragment.themeAdapter;
                            // Without an adapter the thumbnails are discarded, although the layout
                            // has already switched to its content state.
                            if (cardAdapter == null) {
                                return;
                            }
                            // The items are replaced wholesale rather than appended, so a reload
                            // shows only the latest response.
                            cardAdapter.items.clear();
                            cardAdapter.items.addAll(thumbs);
                            cardAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
                final ThemeListFragment fragment = this.fragment;
                String errorText = fragment.getString(R.string.empty_data);
                ThemeListFragment.showError(fragment, errorText);
            }
        }
    }
}
