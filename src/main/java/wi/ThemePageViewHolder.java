package wi;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.ThemePageItem;

import databinding.MoreAppsItemNoTitleBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Holder of a theme card; a click on the card goes to its callback. */
public final class ThemePageViewHolder extends RecyclerView.ViewHolder {
    public final MoreAppsItemNoTitleBinding binding;
    public final Function1<ThemePageItem, Unit> clickCallback;

    /**
     * The binding's root becomes the item view; the constructor only stores the callback and
     * attaches no click listener itself.
     */
    public ThemePageViewHolder(MoreAppsItemNoTitleBinding binding, Function1<ThemePageItem, Unit> clickCallback) {
        super(binding.getRoot());
        this.binding = binding;
        this.clickCallback = clickCallback;
    }
}
