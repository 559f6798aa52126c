/*
 * Backs a RecyclerView grid with the public items list, which callers fill and then notify. Each
 * row is inflated from theme_thumb_item and bound on demand.
 */
package themes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.golddiamond.R;

import java.util.ArrayList;
import java.util.List;

/** The theme grid's thumbnails: preview, name and action; a click opens the theme's details. */
public final class ThemeThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<SingleCategoryThemeThumb> items = new ArrayList<>();
    private final Context context;

    public ThemeThumbAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough, because binding looks up each view by id on
        // every call.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.theme_thumb_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingleCategoryThemeThumb thumb = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.nameTV)).setText(thumb.name);
        ((TextView) view.findViewById(R.id.actionTV)).setText(thumb.actionText);
        // The listener captures this position's thumb, so a rebound row gets a new listener for
        // its new item. The detail intent is built with theme_list and carries the thumb's key and
        // package_name.
        view.setOnClickListener(v -> context.startActivity(ThemeDetailActivity.intentHelper.createIntent(context, "theme_list")
                .putExtra("key", thumb.key).putExtra("package_name", thumb.pkgName)));
        // Glide shows the placeholder while the preview loads, and the request is tied to the
        // adapter's context.
        Glide.with(context).load(thumb.preview).placeholder(R.drawable.theme_placeholder).into((ImageView) view.findViewById(R.id.previewIV));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
