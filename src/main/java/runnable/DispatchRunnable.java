/*
 * Once posted and run, this sets a click listener on the sheet's touchView. Tapping that view
 * removes the owning fragment through its parent fragment manager. Kinds other than 9 do nothing.
 */
package runnable;

import android.view.View;

import com.ikeyboard.theme.golddiamond.R;

import wallpaper.ui.WallpaperSetAsFragment;

/** Work posted to a laid-out view, by kind: 9 makes the set-as sheet's outside area close it. */
public final class DispatchRunnable implements Runnable {
    private final Object owner;
    private final View view;
    private final int kind;

    public DispatchRunnable(Object owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                WallpaperSetAsFragment fragment = (WallpaperSetAsFragment) owner;
                // The view must already hold a child with id touchView, or findViewById returns
                // null here.
                view.findViewById(R.id.touchView).setOnClickListener(
                        v -> fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit());
                break;
        }
    }
}
