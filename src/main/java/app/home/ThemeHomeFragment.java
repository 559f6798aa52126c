/*
 * Shows one tab of themes as a two-column grid, loading page items through ThemeHomeViewModel and
 * opening a detail screen, with an analytics event, when a card is tapped. createBinding inflates
 * and checks the layout. setupViews reads the request key and tab name from the arguments, starts
 * loading and configures the list, and setupObservers connects the view model's LiveData, the card
 * click handler and the retry action. tabName is shared by the click handler, the analytics calls
 * and onResume.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import analytics.Analytics;

import base.BaseFragment;

import com.bralerix.data.model.dataset.PageItem;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bralerix.ui.weiget.StatusPageView;

import databinding.ThemeHomeBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import themeobserver.ErrorObserver;
import themeobserver.LoadStateObserver;
import themeobserver.ThemeListObserver;

import tracking.Tracking;

import ui.ThemeItemAdapter;

import util.ThemeUtils;

public final class ThemeHomeFragment extends BaseFragment {
    public static final Companion companion = new Companion();
    /**
     * Resolves ThemeHomeViewModel from this fragment's ViewModelStore on the first getViewModel
     * call.
     */
    public final Lazy viewModelLazy;
    /**
     * Starts empty and is replaced from the tab_name argument in setupViews; it never holds null,
     * since a missing argument also becomes an empty string.
     */
    public String tabName;

    public final ThemeItemAdapter themeAdapter;

    /**
     * Inflates the layout and requires recyclerList and statusPage; i holds the id of the lookup
     * that failed so the exception can name it, and the root is cast to FrameLayout.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(com.ikeyboard.theme.golddiamond.R.layout.fragment_theme_home, viewGroup, false);
        int i = com.ikeyboard.theme.golddiamond.R.id.recyclerList;
        RecyclerView recyclerList = ViewBindings.findChildViewById(view, i);

        if (recyclerList != null) {
            i = com.ikeyboard.theme.golddiamond.R.id.statusPage;
            StatusPageView statusPage = ViewBindings.findChildViewById(view, i);

            if (statusPage != null) {
                return new ThemeHomeBinding((FrameLayout) view, recyclerList, statusPage);
            }
        }

        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ThemeHomeFragment() {
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ThemeHomeViewModel.class),
                () -> getViewModelStore(),
                () -> getDefaultViewModelCreationExtras(), null);
        tabName = "";
        themeAdapter = new ThemeItemAdapter();
    }

    @Override
    public final void setupObservers() {
        // Observed with the view lifecycle owner, so these observers are removed when the view is
        // destroyed.
        getViewModel().pageItems.observe(getViewLifecycleOwner(), new ThemeListObserver(this, 5));
        getViewModel().error.observe(getViewLifecycleOwner(), new ErrorObserver(this, 5));
        getViewModel().loadState.observe(getViewLifecycleOwner(), new LoadStateObserver(this, 6));

        // On a card click, opens ThemeDetailActivity for the item with the current tabName and the
        // fixed more_apps, 0 and empty-string arguments, then logs a card_click event whose name
        // falls back to an empty string when the title is null.
        themeAdapter.itemClickListener = themeItem -> {
            PageItem item = themeItem.getPageItem();
            ThemeDetailActivity.IntentHelper intentHelper = ThemeDetailActivity.intentHelper;
            FragmentActivity activity = requireActivity();

            Intent intent = intentHelper.newIntent(activity, item.toItem(), tabName,
                    "more_apps", 0, "");
            // setFlags replaces any flags the helper put on the intent; with
            // FLAG_ACTIVITY_CLEAR_TOP an existing detail activity in the task is reused and the
            // activities above it are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            requireActivity().startActivity(intent);

            Context context = requireContext();
            Tracking.AnalyticsParams analyticsParams = ThemeUtils.createParams(context);

            String title = item.getTitle();
            title = title == null ? "" : title;
            analyticsParams.put("name", title);
            analyticsParams.put("key", "");
            analyticsParams.put("tab", tabName);
            Analytics.logEvent(requireActivity(), "keyboard_page", "card_click", analyticsParams);
            return Unit.INSTANCE;
        };

        ThemeHomeBinding binding = (ThemeHomeBinding) this.binding;
        // Retry sets the error flag back to false before reloading, so the error state is cleared
        // first.
        binding.statusPage.setRetryListener(() -> {
            ThemeHomeViewModel themeHomeViewModel = getViewModel();
            themeHomeViewModel.error.setValue(Boolean.FALSE);
            themeHomeViewModel.loadData();
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void setupViews() {
        Bundle arguments = getArguments();
        // apiKey is the request_api_key argument, or an empty string when there are no arguments
        // or the key is missing.
        String apiKey = (arguments == null || (apiKey = arguments.getString("request_api_key")) == null) ? "" : apiKey;

        arguments = getArguments();
        tabName = arguments != null ? arguments.getString("tab_name") : null;
        if (tabName == null) tabName = "";

        ThemeHomeViewModel viewModel = getViewModel();

        // The key is stored before loadData runs, so it is in place for that load.
        viewModel.requestApiKey = apiKey;
        viewModel.loadData();

        ThemeHomeBinding binding = (ThemeHomeBinding) this.binding;

        RecyclerView recyclerList = binding.recyclerList;
        recyclerList.setLayoutManager(new GridLayoutManager(this.requireActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerList.setAdapter(themeAdapter);

        // Read back and checked by type, so the span settings apply only to a GridLayoutManager;
        // here it always is one, having just been set above.
        RecyclerView.LayoutManager layoutManager = binding.recyclerList.getLayoutManager();
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;

        if (gridLayoutManager != null) {
            gridLayoutManager.setSpanCount(2);
            gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        }

        binding.recyclerList.addOnScrollListener(new HomeScrollListener(this));
    }


    /**
     * Logs a tab_show event with this tab's name each time the fragment resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Context context = requireContext();
        Tracking.AnalyticsParams params = ThemeUtils.createParams(context);
        params.put("tab", tabName);
        Analytics.logEvent(requireActivity(), "keyboard_page", "tab_show", params);
    }

    /**
     * The first call creates or fetches the view model; later calls return that same instance.
     */
    public final ThemeHomeViewModel getViewModel() {
        return (ThemeHomeViewModel) viewModelLazy.getValue();
    }

    public static final class Companion {}
}
