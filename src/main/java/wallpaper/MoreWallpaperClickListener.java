package wallpaper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.WallpaperItem;

import morewallpaper.WallpaperViewHolder;

/** A click on a "more wallpapers" card hands its wallpaper to the adapter's onApplyClick. */
public final class MoreWallpaperClickListener implements View.OnClickListener {
    private final WallpaperListAdapter adapter;
    private final WallpaperViewHolder holder;

    public MoreWallpaperClickListener(WallpaperListAdapter adapter, WallpaperViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION && adapter.onApplyClick != null) {
            adapter.onApplyClick.invoke(((WallpaperItem) adapter.items.get(position)).getWallpaper());
        }
    }
}
