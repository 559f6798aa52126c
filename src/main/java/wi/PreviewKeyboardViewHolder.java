package wi;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PreviewKeyboardItemBinding;

/** Holder of the keyboard preview row. */
public final class PreviewKeyboardViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
    public final PreviewKeyboardItemBinding binding;

    public PreviewKeyboardViewHolder(PreviewKeyboardItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static final class Companion {
    }
}
