/*
 * Kind 7 gives the download dialog its finished look when the value is true. The completion icon
 * and the action appear, and the loading bar and both percent views are hidden.
 */
package rb;

import androidx.lifecycle.Observer;

import app.theme.download.DownloadProgressFragment;


import databinding.DownloadProgressDialogFragmentBinding;

import util.AppUtils;

/** Observer that dispatches on kind: 7 turns the download dialog to its done state (completion icon and action). */
public final class DownloadDoneObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public DownloadDoneObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 7: {
                // The binding is read at each change, so the owning fragment must still hold it
                // when a value arrives.
                DownloadProgressDialogFragmentBinding binding = (DownloadProgressDialogFragmentBinding) ((DownloadProgressFragment) owner).binding;
                // False or null leaves the dialog as it is, and nothing here reverses the done
                // state.
                if (Boolean.TRUE.equals(value)) {
                    AppUtils.show(binding.ivDownloadComplete);
                    AppUtils.show(binding.tvAction);
                    AppUtils.hide(binding.loadingBar);
                    AppUtils.hide(binding.pbDownloadPercent);
                    AppUtils.hide(binding.tvDownloadPercent);
                }
                break;
            }
        }
    }
}
