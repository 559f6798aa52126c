/*
 * Kind 8 dismisses the download dialog fragment when its value is true. Other kinds, and false or
 * null values, do nothing.
 */
package rb;

import androidx.lifecycle.Observer;

import app.theme.download.DownloadProgressFragment;

/** Observer that dispatches on kind: 8 closes the download dialog when the download failed. */
public final class DownloadFailedObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public DownloadFailedObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 8:
                // Null and false both keep the dialog open.
                if (Boolean.TRUE.equals(value)) {
                    ((DownloadProgressFragment) owner).dismiss();
                }
                break;
        }
    }
}
