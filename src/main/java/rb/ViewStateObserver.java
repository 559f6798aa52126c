/*
 * Turns a true value from an observed LiveData into a short download-failed toast. False, null and
 * any kind other than 7 show nothing.
 */
package rb;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.golddiamond.R;

import util.ToastUtils;

/** Observer that dispatches on kind: 7 tells that a download failed. */
public final class ViewStateObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public ViewStateObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 7:
                // Comparing against Boolean.TRUE keeps a null value from unboxing.
                if (Boolean.TRUE.equals(value)) {
                    ToastUtils.showToast(R.string.download_failed);
                }
                break;
        }
    }
}
