/*
 * Holds the views of the download progress dialog layout. The caller has already found them, and
 * the constructor only stores them. The fields never change afterwards, and getRoot returns the
 * LinearLayout passed in as root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Views of layout download_progress_dialog_fragment. */
public final class DownloadProgressDialogFragmentBinding implements ViewBinding {
    private final LinearLayout root;
    public final FrameLayout adContainer;
    public final AppCompatImageView ivDownloadComplete;
    public final ProgressBar loadingBar;
    public final ProgressBar pbDownloadPercent;
    public final AppCompatTextView tvAction;
    public final AppCompatTextView tvDownloadPercent;
    public final View viewBlocking;

    /**
     * Several parameters share a type (two ProgressBars, two text views), so swapped arguments
     * still compile. Call sites must follow this order, and a null passed in stays null.
     */
    public DownloadProgressDialogFragmentBinding(LinearLayout root, FrameLayout adContainer, AppCompatImageView ivDownloadComplete,
            ProgressBar loadingBar, ProgressBar pbDownloadPercent, AppCompatTextView tvAction, AppCompatTextView tvDownloadPercent,
            View viewBlocking) {
        this.root = root;
        this.adContainer = adContainer;
        this.ivDownloadComplete = ivDownloadComplete;
        this.loadingBar = loadingBar;
        this.pbDownloadPercent = pbDownloadPercent;
        this.tvAction = tvAction;
        this.tvDownloadPercent = tvDownloadPercent;
        this.viewBlocking = viewBlocking;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
