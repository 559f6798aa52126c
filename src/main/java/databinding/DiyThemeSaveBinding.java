/*
 * Inflates the DIY theme save layout with no parent and finds each of its views once, in the
 * constructor, so callers reach them as fields. inflate is the only way to build one, and it casts
 * the root to LinearLayout, so the layout's top view must be one. The theme preview is exposed as
 * a ViewBinding whose root is that found view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ikeyboard.theme.golddiamond.R;

/** The views of layout diy_theme_save (the DIY theme save page). */
public final class DiyThemeSaveBinding implements ViewBinding {
    private final LinearLayout root;
    public final AppCompatImageView ivTorraZoSaveClose;
    public final FrameLayout themePreviewLayout;
    public final ViewBinding themePreview;
    public final FloatingActionButton fabKeyboardPreviewSwitch;
    public final View bgAdView;
    public final AppCompatTextView tvAdUnlock;
    public final ProgressBar loadingIV;
    public final AppCompatTextView tvTorraZoSaveApply;
    public final FrameLayout adContainer;

    private DiyThemeSaveBinding(LinearLayout root) {
        this.root = root;
        ivTorraZoSaveClose = root.findViewById(R.id.iv_diy_theme_save_close);
        themePreviewLayout = root.findViewById(R.id.theme_preview_layout);
        View preview = root.findViewById(R.id.themePreview);
        // The lambda returns the same found view every time, and that is null if the layout lacks
        // the id.
        themePreview = () -> preview;
        fabKeyboardPreviewSwitch = root.findViewById(R.id.fabKeyboardPreviewSwitch);
        bgAdView = root.findViewById(R.id.bgAdView);
        tvAdUnlock = root.findViewById(R.id.tvAdUnlock);
        loadingIV = root.findViewById(R.id.loadingIV);
        tvTorraZoSaveApply = root.findViewById(R.id.tv_diy_theme_save_apply);
        adContainer = root.findViewById(R.id.adContainer);
    }

    public static DiyThemeSaveBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied until a container adds
        // it.
        return new DiyThemeSaveBinding((LinearLayout) inflater.inflate(R.layout.diy_theme_save, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
