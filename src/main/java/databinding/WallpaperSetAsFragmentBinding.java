/*
 * Holds the views of the set-as-wallpaper page: three choices (wallpaper, lock screen, both), two
 * dividers named after the last two, an ad card, a progress frame and a touch view. They sit under
 * a public RelativeLayout root, and the constructor only stores views its caller has already
 * found.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout wallpaper_set_as_fragment. */
public final class WallpaperSetAsFragmentBinding implements ViewBinding {
    public final RelativeLayout root;
    public final CardView adFrame;
    /**
     * This is a FrameLayout, so ProgressBar methods can't be called on it.
     */
    public final FrameLayout progressBar;
    public final View setAsBothDivider;
    public final TextView setAsBothTV;
    public final View setAsLockscreenDivider;
    public final TextView setAsLockscreenTV;
    public final TextView setAsWallpaperTV;
    public final View touchView;

    /**
     * Three TextView and three View parameters share types, so a swapped argument compiles
     * unnoticed; keep this order.
     */
    public WallpaperSetAsFragmentBinding(RelativeLayout root, CardView adFrame, FrameLayout progressBar, View setAsBothDivider,
            TextView setAsBothTV, View setAsLockscreenDivider, TextView setAsLockscreenTV, TextView setAsWallpaperTV,
            View touchView) {
        this.root = root;
        this.adFrame = adFrame;
        this.progressBar = progressBar;
        this.setAsBothDivider = setAsBothDivider;
        this.setAsBothTV = setAsBothTV;
        this.setAsLockscreenDivider = setAsLockscreenDivider;
        this.setAsLockscreenTV = setAsLockscreenTV;
        this.setAsWallpaperTV = setAsWallpaperTV;
        this.touchView = touchView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
