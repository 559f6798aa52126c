/*
 * Pairs a keyboard preview row's binding with its RecyclerView holder: the holder's item view is
 * the binding's root, so binders reach the row's child views through binding.
 */
package wi;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PreviewKeyboardItemBinding;

/** Holder of the keyboard preview row. */
public final class PreviewKeyboardViewHolder extends RecyclerView.ViewHolder {
    public final PreviewKeyboardItemBinding binding;

    public PreviewKeyboardViewHolder(PreviewKeyboardItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
