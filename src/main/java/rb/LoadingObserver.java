/*
 * Reacts to a value from an observed LiveData on the theme detail screen. A true value first sets
 * the view model's status to downloading, then opens the progress dialog under the tag download.
 * Any other value, or any kind but 9, changes nothing.
 */
package rb;

import androidx.lifecycle.Observer;

import app.theme.download.DetailStatus;
import app.theme.download.DownloadProgressFragment;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;

/** Observer that dispatches on kind: 9 puts the detail screen in the downloading state and shows the download dialog. */
public final class LoadingObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public LoadingObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 9:
                ThemeDetailActivity activity = (ThemeDetailActivity) owner;
                // Boolean.TRUE.equals also accepts null, which counts like false.
                if (Boolean.TRUE.equals(value)) {
                    activity.getThemeViewModel().statusData.setValue(DetailStatus.STATUS_DOWNLOADING);
                    new DownloadProgressFragment().show(activity.getSupportFragmentManager(), "download");
                }
                break;
        }
    }
}
