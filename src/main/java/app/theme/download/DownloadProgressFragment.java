/*
 * A dialog shows theme download progress, using a ThemeDownloadViewModel that it shares with the
 * hosting activity. getViewBinding inflates the layout and looks up its seven child views to build
 * the binding. initViews sets the starting state: spinner shown, progress at 0%, completion icon
 * and action hidden. initObservers subscribes to the view model's progress, finished and failed
 * LiveData, wires the action tap to post an "apply_theme" fragment result and close the dialog,
 * and shows a native ad. Observers are bound to the view lifecycle, so they detach when the view
 * is destroyed.
 */
package app.theme.download;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ads.AdManager;

import com.ikeyboard.theme.golddiamond.R;

import databinding.DownloadProgressDialogFragmentBinding;

import dialog.BindingDialogFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import util.AppUtils;

public final class DownloadProgressFragment extends BindingDialogFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion{

    }

    // The view model is shared with the hosting activity.
    public final kotlin.Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ThemeDownloadViewModel.class),
            () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory());

    /**
     * The inflater parameter is ignored in favour of getLayoutInflater(). The view is inflated
     * with attachToRoot false, so the container is only used for layout params. The lookups run in
     * a fixed order and stop at the first view that is missing.
     */
    @Override
    public final ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        View root = getLayoutInflater().inflate(R.layout.download_progress_dialog_fragment, container, false);
        // i always holds the id being looked up, so the exception names the exact view that
        // failed. For example, if loadingBar is absent, i is R.id.loadingBar when the lookup chain
        // falls through.
        int i = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(root, R.id.adContainer);
        if (adContainer != null) {
            i = R.id.ivDownloadComplete;
            AppCompatImageView ivDownloadComplete = ViewBindings.findChildViewById(root, R.id.ivDownloadComplete);
            if (ivDownloadComplete != null) {
                i = R.id.loadingBar;
                ProgressBar loadingBar = ViewBindings.findChildViewById(root, R.id.loadingBar);
                if (loadingBar != null) {
                    i = R.id.pbDownloadPercent;
                    ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(root, R.id.pbDownloadPercent);
                    if (pbDownloadPercent != null) {
                        i = R.id.tvAction;
                        AppCompatTextView tvAction = ViewBindings.findChildViewById(root, R.id.tvAction);
                        if (tvAction != null) {
                            i = R.id.tvDownloadPercent;
                            AppCompatTextView tvDownloadPercent = ViewBindings.findChildViewById(root, R.id.tvDownloadPercent);
                            if (tvDownloadPercent != null) {
                                i = R.id.viewBlocking;
                                View viewBlocking = ViewBindings.findChildViewById(root, R.id.viewBlocking);
                                if (viewBlocking != null) {
                                    // The layout's root must be a LinearLayout, or this cast
                                    // throws ClassCastException.
                                    DownloadProgressDialogFragmentBinding binding = new DownloadProgressDialogFragmentBinding((LinearLayout) root, adContainer, ivDownloadComplete, loadingBar, pbDownloadPercent, tvAction, tvDownloadPercent, viewBlocking);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one lookup returned null. getResourceName turns i into a
        // readable name for the message.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * getViewLifecycleOwner throws if the fragment has no view yet, so this must run after the
     * view is created.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public final void initObservers() {
        getViewModel().downloadProgress.observe(getViewLifecycleOwner(), new rb.DownloadProgressObserver(this, 8));
        getViewModel().downloadFinished.observe(getViewLifecycleOwner(), new rb.DownloadDoneObserver(this, 7));
        getViewModel().downloadFailed.observe(getViewLifecycleOwner(), new rb.DownloadFailedObserver(this, 8));
        View tvAction = ((DownloadProgressDialogFragmentBinding) binding).tvAction;
        // Tapping the action sends the apply_theme result to the activity listening for
        // request_code_download, then closes the dialog.
        tvAction.setOnClickListener(new click.ClickListenerAdapter(new ApplyThemeClickAction()));
        // The ad is shown into adContainer under the "native5" key, and then a load is requested
        // for that same key.
        FrameLayout adContainer = ((DownloadProgressDialogFragmentBinding) binding).adContainer;
        FragmentActivity requireActivity = requireActivity();
        AdManager adManager = AdManager.INSTANCE;
        adManager.showAd(adContainer, "native5", null, requireActivity);
        adManager.loadAd(requireActivity, "native5", null);
    }

    /**
     * Every call resets the dialog to its in-progress state, whatever the earlier progress.
     */
    @Override
    public final void initViews() {
        AppUtils.hide(((DownloadProgressDialogFragmentBinding) binding).ivDownloadComplete);
        AppUtils.show(((DownloadProgressDialogFragmentBinding) binding).loadingBar);
        AppUtils.hide(((DownloadProgressDialogFragmentBinding) binding).tvAction);
        ((DownloadProgressDialogFragmentBinding) binding).pbDownloadPercent.setProgress(0);
        ((DownloadProgressDialogFragmentBinding) binding).tvDownloadPercent.setText("0%");
        AppUtils.show(((DownloadProgressDialogFragmentBinding) binding).pbDownloadPercent);
        AppUtils.show(((DownloadProgressDialogFragmentBinding) binding).tvDownloadPercent);
        ((DownloadProgressDialogFragmentBinding) binding).viewBlocking.setOnClickListener(new fe.BlockingClickListener(this, 7));
    }

    /**
     * The first call creates or fetches the view model from the activity's store; later calls
     * return the same instance. The lazy uses requireActivity, so calling this before the fragment
     * is attached throws.
     */
    public final ThemeDownloadViewModel getViewModel() {
        return (ThemeDownloadViewModel) viewModel.getValue();
    }

    /**
     * A Kotlin Function1 for the click adapter; super(1) declares its arity of one argument.
     */
    private final class ApplyThemeClickAction extends Lambda<Unit> implements Function1<View,Unit> {
        ApplyThemeClickAction() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            // The bundle carries the single key "result_code_result" with the value "apply_theme".
            FragmentKt.setFragmentResult(DownloadProgressFragment.this, "request_code_download", BundleKt.bundleOf(new kotlin.Pair<>("result_code_result", "apply_theme")));
            // The result is set before dismissing, so the listener receives it even though the
            // dialog then closes.
            DownloadProgressFragment.this.dismiss();
            return Unit.INSTANCE;
        }
    }


}
