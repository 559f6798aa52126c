/*
 * Shows a theme's detail card, or in setup mode a prompt to set up the keyboard, and lets the user
 * download the theme or open the tryout keyboard. handleIntent reads which theme to show from the
 * launch extras and passes its key and package to ThemeDetailViewModel, which loads the theme.
 * setupViews connects the view model's LiveData fields to observers and wires the buttons. Both
 * buttons call performAction, which branches on the mode and on statusData to start keyboard
 * setup, open TryoutKeyboardActivity, or start PackThemeDownloadService. The service's progress
 * and status broadcasts come back through a local receiver, which writes into the view model so
 * the observers refresh the screen.
 */
package com.bralerix.ui.themes.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.BindingActivity;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.event.app.EventHelper;
import com.ikeyboard.theme.golddiamond.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.model.app.Item;
import com.bralerix.plugin.manager.App;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import setup.SetupBundles;

import permission.PermissionUtils;

import kotlin.text.StringsKt;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import databinding.ThemeDetailBinding;

import app.theme.download.DetailStatus;
import app.theme.download.DownloadResultListener;
import app.theme.download.LoadThemeBlock;
import app.theme.download.SetupResultCallback;
import app.theme.download.ThemeDetailViewModel;
import app.theme.download.ThemeDownloadViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import theme.ThemeCreator;
import af.ThemeListener;
import analytics.Analytics;
import ads.AdManager;
import ads.RewardedAd;
import observer.DispatchObserver;
import observer.ValueObserver;
import qc.PackObserver;
import qc.StateObserver;
import rb.ErrorObserver;
import rb.LoadingObserver;
import rb.ViewStateObserver;
import util.AppUtils;
import util.ThemeUtils;
import tracking.Tracking;
import click.ClickListenerAdapter;
import listeners.DispatchClickListener;

