/*
 * Binds menu items to plain views. ZalleRioActionItem entries become ImageViews showing an icon
 * over a background resource, and every other entry becomes a TextView showing the item's preview
 * text. View type 1 marks actions and 0 fonts, and onBindViewHolder depends on that pairing.
 */
package app.zallerio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.menu.model.Item;
import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioItem;

import java.util.List;

/** A cool-font list: actions show their icon on their background, fonts their preview. */
public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed in is used as it is, not copied, so changes to it need the adapter to be
     * notified.
     */
    public final List<Item> items;

    public PopularAdapter(List<Item> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an action counts as a font and must be a ZalleRioItem, or the cast
        // in onBindViewHolder fails.
        return items.get(position) instanceof ZalleRioActionItem ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 1 ? new ImageView(parent.getContext()) : new TextView(parent.getContext());
        // Padding is in raw pixels, not dp.
        view.setPadding(16, 16, 16, 16);
        // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        if (item instanceof ZalleRioActionItem) {
            ZalleRioActionItem action = (ZalleRioActionItem) item;
            // The later cast to ImageView holds because action items get view type 1.
            holder.itemView.setBackgroundResource(action.bgRes);
            ((ImageView) holder.itemView).setImageResource(action.iconRes);
        } else {
            ((TextView) holder.itemView).setText(((ZalleRioItem) item).resouce.mPreview);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
