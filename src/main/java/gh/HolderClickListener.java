package gh;

import android.view.View;

import com.bralerix.data.model.ThemePageItem;

import wi.ThemePageViewHolder;

/** Click listener that dispatches on kind: 2 hands a theme card's item to its holder's callback. */
public final class HolderClickListener implements View.OnClickListener {
    private final ThemePageViewHolder holder;
    private final ThemePageItem item;
    private final int kind;

    public HolderClickListener(ThemePageViewHolder holder, ThemePageItem item, int kind) {
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                // Passes the item captured when this listener was made, not whatever the holder
                // shows later.
                holder.clickCallback.invoke(item);
                break;
        }
    }
}
