/*
 * Paints the preview of whichever theme ThemeCreator reports as current. The theme is looked up
 * again on every draw, so a theme change appears at the next invalidate, and the picture is
 * stretched to the view's full size.
 */
package com.bralerix.plugin.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import theme.Theme;
import theme.ThemeCreator;

/** Draws the current theme's keyboard: its "keyboard_preview" picture, or its colour when it has none. */
public class KeyboardView extends View {
    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Theme theme = ThemeCreator.Holder.INSTANCE.getCurrentTheme(getContext());
        Drawable keyboard = theme == null ? null : theme.getDrawable("keyboard_preview");
        if (keyboard == null) {
            // With no theme the fill is dark grey; a theme without the picture gives its
            // "colorSuggested" colour, with dark grey passed as getColor's fallback.
            canvas.drawColor(theme == null ? Color.DKGRAY : theme.getColor("colorSuggested", Color.DKGRAY));
            return;
        }
        keyboard.setBounds(0, 0, getWidth(), getHeight());
        keyboard.draw(canvas);
    }
}
