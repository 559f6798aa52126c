/*
 * Kind 5 switches the theme detail screen's action views to match a download status. A usable or
 * unset theme shows the apply action and hides the download button and progress. While
 * downloading, both buttons are hidden and the progress views are left alone. Any other status
 * shows the download button and hides the rest.
 */
package qc;

import androidx.lifecycle.Observer;

import app.theme.download.DetailStatus;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.ikeyboard.theme.golddiamond.R;

import databinding.ThemeDetailBinding;

import util.AppUtils;

/** Observer that dispatches on kind: 5 sets the detail screen's action by status (apply, download, or the percent). */
public final class PackObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public PackObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 5:
                ThemeDetailActivity activity = (ThemeDetailActivity) owner;
                ThemeDetailBinding binding = (ThemeDetailBinding) activity.getBinding();
                // A null value throws here, because switching on a null enum fails.
                switch ((DetailStatus) value) {
                    case STATUS_CAN_USE:
                    case STATUS_NOT_SET:
                        binding.tvAction.setText(R.string.apply);
                        AppUtils.show(binding.tvAction);
                        AppUtils.hide(binding.tvDownload);
                        activity.hideDownloadProgress();
                        break;
                    case STATUS_DOWNLOADING:
                        AppUtils.hide(binding.tvAction);
                        AppUtils.hide(binding.tvDownload);
                        break;
                    // Every status not named above lands here, so a new status gets the download
                    // state.
                    default:
                        AppUtils.hide(binding.tvAction);
                        AppUtils.show(binding.tvDownload);
                        activity.hideDownloadProgress();
                        break;
                }
                break;
        }
    }
}
