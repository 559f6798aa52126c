package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import theme.Theme;
import theme.ThemeCreator;

/**
 * Shows a theme's keyboard preview picture. set(pkg) picks the theme; refresh, resume and onShown draw it, pause
 * and onHidden let the picture go while the page is away.
 */
public class KeyboardPreviewView extends AppCompatImageView {
    private String packageName;

    public KeyboardPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Draws the theme's "keyboard_preview" picture (an empty package: the current theme's); nothing when the theme
     * or its picture is missing.
     */
    public void refresh() {
        // A null package goes to findTheme. Only the empty string means the current theme.
        Theme theme = "".equals(packageName) ? ThemeCreator.Holder.INSTANCE.getCurrentTheme(getContext())
                : ThemeCreator.Holder.INSTANCE.findTheme(packageName);
        setImageDrawable(theme == null ? null : theme.getDrawable("keyboard_preview"));
    }

    public void resume() {
        refresh();
    }

    public void pause() {
        // The drawable is dropped rather than hidden, so the view holds no picture until resume or
        // onShown redraws it.
        setImageDrawable(null);
    }

    public void onShown() {
        resume();
    }

    public void onHidden() {
        pause();
    }
}
