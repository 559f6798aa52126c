/*
 * Hosts a home screen that shows a live keyboard preview above a tab strip and a ViewPager2 of
 * pages. Taps on the preview or the apply button go either to the keyboard setup flow or to a
 * tryout screen. createBinding inflates the layout and checks that every required child view
 * exists. setupViews wires the app bar, background, pager and tabs, and setupObservers attaches
 * click and retry handlers, observes the view model and starts the first load. The setup launcher
 * and the view model lazy are created in the constructor, and setupViews and setupObservers both
 * need the binding that createBinding builds.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import action.FabClickListener;

import analytics.Analytics;

import background.BackgroundLoader;

import base.BaseFragment;

import click.ClickListenerAdapter;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.weiget.StatusPageView;

import databinding.KeyboardHomeBinding;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import listeners.DispatchClickListener;

import observer.DispatchObserver;
import observer.StatusObserver;

import pager.HomePagerAdapter;

import permission.PermissionUtils;

import setup.SetupBundles;

import tab.TabColorListener;
import tab.TabColors;

import tracking.Tracking;

import util.AppUtils;
import util.ThemeUtils;

public final class KeyboardHomeFragment extends BaseFragment {
    public static final Companion companion = new Companion();

    public int selectedTab;

    /**
     * Built in setupViews and set on the pager there; null until then.
     */
    public HomePagerAdapter homePagerAdapter;

    /**
     * Resolves KeyboardHomeViewModel from this fragment's own ViewModelStore on the first
     * getViewModel call, so the model lives with the fragment rather than with its view.
     */
    public final Lazy viewModelLazy;
    public TabLayoutMediator tabLayoutMediator;
    /**
     * The same final instance, created once in the constructor, is added to the tab layout in
     * setupViews.
     */
    public final HomeTabSelectedListener tabListener;

    /**
     * This color, expandedBackground and expandedColor are read from resources in setupViews;
     * before that the colors are 0 and the drawable is null.
     */
    public @ColorInt int neonBgColor;

    public Drawable expandedBackground;
    public @ColorInt int expandedColor;

    /**
     * Registered at construction because AndroidX accepts registerForActivityResult only before
     * the fragment is created; handleApplyClick starts the setup screen through it so
     * SetupResultCallback gets the result.
     */
    public final ActivityResultLauncher<Intent> setupLauncher;

    /**
     * Shared handler for the apply button (isApplyButton true) and a tap on the preview (false).
     * When PermissionUtils reports that setup is still needed, it starts SetupKeyboardActivity
     * through setupLauncher; otherwise it opens the tryout screen at once. In both cases one
     * keyboard_page event is logged afterwards, named apply_click or preview_click according to
     * the flag.
     */
    public static final void handleApplyClick(KeyboardHomeFragment fragment, boolean isApplyButton) {
        if (PermissionUtils.shouldShowSetup(fragment.requireActivity())) {
            Bundle bundle = SetupBundles.createBundle();
            Intent intent = SetupKeyboardActivity.companion.newIntent(fragment.requireActivity(), bundle);
            ThemeUtils.launch(fragment.setupLauncher, intent);
        } else {
            fragment.openTryoutKeyboard();
        }

        String eventName = isApplyButton ? "apply_click" : "preview_click";
        Context context = fragment.requireContext();
        Tracking.AnalyticsParams params = ThemeUtils.createParams(context);
        Analytics.logEvent(context, "keyboard_page", eventName, params);
    }

    /**
     * Starts the tryout screen through TryoutKeyboardActivity's intent factory, passing this app's
     * package name and the literal keyboard.
     */
    public final void openTryoutKeyboard() {
        TryoutKeyboardActivity.IntentFactory intentFactory = TryoutKeyboardActivity.intentFactory;
        FragmentActivity activity = requireActivity();
        String packageName = requireContext().getPackageName();
        // The factory is only ever given a non-null string, with an empty string standing in for a
        // null package name.
        if (packageName == null) packageName = "";
        startActivity(intentFactory.createPackageIntent(activity, packageName, "keyboard"));
    }


    /**
     * Inflates the home layout without attaching it, then looks up each required child in turn;
     * every lookup must succeed and the root must be a CoordinatorLayout for the cast. i always
     * holds the id of the latest lookup, so when one view is absent control falls through to the
     * throw with that view's resource name.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(com.ikeyboard.theme.golddiamond.R.layout.fragment_keyboard_home, viewGroup, false);
        int i = com.ikeyboard.theme.golddiamond.R.id.KeyboardContainer;
        KeyboardPreviewView keyboardContainer = ViewBindings.findChildViewById(view, i);
        if (keyboardContainer != null) {
            i = com.ikeyboard.theme.golddiamond.R.id.appActionBar;
            AppBarLayout appActionBar = ViewBindings.findChildViewById(view, i);
            if (appActionBar != null) {
                i = com.ikeyboard.theme.golddiamond.R.id.app_more;
                AppCompatImageView appMore = ViewBindings.findChildViewById(view, i);
                if (appMore != null) {
                    i = com.ikeyboard.theme.golddiamond.R.id.applyV;
                    RippleTextView applyV = ViewBindings.findChildViewById(view, i);
                    if (applyV != null) {
                        i = com.ikeyboard.theme.golddiamond.R.id.bgIV;
                        AppCompatImageView bgIV = ViewBindings.findChildViewById(view, i);
                        if (bgIV != null) {
                            i = com.ikeyboard.theme.golddiamond.R.id.categoryStatusView;
                            StatusPageView categoryStatusView = ViewBindings.findChildViewById(view, i);
                            if (categoryStatusView != null) {
                                i = com.ikeyboard.theme.golddiamond.R.id.collapsingToolBar;
                                CollapsingToolbarLayout collapsingToolBar = ViewBindings.findChildViewById(view, i);
                                if (collapsingToolBar != null) {
                                    i = com.ikeyboard.theme.golddiamond.R.id.diyFloatAction;
                                    AppCompatImageView diyFloatAction = ViewBindings.findChildViewById(view, i);
                                    if (diyFloatAction != null) {
                                        i = com.ikeyboard.theme.golddiamond.R.id.keyPopupTV;
                                        TextView keyPopupTV = ViewBindings.findChildViewById(view, i);
                                        if (keyPopupTV != null) {
                                            i = com.ikeyboard.theme.golddiamond.R.id.keyboardBackgroundIV;
                                            ImageView keyboardBackgroundIV = ViewBindings.findChildViewById(view, i);
                                            if (keyboardBackgroundIV != null) {
                                                i = com.ikeyboard.theme.golddiamond.R.id.keyboardView;
                                                KeyboardView keyboardView = ViewBindings.findChildViewById(view, i);
                                                if (keyboardView != null) {
                                                    i = com.ikeyboard.theme.golddiamond.R.id.moreOptionIV;
                                                    ImageView moreOptionIV = ViewBindings.findChildViewById(view, i);
                                                    if (moreOptionIV != null) {
                                                        i = com.ikeyboard.theme.golddiamond.R.id.splash_install_view;
                                                        RelativeLayout splashInstallView = ViewBindings.findChildViewById(view, i);
                                                        if (splashInstallView != null) {
                                                            i = com.ikeyboard.theme.golddiamond.R.id.stickerIV;
                                                            ImageView stickerIV = ViewBindings.findChildViewById(view, i);
                                                            if(stickerIV != null) {
                                                                i = com.ikeyboard.theme.golddiamond.R.id.stripeView;
                                                                FrameLayout stripeView = ViewBindings.findChildViewById(view, i);
                                                                if (stripeView != null) {
                                                                    i = com.ikeyboard.theme.golddiamond.R.id.tabLayout;
                                                                    TabLayout tabLayout = ViewBindings.findChildViewById(view, i);
                                                                    if (tabLayout != null) {
                                                                        i = com.ikeyboard.theme.golddiamond.R.id.toolBar;
                                                                        FrameLayout toolBar = ViewBindings.findChildViewById(view, i);
                                                                        if (toolBar != null) {
                                                                            i = com.ikeyboard.theme.golddiamond.R.id.viewPager2;
                                                                            ViewPager2 viewPager = ViewBindings.findChildViewById(view, i);
                                                                            if (viewPager != null) {
                                                                                // Only reached when every lookup above found its
                                                                                // view.
                                                                                return new KeyboardHomeBinding((CoordinatorLayout) view, keyboardContainer,
                                                                                        appActionBar, appMore, applyV, bgIV, categoryStatusView,
                                                                                        diyFloatAction, stripeView, tabLayout, toolBar, viewPager);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if diyFloatAction is absent, i still holds R.id.diyFloatAction here, so the
        // message names that id rather than any later one.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Both final fields are set here: the launcher must be registered before creation, and the
     * view model is only looked up lazily, so constructing the fragment does not touch the
     * ViewModelStore.
     */
    public KeyboardHomeFragment() {
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SetupResultCallback(this));
        setupLauncher = launcher;

        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(KeyboardHomeViewModel.class),
                () -> getViewModelStore(),
                () -> getDefaultViewModelCreationExtras(), null);
        tabListener = new HomeTabSelectedListener(this, 4);
    }

    /**
     * Casts the binding, so createBinding must already have run. Both click handlers go through
     * handleApplyClick and differ only in the flag, and the status page's retry launches the same
     * KeyboardHomeLoader as the initial load at the end.
     */
    @Override
    public final void setupObservers() {
        KeyboardHomeBinding binding = (KeyboardHomeBinding) this.binding;
        binding.keyboardContainer.set(requireContext().getPackageName());
        View applyView = binding.applyV;
        applyView.setOnClickListener(new ClickListenerAdapter(it -> {
            KeyboardHomeFragment.handleApplyClick(this, true);
            return Unit.INSTANCE; }));
        View keyboardPreviewView = binding.keyboardContainer;
        keyboardPreviewView.setOnClickListener(new ClickListenerAdapter(v -> {
            KeyboardHomeFragment.handleApplyClick(this, false);
            return Unit.INSTANCE; }));
        // The load runs in the view model's scope, so it is cancelled when the view model is
        // cleared, not when the view goes away.
        binding.categoryStatusView.setRetryListener(() -> {
            KeyboardHomeViewModel viewModel = getViewModel();
            AppUtils.launch(ViewModelKt.getViewModelScope(viewModel), null,
                    new KeyboardHomeLoader(viewModel, null), 3);
            return Unit.INSTANCE;
        });
        // The fragment itself is the lifecycle owner here, not the view lifecycle owner, so
        // delivery follows the fragment's lifecycle.
        getViewModel().status.observe(this, new DispatchObserver(this, 3));
        getViewModel().items.observe(this, new StatusObserver(this, 4));
        // The first load starts only after the click, retry and observer wiring above is in place.
        KeyboardHomeViewModel viewModel = getViewModel();
        AppUtils.launch(ViewModelKt.getViewModelScope(viewModel), null,
                new KeyboardHomeLoader(viewModel, null), 3);
    }

    /**
     * Wires the view hierarchy; like setupObservers it needs the binding from createBinding.
     */
    @Override
    public final void setupViews() {
        KeyboardHomeBinding binding = (KeyboardHomeBinding) this.binding;
        binding.appMore.setOnClickListener(new DispatchClickListener(this, 4));
        binding.diyFloatAction.setOnClickListener(new FabClickListener(this, 7));

        Context context = requireContext();

        // find color and shape resources
        expandedBackground = ContextCompat.getDrawable(context, com.ikeyboard.theme.golddiamond.R.drawable.bg_shape_home_tablayout_expanded);

        expandedColor = ContextCompat.getColor(context, com.ikeyboard.theme.golddiamond.R.color.bg_home_expanded_color);
        neonBgColor = ContextCompat.getColor(context, com.ikeyboard.theme.golddiamond.R.color.neon_bg_color);

        // Registered only after the drawable and colors above are loaded, so those fields are
        // already set when offset changes arrive.
        binding.appActionBar.addOnOffsetChangedListener(new HomePageChangeCallback(this));

        FragmentActivity activity = requireActivity();
        BackgroundLoader.load(activity, binding.bgIV);
        // The adapter is built from HomeTabs.instance and set on the pager before the mediator is
        // created and attached.
        homePagerAdapter = new HomePagerAdapter(this, HomeTabs.instance);
        binding.viewPager2.setAdapter(homePagerAdapter);

        // Only created here; no tabs exist until attach runs at the end of this method.
        tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new HomeTabTitleStrategy(this));

        TabLayout tabLayout = binding.tabLayout;

        Pair<Integer, Integer> normalColors = TabColors.defaultColors();

        // The color listener and tabListener are both added before attach, so they are in place
        // when attach creates the tabs.
        TabColorListener colorListener = new TabColorListener(tabLayout, normalColors);
        binding.tabLayout.addOnTabSelectedListener(colorListener);
        binding.tabLayout.addOnTabSelectedListener(tabListener);

        // TabLayoutMediator.attach needs the ViewPager2 adapter to be set, which happens above; it
        // fills the tab layout from the adapter and keeps tab selection and pages in step.
        tabLayoutMediator.attach();
    }

    /**
     * Forwards a visibility change to the preview view as onShown or onHidden; the binding must
     * exist when this is called.
     */
    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        KeyboardHomeBinding binding = (KeyboardHomeBinding) this.binding;
        if (isVisible) {
            binding.keyboardContainer.onShown();
        } else {
            binding.keyboardContainer.onHidden();
        }
    }

    /**
     * The first call creates or fetches the view model from this fragment's ViewModelStore; later
     * calls return that same instance.
     */
    public final KeyboardHomeViewModel getViewModel() {
        return (KeyboardHomeViewModel) viewModelLazy.getValue();
    }

    public static final class Companion {}
}
