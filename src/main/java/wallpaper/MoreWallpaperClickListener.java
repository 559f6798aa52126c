/*
 * Finds the clicked card's adapter position at click time and starts WallpaperDetailActivity. That
 * item's wallpaper goes in as the wallpaper extra.
 */
package wallpaper;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.WallpaperItem;
import com.bralerix.ui.detail.WallpaperDetailActivity;

import morewallpaper.WallpaperViewHolder;

/** A click on a "more wallpapers" card opens the wallpaper detail for its wallpaper. */
public final class MoreWallpaperClickListener implements View.OnClickListener {
    private final WallpaperListAdapter adapter;
    private final WallpaperViewHolder holder;

    public MoreWallpaperClickListener(WallpaperListAdapter adapter, WallpaperViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read on each click rather than stored, so inserts and removals since
        // binding don't shift the item. NO_POSITION, during a pending layout or after removal,
        // skips the click.
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            v.getContext().startActivity(new Intent(v.getContext(), WallpaperDetailActivity.class)
                    .putExtra("wallpaper", ((WallpaperItem) adapter.items.get(position)).getWallpaper()));
        }
    }
}