public final class ThemeDetailActivity
        extends BindingActivity {

    /**
     * Shared static builder. newIntent and callers outside this class use it, so every launch
     * intent carries the "key_source" extra.
     */
    public static final IntentHelper intentHelper = new IntentHelper();

    /**
     * Attaches the Theme under "key_theme". handleIntent checks this extra before "key_item" and
     * the plain key extras, so a Theme passed here wins over any of them.
     */
    public static final Intent newIntent(Context context, Theme theme, String source) {
        Intent intent = intentHelper.createIntent(context, source);
        intent.putExtra("key_theme", theme);
        return intent;
    }

    // 0 theme detail, 1 setup theme
    public int themeDetailsType;

    /**
     * Lazily resolved view model holding the theme, its status and the download state. It is
     * created on the first getThemeViewModel call and reused afterwards.
     */
    public final ViewModelLazy themeViewModel;

    /**
     * Second lazily resolved view model built from the same owner and factory arguments. It is
     * read only through getPackViewModel.
     */
    public final ViewModelLazy packViewModel;

    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * activity is started. performAction launches SetupKeyboardActivity through it, and
     * SetupResultCallback receives the result.
     */
    public final ActivityResultLauncher<Intent> setupResultLauncher;

    /**
     * Listens for the download service's progress and status broadcasts and forwards them into the
     * theme view model.
     */
    public final BroadcastReceiver downloadReceiver;

    @Override
    public final String getLogTag() {
        return "ThemeDetailActivity";
    }

    public ThemeDetailActivity() {
        super();
        themeViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(ThemeDetailViewModel.class), new ThemeStoreOwner(this),
                new ThemeFactory(this));
        packViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(ThemeDownloadViewModel.class),
                new ThemeStoreOwner(this), new ThemeFactory(this));
        setupResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SetupResultCallback(this));
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Drops broadcasts that arrive after the activity is marked destroyed, so a late
                // event cannot write into the view model or touch the UI.
                if (destroyed) {
                    return;
                }

                ThemeDetailViewModel viewModel = getThemeViewModel();
                if (intent != null) {
                    String action = intent.getAction();
                    // only events of this theme's download are handled
                    if (TextUtils.equals(intent.getStringExtra("url"), viewModel.downloadUrl)) {
                        if (Intrinsics.areEqual(action, PackThemeDownloadService.ACTION_PROGRESS)) {
                            // A missing extra gives -1. The value goes into progressData
                            // unchanged, and the observer attached in setupViews draws it.
                            int progress = intent.getIntExtra("progress", -1);
                            viewModel.progressData.setValue(progress);
                        } else if (Intrinsics.areEqual(action, PackThemeDownloadService.ACTION_STATUS)) {
                            // A missing status extra gives -1, which matches neither branch, so
                            // only refreshStatus runs for it.
                            int status = intent.getIntExtra("status", -1);
                            boolean showTip = intent.getBooleanExtra("show_tip", false);
                            // Status 1 notifies the global theme listener, if one is set, and
                            // posts event 46 on the default EventBus, so other parts of the app
                            // can react to the change.
                            if (status == 1) {
                                ThemeListener listener = ThemeCreator.Holder.INSTANCE.listener;
                                if (listener != null) {
                                    listener.notifyChanged(null);
                                }
                                EventHelper.post(46, null, EventBus.getDefault());
                            } else if (status == 3 && showTip) {
                                viewModel.showTipData.setValue(Boolean.TRUE);
                            }
                            // Runs for every status broadcast of this URL, including unrecognized
                            // values, so statusData always reflects the latest state.
                            viewModel.refreshStatus();
                        }
                    }
                }
            }
        };
    }

    @Override
    public final ViewBinding createViewBinding() {
        // Inflated without a parent and without attaching. The root is cast to ConstraintLayout
        // when the binding is built.
        View inflate = getLayoutInflater().inflate(R.layout.theme_detail_activity, null, false);
        // id always holds the ID of the most recent lookup. When a view is missing, the chain
        // falls through with id still naming that view, which the exception then reports.
        int id = R.id.adContainer;
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(inflate, id);
        if (adContainer != null) {
            id = R.id.closeIV;
            AppCompatImageView closeImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, id);
            if (closeImageView != null) {
                id = R.id.contentLayout;
                LinearLayout contentLayoutView = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                if (contentLayoutView != null) {
                    id = R.id.descTV;
                    AppCompatTextView descTV = (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
                    if (descTV != null) {
                        id = R.id.iconIV;
                        AppCompatImageView iconIV = (AppCompatImageView) ViewBindings.findChildViewById(inflate, id);
                        if (iconIV != null) {
                            id = R.id.ivDownloadComplete;
                            AppCompatImageView ivDownloadComplete =
                                    (AppCompatImageView) ViewBindings.findChildViewById(inflate, id);
                            if (ivDownloadComplete != null) {
                                id = R.id.loadingBar;
                                ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(inflate, id);
                                if (loadingBar != null) {
                                    id = R.id.nameTV;
                                    AppCompatTextView nameTV =
                                            (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
                                    if (nameTV != null) {
                                        id = R.id.pbDownloadPercent;
                                        ProgressBar pbDownloadPercent =
                                                (ProgressBar) ViewBindings.findChildViewById(inflate, id);
                                        if (pbDownloadPercent != null) {
                                            id = R.id.promotionIV;
                                            AppCompatImageView promotionIV =
                                                    (AppCompatImageView) ViewBindings.findChildViewById(inflate, id);
                                            if (promotionIV != null) {
                                                id = R.id.tvAction;
                                                AppCompatTextView tvAction =
                                                        (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
                                                if (tvAction != null) {
                                                    id = R.id.tvDownload;
                                                    AppCompatImageView tvDownload =
                                                            (AppCompatImageView) ViewBindings.findChildViewById(inflate, id);
                                                    if (tvDownload != null) {
                                                        id = R.id.tvDownloadPercent;
                                                        AppCompatTextView tvDownloadPercent =
                                                                (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
                                                        if (tvDownloadPercent != null) {
                                                            // Reached only when every required view was found.
                                                            // The root becomes the binding's root view.
                                                            return new ThemeDetailBinding(
                                                                    (ConstraintLayout) inflate, adContainer,
                                                                    closeImageView, descTV, iconIV,
                                                                    ivDownloadComplete,
                                                                    loadingBar, nameTV, pbDownloadPercent, promotionIV,
                                                                    tvAction,
                                                                    tvDownload, tvDownloadPercent);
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

        // Reached only after a lookup returned null. For example, a layout without descTV leaves
        // id at R.id.descTV, and the message names that resource.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        // Both download actions go into one filter. The receiver then keeps only events whose
        // "url" matches the view model's downloadUrl.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PackThemeDownloadService.ACTION_STATUS);
        intentFilter.addAction(PackThemeDownloadService.ACTION_PROGRESS);
        // Local broadcasts stay within this process. The receiver is registered on the application
        // context, and onDestroy unregisters it through the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(downloadReceiver, intentFilter);

        // Results posted under "request_code_download" reach DownloadResultListener only while
        // this activity's lifecycle is active.
        getSupportFragmentManager().setFragmentResultListener("request_code_download", this,
                new DownloadResultListener(this));

        final FrameLayout adContainer = ((ThemeDetailBinding) getBinding()).adContainer;
        Intrinsics.checkNotNullExpressionValue(adContainer, "binding.adContainer");
        // The banner is shown in the ad container first, then another native banner is requested.
        AdManager.INSTANCE.showAd(adContainer, "native_banner", null, this);
        AdManager.INSTANCE.loadAd(this, "native_banner", null);

        // Every observer uses this activity as its lifecycle owner, so updates stop once the
        // activity is destroyed.
        getThemeViewModel().dialogState.observe(this, new DispatchObserver(this, 5));
        getThemeViewModel().themeData.observe(this, new ValueObserver(this, 6));
        getThemeViewModel().progressData.observe(this, new StateObserver(this, 4));
        getThemeViewModel().statusData.observe(this, new PackObserver(this, 5));
        getThemeViewModel().showTipData.observe(this, new ViewStateObserver(this, 7));
        getThemeViewModel().notFoundData.observe(this, new ErrorObserver(this, 9));
        getThemeViewModel().downloadingFlag.observe(this, new LoadingObserver(this, 9));
        getThemeViewModel().appliedName.observe(this, new DispatchObserver(this, 4));

        ((ThemeDetailBinding) getBinding()).closeIV.setOnClickListener(
                new DispatchClickListener(this, 10));

        // The action text button calls performAction. What it does depends on the mode and on the
        // current statusData.
        final View tv = ((ThemeDetailBinding) getBinding()).tvAction;
        Intrinsics.checkNotNullExpressionValue(tv, "binding.tvAction");
        final class ActionClickHandler extends Lambda implements Function1 {
            ActionClickHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                performAction(ThemeDetailActivity.this);
                return Unit.INSTANCE;
            }
        }
        final ActionClickHandler actionClick = new ActionClickHandler();
        tv.setOnClickListener(new ClickListenerAdapter(actionClick));

        // The download icon uses an identical handler, so both buttons behave the same way in
        // every state.
        final View tvDownload = ((ThemeDetailBinding) getBinding()).tvDownload;
        Intrinsics.checkNotNullExpressionValue(tvDownload, "binding.tvDownload");
        final class DownloadClickHandler extends Lambda implements Function1 {
            DownloadClickHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                performAction(ThemeDetailActivity.this);
                return Unit.INSTANCE;
            }
        }
        final DownloadClickHandler downloadClick = new DownloadClickHandler();
        tvDownload.setOnClickListener(new ClickListenerAdapter(downloadClick));

        // setup theme layout
        if (isSetupType()) {
            ((ThemeDetailBinding) getBinding()).iconIV.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_notif));
            ((ThemeDetailBinding) getBinding()).promotionIV.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.keyboard_preview));
            ((ThemeDetailBinding) getBinding()).nameTV.setText(getString(com.kika.modulesystem.R.string.app_name));
            ((ThemeDetailBinding) getBinding()).descTV.setText(
                    getString(R.string.kb_setup_title_theme_name, getString(R.string.ime_name)));
            ((ThemeDetailBinding) getBinding()).descTV.setVisibility(View.VISIBLE);
            ((ThemeDetailBinding) getBinding()).tvDownload.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.bg_theme_download_active));
            ((ThemeDetailBinding) getBinding()).tvDownload.setVisibility(View.VISIBLE);
            // In setup mode only the download icon stays as the control: the action text is hidden
            // and the percent views are hidden with it.
            AppCompatTextView tvAction = ((ThemeDetailBinding) getBinding()).tvAction;
            Intrinsics.checkNotNullExpressionValue(tvAction, "binding.tvAction");
            AppUtils.hide(tvAction);
            hideDownloadProgress();
        }
    }

    @Override
    public final void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, so launches that do not set it open in detail mode.
            themeDetailsType = intent.getIntExtra("theme_details_type", 0);
            ThemeDetailViewModel viewModel = getThemeViewModel();
            boolean setupType = isSetupType();
            Item item = (Item) intent.getParcelableExtra("key_item");
            Theme theme = (Theme) intent.getSerializableExtra("key_theme");
            String source = intent.getStringExtra("key_source");
            String packageName = "";
            // A null source is stored as "". The splash-ad check and the analytics calls below can
            // then compare and send it without null checks.
            viewModel.source = source == null ? "" : source;
            String key;
            String pkgName;
            // The theme key and package come from the first source present: Theme, then Item, then
            // the plain "key" and "package_name" extras. For example, an intent carrying both
            // key_theme and key_item uses theme.key. A null key becomes "", and a missing package
            // stays "".
            if (theme != null) {
                key = theme.key;
                if (key == null) {
                    key = "";
                }
                pkgName = theme.pkg_name;
                if (pkgName != null) {
                    packageName = pkgName;
                }
            } else if (item != null) {
                key = item.key;
                if (key == null) {
                    key = "";
                }
                pkgName = item.pkgName;
                if (pkgName != null) {
                    packageName = pkgName;
                }
            } else {
                key = intent.getStringExtra("key");
                if (key == null) {
                    key = "";
                }
                pkgName = intent.getStringExtra("package_name");
                if (pkgName != null) {
                    packageName = pkgName;
                }
            }
            // The package stays "" when no source supplies one. performAction then refuses to
            // download, because it requires a non-blank package.
            viewModel.packageName = packageName;
            viewModel.forVip = intent.getBooleanExtra("key_for_vip", false);
            // Setup mode skips loading and calls applyTheme(null). A blank key such as "" or "  "
            // marks the theme as not found. Any other key starts LoadThemeBlock in the view
            // model's coroutine scope.
            if (setupType) {
                viewModel.applyTheme(null);
            } else if (StringsKt.isBlank(key)) {
                viewModel.notFoundData.setValue(Boolean.TRUE);
            } else {
                AppUtils.launch(ViewModelKt.getViewModelScope(viewModel), null,
                        new LoadThemeBlock(viewModel, key, item, null), 3);
            }
        }
        // The splash rewarded ad is shown unless the screen was opened from "push" or is in setup
        // mode. This check also runs when the intent is null, and then the source is whatever the
        // view model already holds.
        if (!Intrinsics.areEqual(getThemeViewModel().source, "push") && !isSetupType()) {
            RewardedAd rewardedAd = AdManager.INSTANCE.getAd("splash");
            if (rewardedAd != null) {
                rewardedAd.show(this);
            }
        }
        ((ThemeDetailBinding) getBinding()).pbDownloadPercent.setProgress(0);
        ((ThemeDetailBinding) getBinding()).tvDownloadPercent.setText("0%");
        // The download percent starts at 0 with its text hidden until progress broadcasts arrive.
        AppCompatTextView tvDownloadPercent = ((ThemeDetailBinding) getBinding()).tvDownloadPercent;
        Intrinsics.checkNotNullExpressionValue(tvDownloadPercent, "binding.tvDownloadPercent");
        AppUtils.hide(tvDownloadPercent);
    }

    /**
     * Hides the progress bar and its percent text together. In this class, setup-mode layout in
     * setupViews calls it.
     */
    public final void hideDownloadProgress() {
        ProgressBar pbDownloadPercent = ((ThemeDetailBinding) getBinding()).pbDownloadPercent;
        Intrinsics.checkNotNullExpressionValue(pbDownloadPercent, "binding.pbDownloadPercent");
        AppUtils.hide(pbDownloadPercent);
        AppCompatTextView tvDownloadPercent = ((ThemeDetailBinding) getBinding()).tvDownloadPercent;
        Intrinsics.checkNotNullExpressionValue(tvDownloadPercent, "binding.tvDownloadPercent");
        AppUtils.hide(tvDownloadPercent);
    }

    /**
     * Static entry point used by both button handlers. It works on the given activity and its
     * theme view model.
     */
    public static final void performAction(ThemeDetailActivity activity) {
        if (activity.isSetupType()) {
            // Keyboard setup starts only while this app's keyboard is not enabled or not selected.
            // Once it is, the user goes straight to the tryout keyboard.
            if (PermissionUtils.shouldShowSetup(activity)) {
                Bundle bundle = SetupBundles.createBundle();
                Intent intent = new Intent(activity, SetupKeyboardActivity.class);
                intent.putExtra("extra_bundle", bundle);
                ThemeUtils.launch(activity.setupResultLauncher, intent);
                return;
            }
            activity.launchTryoutKeyboard();
            return;
        }

        // Does nothing until statusData has a value, for example while the theme is still loading
        // or was not found.
        DetailStatus data = activity.getThemeViewModel().statusData.getValue();
        if (data == null) {
            return;
        }

        switch (data) {
            // A theme that can be used or is not yet set opens the tryout keyboard with "dialog"
            // recorded as the source.
            case STATUS_CAN_USE:
            case STATUS_NOT_SET:
                activity.launchTryoutForSource("dialog");
                break;
            case STATUS_CAN_DOWNLOAD:
            case STATUS_DOWNLOAD_ERROR:
                if (activity.isSetupType()) {
                    activity.launchTryoutKeyboard();
                    return;
                }

                ThemeDetailViewModel viewModel = activity.getThemeViewModel();
                String downloadUrl = viewModel.downloadUrl;
                // A download starts only with a non-blank URL and a non-blank package. Otherwise
                // it returns before the downloading flag is set, so the UI stays unchanged.
                if (downloadUrl == null || StringsKt.isBlank(downloadUrl)
                        || StringsKt.isBlank(viewModel.packageName)) {
                    return;
                }

                // The downloading flag is raised before the service starts, so the observer can
                // update the UI at once.
                viewModel.downloadingFlag.setValue(Boolean.TRUE);
                Analytics.logEvent(activity, "theme_download", viewModel.packageName);
                Context context = App.getContext();
                Theme theme = viewModel.themeData.getValue();
                // The display name falls back to "" when no theme is loaded or its name is null.
                String name = theme != null ? theme.name : null;
                if (name == null) {
                    name = "";
                }

                Intrinsics.checkNotNull(downloadUrl);

                // Started with the application context. The service's later broadcasts carry this
                // downloadUrl, which the receiver matches against the view model.
                PackThemeDownloadService.startDownload(context, name, downloadUrl, viewModel.packageName);
                // Tracking parameters record the theme name, its pkg_name under "key" ("" if
                // missing), and the launch source.
                Tracking.AnalyticsParams eventBuilder = ThemeUtils.createParams(context);
                eventBuilder.put("name", name);
                String pkgName = theme != null ? theme.pkg_name : null;

                if (pkgName == null) {
                    pkgName = "";
                }
                eventBuilder.put("key", pkgName);
                eventBuilder.put("source", viewModel.source);
                Analytics.logEvent(activity, "theme_detail_page", "download", eventBuilder);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the tryout keyboard with this app's own package name, tryout type 1 and source
     * "keyboard". It records the tryout as "dialog" and then finishes this screen.
     */
    public final void launchTryoutKeyboard() {
        String packageName = getPackageName();
        String themePackageName = packageName == null ? "" : packageName;
        Intent intent = new Intent(this, TryoutKeyboardActivity.class);
        intent.putExtra("key_tryout_type", 1);
        intent.putExtra("key_source", "keyboard");
        intent.putExtra("key_package_name", themePackageName);
        startActivity(intent);
        ThemeDetailViewModel viewModel = getThemeViewModel();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        viewModel.recordTryout(applicationContext, "dialog", isSetupType());
        finish();
    }

    /**
     * Opens the tryout for the loaded theme with tryout type 3. The intent carries the view
     * model's launch source, while the source argument is passed only to recordTryout.
     */
    public final void launchTryoutForSource(String source) {
        String themePackageName = getThemeViewModel().packageName;
        String themeSource = getThemeViewModel().source;
        Intrinsics.checkNotNullParameter(themePackageName, "themePackageName");
        Intrinsics.checkNotNullParameter(themeSource, "source");
        Intent intent = new Intent(this, TryoutKeyboardActivity.class);
        intent.putExtra("key_tryout_type", 3);
        intent.putExtra("key_package_name", themePackageName);
        intent.putExtra("key_source", themeSource);
        startActivity(intent);
        ThemeDetailViewModel viewModel = getThemeViewModel();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        viewModel.recordTryout(applicationContext, source, isSetupType());
        finish();
    }

    @Override
    public final void onDestroy() {
        // The receiver is unregistered before the base teardown, so no broadcast reaches it after
        // destruction.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // In setup mode, back opens the tryout keyboard and finishes instead of simply closing the
        // screen.
        if (isSetupType()) {
            launchTryoutKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window flags and the background must be set before super.onCreate. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for setStatusBarColor to take effect.
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent_50);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);

        // Portrait is forced only below API 26. From API 26 on, the orientation request is left
        // unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Set after super.onCreate, once the decor view exists, so the translucent window
        // background shows through.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requests a native ad on every resume, so one can be ready while the screen is visible.
        AdManager.INSTANCE.loadAd(this, "native", null);
    }

    /**
     * Reads the field set by handleIntent. Before handleIntent assigns it, the field holds 0 and
     * the screen counts as detail mode.
     */
    public final boolean isSetupType() {
        return themeDetailsType == 1;
    }

    /**
     * Resolves the lazy view model on its first call and returns the same instance afterwards.
     */
    public final ThemeDownloadViewModel getPackViewModel() {
        return ((ThemeDownloadViewModel) packViewModel.getValue());
    }

    /**
     * Resolves the lazy view model on its first call. The receiver, the observers and
     * performAction therefore all share one instance.
     */
    public final ThemeDetailViewModel getThemeViewModel() {
        return ((ThemeDetailViewModel) themeViewModel.getValue());
    }

    public static final class IntentHelper {
        /**
         * Builds a launch intent for an Item, which handleIntent uses when no Theme extra is
         * present. Category, position and preview hint are attached as extras.
         */
        public final Intent newIntent(Context context, Item item, String source, String category,
                                      int index, String previewHint) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(item, "item");
            Intent intent = createIntent(context, source);
            intent.putExtra("key_item", item);
            intent.putExtra("key_category_name", category);
            intent.putExtra("key_postion", index);
            intent.putExtra("key_preview_hint", previewHint);
            return intent;
        }

        /**
         * Base intent used by both builders. Only the launch source is set here.
         */
        public final Intent createIntent(Context context, String source) {
            Intent intent = new Intent(context, ThemeDetailActivity.class);
            intent.putExtra("key_source", source);
            return intent;
        }
    }
}
