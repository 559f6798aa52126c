/*
 * Feeds a mixed vertical list of titles, native ads, loading rows, wallpaper cards and wallpaper
 * preview rows. getItemViewType maps each item class to a layout id, and onCreateViewHolder
 * switches on that same id to build the matching holder. Any item that matches no known class
 * falls back to the ad placeholder layout. Each preview row nests a horizontal
 * WallpaperDetailAdapter and passes its wallpaper to onApplyClick when its action is tapped.
 * Callers fill items directly and must notify the adapter themselves.
 */
package wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.common.widgets.HorizontalRecyclerView;
import com.ikeyboard.theme.golddiamond.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Author;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;

import java.util.ArrayList;

import databinding.WallpaperPreivewItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import morewallpaper.WallpaperViewHolder;

import viewholder.AdPlaceholderViewHolder;
import viewholder.LoadingViewHolder;
import viewholder.NativeAdViewHolder;
import viewholder.TitleViewHolder;

public final class WallpaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A raw list of Item objects: every position is cast to Item in onBindViewHolder and
     * getItemViewType, so anything else added here fails with a ClassCastException.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * Receives the wallpaper of the preview row whose action was tapped; it may be null, and then
     * taps do nothing.
     */
    public Function1<? super Wallpaper, Unit> onApplyClick;

    public Function0<Unit> onRetryClick;

    public WallpaperListAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        WallpaperViewHolder wallpaperHolder = null;
        switch (type) {
            case R.layout.loading_item:
                return LoadingViewHolder.Companion.create(viewGroup);
            case R.layout.native_ad_item:
                return NativeAdViewHolder.Companion.create(viewGroup);
            case R.layout.more_wallpaper_item:
                wallpaperHolder = WallpaperViewHolder.Companion.create(viewGroup);
                wallpaperHolder.itemView.setOnClickListener(new MoreWallpaperClickListener(this, wallpaperHolder));
                return wallpaperHolder;

            case R.layout.wallpaper_preivew_item: {
                // Hands the row's wallpaper to onApplyClick, and does nothing when that callback is
                // null.
                final class ApplyAction extends Lambda implements Function0 {
                    /**
                     * Set after construction because the holder itself needs the action, so the
                     * two refer to each other.
                     */
                    WallpaperPreviewViewHolder holder;

                    ApplyAction() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        final Function1<? super Wallpaper, Unit> applyClick = onApplyClick;
                        // The row is looked up by its current adapter position at tap time, so the
                        // wallpaper follows the row if items shift after binding.
                        if (applyClick != null) applyClick.invoke(((WallpaperPreviewItem) items.get(holder.getBindingAdapterPosition())).getWallpaper());
                        return Unit.INSTANCE;
                    }
                }
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.wallpaper_preivew_item, viewGroup, false);
                // missingId names the view being looked up, so the exception reports the first of
                // previewRV, tvAction and tvAuthorName that the inflated layout lacks.
                int missingId = R.id.previewRV;
                HorizontalRecyclerView previewView = ViewBindings.findChildViewById(view, R.id.previewRV);
                if (previewView != null) {
                    missingId = R.id.tvAction;
                    AppCompatTextView actionView = ViewBindings.findChildViewById(view, R.id.tvAction);
                    if (actionView != null) {
                        missingId = R.id.tvAuthorName;
                        AppCompatTextView authorView = ViewBindings.findChildViewById(view, R.id.tvAuthorName);
                        if (authorView != null) {
                            WallpaperPreivewItemBinding binding = new WallpaperPreivewItemBinding(
                                    (ConstraintLayout) view, previewView, actionView, authorView);
                            ApplyAction action = new ApplyAction();
                            action.holder = new WallpaperPreviewViewHolder(binding, action);
                            return action.holder;
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case R.layout.title_item:
                return TitleViewHolder.Companion.create(viewGroup);
            default:
                return AdPlaceholderViewHolder.Companion.create(viewGroup);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Binding happens only when the holder and item types agree; a mismatched pair leaves the
        // holder showing whatever it held before.
        Item item = (Item) items.get(position);
        if (viewHolder instanceof WallpaperPreviewViewHolder && item instanceof WallpaperPreviewItem) {
            final WallpaperPreviewViewHolder wallpaperPreviewHolder = ((WallpaperPreviewViewHolder) viewHolder);
            final WallpaperPreviewItem wallpaperItem = (WallpaperPreviewItem) item;

            final Wallpaper wallpaper = wallpaperItem.getWallpaper();
            final Context context = wallpaperPreviewHolder.binding.root.getContext();
            // A new detail adapter and layout manager are created on every bind, so a recycled row
            // never keeps the previous wallpaper's pages.
            final WallpaperDetailAdapter adapter = new WallpaperDetailAdapter(wallpaper);
            final RecyclerView preview = wallpaperPreviewHolder.binding.previewRV;
            preview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            preview.setAdapter(adapter);
            preview.setHasFixedSize(true);
            final TextView tvAuthor = wallpaperPreviewHolder.binding.tvAuthorName;
            // The author line reads @ plus the name only when an author with a non-empty name
            // exists. For the name pixel it shows @pixel; otherwise an empty string clears any old
            // text.
            boolean hasAuthorName = false;
            if (wallpaper != null) {
                final Author author = wallpaper.getAuthor();
                if (author != null) {
                    final String name = author.getName();
                    if (name != null && name.length() > 0) {
                        hasAuthorName = true;
                    }
                }
            }
            tvAuthor.setText(hasAuthorName ? "@" + wallpaper.getAuthor().getName() : "");
            // The action reads unlock for locked wallpapers and apply otherwise;
            // setOnClickListener replaces any listener left from an earlier bind.
            wallpaperPreviewHolder.binding.tvAction.setText(context.getString(WallpaperKt.isLocked(wallpaper) ? R.string.unlock : R.string.apply));
            wallpaperPreviewHolder.binding.tvAction.setOnClickListener(new PreviewActionClickListener(wallpaperPreviewHolder, 6));
        } else if (viewHolder instanceof NativeAdViewHolder && item instanceof NativeAdItem) {
            ((NativeAdViewHolder) viewHolder).bind(((NativeAdItem) item).getAd());
        } else if (item instanceof WallpaperItem && viewHolder instanceof WallpaperViewHolder) {
            ((WallpaperViewHolder) viewHolder).bind(((WallpaperItem) item).getWallpaper());
        } else if (item instanceof TitleItem && viewHolder instanceof TitleViewHolder) {
            ((TitleViewHolder) viewHolder).bind((TitleItem) item);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned ids are the layout constants that onCreateViewHolder switches on, so adding
        // an item class needs a case in both methods.
        final Item item = (Item) items.get(position);
        if (item instanceof WallpaperPreviewItem)
            return R.layout.wallpaper_preivew_item;
        if (item instanceof TitleItem)
            return R.layout.title_item;
        else if (item instanceof NativeAdItem)
            return R.layout.native_ad_item;
        else if (item instanceof LoadingItem)
            return R.layout.loading_item;
        else if (item instanceof WallpaperItem) return R.layout.more_wallpaper_item;
        // Any other item maps to the ad placeholder layout, which is also onCreateViewHolder's
        // default branch.
        return R.layout.ad_placeholder_item;
    }
}
