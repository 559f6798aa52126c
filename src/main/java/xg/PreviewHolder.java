package xg;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.golddiamond.R;

import diy.CustomTheme;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import permission.PermissionUtils;

import theme.Theme;

/**
 * The keyboard preview of the DIY pages (layout diy_keyboard_preview): the theme's background, a function bar,
 * the editing panels and the key rows; the switch button shows or hides the keys, or opens keyboard setup first.
 */
public final class PreviewHolder {
    /** What the preview tells its screen. */
    public interface PreviewListener {
        void openThemeSetup();

        void onPreviewReady();

        void onPreviewItemClick(int index);

        void onPreviewOpacityChanged(float alpha, boolean isLeft);

        void onPreviewSoundChanged(int sound);
    }

    /** An editing panel (a slider) of the preview. */
    public static final class Panel {
        public final SeekBar view;

        Panel(SeekBar view) {
            this.view = view;
        }

        public void disable() {
            view.setEnabled(false);
        }

        public void hide() {
            view.setVisibility(View.GONE);
        }
    }

    public final ViewBinding functionBar;
    public final Panel soundPanel;
    public final Panel opacityPanel;
    public final Panel textColorPanel;
    public final Panel blurPanel;
    /** Letter keys; function keys are the others, edge keys start and end a row, bottom keys make the last row. */
    public final List<TextView> keys = new ArrayList<>();
    public final List<TextView> functionKeys = new ArrayList<>();
    public final List<TextView> leftKeys = new ArrayList<>();
    public final List<TextView> rightKeys = new ArrayList<>();
    public final List<TextView> bottomKeys = new ArrayList<>();
    public final TextView space;
    private final List<TextView> allKeys = new ArrayList<>();
    private final ImageView background;
    private final LinearLayout rows;
    private final PreviewListener listener;

    /**
     * Builds four rows into keyRows in order: ten letters, nine letters, shift with seven letters
     * and delete, then the bottom row. The provider is invoked only when the switch button is
     * clicked.
     */
    public PreviewHolder(View root, View fab, PreviewListener listener, Function0<? extends Context> provider) {
        this.listener = listener;
        View bar = root.findViewById(R.id.functionBar);
        // ViewBinding has the single method getRoot, so a lambda wraps the bar view as a binding.
        functionBar = () -> bar;
        soundPanel = new Panel(root.findViewById(R.id.soundPanel));
        opacityPanel = new Panel(root.findViewById(R.id.opacityPanel));
        textColorPanel = new Panel(root.findViewById(R.id.textColorPanel));
        blurPanel = new Panel(root.findViewById(R.id.blurPanel));
        background = root.findViewById(R.id.keyboardBackground);
        rows = root.findViewById(R.id.keyRows);
        letters(row(), "qwertyuiop");
        letters(row(), "asdfghjkl");
        // Shift and delete weigh 1.5 each, so this row totals 1.5 + 7 + 1.5 = 10, the same as the
        // first row's ten letters.
        LinearLayout row = row();
        leftKeys.add(key(row, "⇧", 1.5f, functionKeys));
        letters(row, "zxcvbnm");
        rightKeys.add(key(row, "⌫", 1.5f, functionKeys));
        // The bottom row weighs 1.5 + 1 + 4 + 1 + 1.5 = 9. The space key joins no group, so it
        // sits only in allKeys.
        row = row();
        leftKeys.add(key(row, "?123", 1.5f, functionKeys, bottomKeys));
        key(row, ",", 1, functionKeys, bottomKeys);
        space = key(row, "", 4);
        key(row, ".", 1, functionKeys, bottomKeys);
        rightKeys.add(key(row, "↵", 1.5f, functionKeys, bottomKeys));
        fab.setOnClickListener(v -> {
            if (PermissionUtils.shouldShowSetup(provider.invoke())) {
                listener.openThemeSetup();
            } else {
                switchState(null);
            }
        });
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(rows.getContext());
        // The row height is 40 dp in pixels; at density 2.0 that is 80 px. The cast truncates.
        int height = (int) (40 * rows.getResources().getDisplayMetrics().density);
        rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private void letters(LinearLayout row, String letters) {
        for (char letter : letters.toCharArray()) {
            key(row, String.valueOf(letter), 1, keys);
        }
    }

    @SafeVarargs
    private final TextView key(LinearLayout row, String label, float weight, List<TextView>... groups) {
        TextView key = new TextView(row.getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setBackgroundColor(ContextCompat.getColor(row.getContext(), R.color.keyboard_key));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        // This margin is 2 raw pixels and is not scaled by density.
        params.topMargin = 2;
        row.addView(key, params);
        for (List<TextView> group : groups) {
            group.add(key);
        }
        allKeys.add(key);
        return key;
    }

    /** Shows the keys when shown is true, hides them when false, and turns them over when null. */
    public void switchState(Boolean shown) {
        // With null, a row set that is INVISIBLE also counts as hidden, so it becomes shown.
        boolean show = shown == null ? rows.getVisibility() != View.VISIBLE : shown;
        rows.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows a saved theme: its keyboard_background picture and key text colour. */
    public void setTheme(Theme theme) {
        background.setImageDrawable(theme.getDrawable("keyboard_background"));
        // Keys fall back to opaque white when the theme gives no keyTextColor.
        setTextColor(theme.getColor("keyTextColor", 0xFFFFFFFF));
        listener.onPreviewReady();
    }

    public void setCustomTheme(CustomTheme theme) {
        background.setImageDrawable(theme.background == null ? null : Drawable.createFromPath(theme.background));
        setTextColor(theme.textColor);
        listener.onPreviewReady();
    }

    public void soundChanged(int sound) {
        soundPanel.view.setProgress(sound);
    }

    /** Sets the keys' opacity (0 to 1). */
    public void opacityChanged(float alpha, boolean isLeft) {
        // The slider takes alpha in hundredths, truncated, so 0.555 gives 55. isLeft does not
        // change the preview.
        opacityPanel.view.setProgress((int) (alpha * 100));
        rows.setAlpha(alpha);
    }

    /** Blurs the background by that radius (Android 12 and later). */
    public void setBlur(int radius) {
        blurPanel.view.setProgress(radius);
        // RenderEffect exists only from API 31; on earlier versions only the slider moves. A
        // radius of 0 removes the effect.
        if (Build.VERSION.SDK_INT >= 31) {
            background.setRenderEffect(radius > 0 ? RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP) : null);
        }
    }

    public void setTextColor(int color) {
        for (TextView key : allKeys) {
            key.setTextColor(color);
        }
    }

    /** Shows the tag on the space key. */
    public void setTag(String tag) {
        space.setText(tag);
    }

    /** Sets the keys' font from a font file, or the default font for null. */
    public void setFont(String path) {
        Typeface typeface = path == null ? Typeface.DEFAULT : Typeface.createFromFile(path);
        for (TextView key : allKeys) {
            key.setTypeface(typeface);
        }
    }
}
