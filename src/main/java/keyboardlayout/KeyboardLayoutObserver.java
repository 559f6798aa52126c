package keyboardlayout;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard shows and hides. It registers itself on the root's view tree and, on
 * each layout, takes the keyboard as shown while the root (resized for the keyboard) is under three quarters of
 * the screen's height.
 */
public final class KeyboardLayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final List<KeyboardStateListener> listeners = new ArrayList<>();
    private final int screenHeight;
    private boolean shown;

    public KeyboardLayoutObserver(View rootView, int screenHeight) {
        this.rootView = rootView;
        this.screenHeight = screenHeight;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Integer arithmetic: with screenHeight 2000, the keyboard counts as shown once the root
        // is shorter than 1500 px.
        boolean nowShown = rootView.getHeight() < screenHeight * 3 / 4;
        // Only a change notifies listeners, so repeated layouts with the keyboard still up call no
        // listener.
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        // Iterates over a copy, so a listener may add or remove listeners during its callback.
        for (KeyboardStateListener listener : new ArrayList<>(listeners)) {
            if (shown) {
                listener.onShown();
            } else {
                listener.onHidden();
            }
        }
    }

    public interface KeyboardStateListener {
        void onShown();

        void onHidden();
    }
}
