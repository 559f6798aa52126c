package fe;

import android.view.View;

/** Click listener that dispatches on kind: 7 takes taps on the download dialog's blocking view and does nothing. */
public final class BlockingClickListener implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public BlockingClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * A listener that does nothing still consumes the tap, so views under the blocking view never
     * receive it.
     */
    @Override
    public void onClick(View v) {
    }
}
