/*
 * Holds one keyboard preview item: the keyboard preview, its apply button and the stripe frame,
 * under a ConstraintLayout root. The constructor stores references the caller has already found
 * and looks nothing up itself.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;

/** View binding of layout preview_keyboard_item. */
public final class PreviewKeyboardItemBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final KeyboardPreviewView keyboardContainer;
    public final RippleTextView applyV;
    public final FrameLayout stripeView;

    public PreviewKeyboardItemBinding(ConstraintLayout root, KeyboardPreviewView keyboardContainer, RippleTextView applyV,
            FrameLayout stripeView) {
        this.root = root;
        this.keyboardContainer = keyboardContainer;
        this.applyV = applyV;
        this.stripeView = stripeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
