package wallpaper

import androidx.recyclerview.widget.RecyclerView
import databinding.WallpaperPreivewItemBinding

/** The wallpaper detail's preview row; its action button runs onAction. */
class WallpaperPreviewViewHolder(@JvmField val binding: WallpaperPreivewItemBinding, @JvmField val onAction: () -> Any?) :
    RecyclerView.ViewHolder(binding.root)
