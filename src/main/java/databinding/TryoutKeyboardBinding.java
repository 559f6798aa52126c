/*
 * Holds the views of the keyboard try-out screen: a keyboard preview, an edit text to type into, a
 * list, a toolbar, activation and preview frames, an ad container, an input view and a background
 * image. The constructor stores references its caller has already found and looks nothing up. Two
 * ConstraintLayouts are kept: root, which getRoot returns, and rootLayout, which is stored
 * separately; this class never relates the two.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.ui.tryout.TryToolBarLayout;

/** Views of layout tryout_keyboard_activity. */
public final class TryoutKeyboardBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final KeyboardPreviewView keyboardContainer;
    public final FrameLayout adContainer;
    public final AppCompatImageView bgIV;
    public final AppCompatEditText etKeyboardTry;
    public final FrameLayout flActivate;
    public final FrameLayout flPreview;
    public final View inputView;
    public final RecyclerView recyclerList;
    public final ConstraintLayout rootLayout;
    public final FrameLayout stripeView;
    public final TryToolBarLayout toolBar;
    public final AppCompatTextView tvActivate;

    /**
     * adContainer, flActivate, flPreview and stripeView are all FrameLayouts, and root and
     * rootLayout share a type too, so swapping two of them still compiles; call sites must follow
     * this order.
     */
    public TryoutKeyboardBinding(ConstraintLayout root, KeyboardPreviewView keyboardContainer, FrameLayout adContainer,
            AppCompatImageView bgIV, AppCompatEditText etKeyboardTry, FrameLayout flActivate, FrameLayout flPreview,
            View inputView, RecyclerView recyclerList, ConstraintLayout rootLayout, FrameLayout stripeView,
            TryToolBarLayout toolBar, AppCompatTextView tvActivate) {
        this.root = root;
        this.keyboardContainer = keyboardContainer;
        this.adContainer = adContainer;
        this.bgIV = bgIV;
        this.etKeyboardTry = etKeyboardTry;
        this.flActivate = flActivate;
        this.flPreview = flPreview;
        this.inputView = inputView;
        this.recyclerList = recyclerList;
        this.rootLayout = rootLayout;
        this.stripeView = stripeView;
        this.toolBar = toolBar;
        this.tvActivate = tvActivate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
