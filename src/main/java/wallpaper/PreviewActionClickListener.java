package wallpaper;

import android.view.View;

/** Click listener that dispatches on kind: 6 runs the wallpaper preview row's action. */
public final class PreviewActionClickListener implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public PreviewActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // The owner must be a WallpaperPreviewViewHolder; whatever onAction returns is
            // dropped.
            case 6:
                ((WallpaperPreviewViewHolder) owner).onAction.invoke();
                break;
        }
    }
}
