/*
 * Supplies the three pages of a horizontal wallpaper preview. Each page draws the same wallpaper
 * image under a scene overlay chosen by position. Pages hold a view binding built by hand, and a
 * null wallpaper shows a placeholder image instead.
 */
package wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.golddiamond.R;
import com.bralerix.data.model.wallpaper.Wallpaper;

import databinding.WallpaperDetailItemBinding;

import util.Placeholders;

public final class WallpaperDetailAdapter extends RecyclerView.Adapter<WallpaperDetailAdapter.WallpaperDetailViewHolder> {

    public final Wallpaper wallpaper;

    public WallpaperDetailAdapter(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @NonNull
    @Override
    public WallpaperDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_detail_item, parent, false);
        // missingId tracks which lookup is in progress, so the exception names the first view that
        // is absent. For instance, if sceneIV is found but wallpaperIV is not, the message names
        // wallpaperIV. The root view must be a FrameLayout for the cast to succeed.
        int missingId = R.id.sceneIV;
        AppCompatImageView sceneView = ViewBindings.findChildViewById(view, R.id.sceneIV);
        if (sceneView != null) {
            missingId = R.id.wallpaperIV;
            AppCompatImageView wallpaperView = ViewBindings.findChildViewById(view, R.id.wallpaperIV);
            if (wallpaperView != null) {
                return new WallpaperDetailViewHolder(
                        new WallpaperDetailItemBinding((FrameLayout) view, sceneView, wallpaperView));
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperDetailViewHolder holder, int position) {
        int resId;
        // Position 0 passes resource id 0 rather than a scene drawable; position 1 uses the
        // desktop frame and position 2 the lock-screen frame.
        switch (position) {
            case 1: {
                resId = R.drawable.preview_desktop;
                break;
            }
            case 2: {
                resId = R.drawable.preview_lockscreen;
                break;
            }
            default: {
                resId = 0;
                break;
            }
        }
        final Wallpaper wallpaper = this.wallpaper;
        final Context context = holder.itemView.getContext();
        RequestBuilder<Drawable> thumbBuilder;
        if (wallpaper != null) {
            final String imageUrl = wallpaper.getContent().getImageUrl();
            // The full image loads together with the thumbnail URL as a smaller preliminary
            // request, shows the placeholder drawable until either arrives, and is cropped to fill
            // the view.
            thumbBuilder = Glide.with(context)
                    .load(imageUrl)
                    .thumbnail(Glide.with(context).load(wallpaper.getThumbUrl()))
                    .placeholder(R.drawable.promotion_keyboard_placeholder).centerCrop();
        } else {
            thumbBuilder = Glide.with(context).load(Placeholders.placeholder(context.getResources()));
        }
        thumbBuilder.into(holder.binding.wallpaperIV);
        Glide.with(context).load(resId).into(holder.binding.sceneIV);
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the positions handled in onBindViewHolder.
        return 3;
    }

    public static final class WallpaperDetailViewHolder extends RecyclerView.ViewHolder {

        public final WallpaperDetailItemBinding binding;

        public WallpaperDetailViewHolder(WallpaperDetailItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

}
