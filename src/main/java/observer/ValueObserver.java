/*
 * Reacts to LiveData values according to its kind, and casts the owner to the screen that kind
 * belongs to. Kind 6 fills the theme detail binding from a loaded theme: the name and description
 * go into text views, and Glide loads the icon and preview images. Kind 8 asks the try-out
 * activity to make its preview visible when the value is true.
 */
package observer;

import androidx.lifecycle.Observer;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.golddiamond.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import databinding.ThemeDetailBinding;

/**
 * Observer that dispatches on kind: 6 shows the detail screen's loaded theme (name, description, icon, preview),
 * 8 raises the try-out keyboard once its theme was applied.
 */
public final class ValueObserver implements Observer {
    private final Object owner;
    private final int kind;

    public ValueObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 6:
                Theme theme = (Theme) value;
                ThemeDetailActivity activity = (ThemeDetailActivity) owner;
                ThemeDetailBinding binding = (ThemeDetailBinding) activity.getBinding();
                // A null theme leaves the fields showing whatever they held before.
                if (theme != null) {
                    binding.nameTV.setText(theme.name);
                    binding.descTV.setText(theme.description);
                    Glide.with(activity).load(theme.icon).into(binding.iconIV);
                    Glide.with(activity).load(theme.preview).placeholder(R.drawable.theme_placeholder).into(binding.promotionIV);
                }
                break;
            case 8:
                // Boolean.TRUE.equals treats null and false alike, so only an actual true acts.
                if (Boolean.TRUE.equals(value)) {
                    ((TryoutKeyboardActivity) owner).ensurePreviewVisible();
                }
                break;
        }
    }
}
