/*
 * Shows a tryout toolbar with a back button, a theme logo and a theme title, and fills the title
 * and logo from a theme package name. An empty name falls back to the current theme. The app's own
 * package uses the app name and the bundled icon. Any other name is looked up through the
 * ThemeCreator singleton in a fixed order, and the first theme found supplies the title and icon.
 * The back button calls a listener that the owning screen sets through setNavigationListener.
 */
package com.bralerix.ui.tryout;

import theme.Theme;
import theme.ThemeCreator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.kika.modulesystem.R;

import diy.DiyTheme;

import online.OnlineTheme;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import util.AppUtils;

public final class TryToolBarLayout extends LinearLayout {

    public static final int DEFAULT_STATE = 0;

    public AppCompatTextView tvTitle;
    public AppCompatImageView ivBack;
    public AppCompatImageView ivThemeLogo;
    /**
     * Stays null until setNavigationListener is called; while it is null, back clicks do nothing.
     */
    public Function0<Unit> navigationListener;

    public TryToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(com.ikeyboard.theme.golddiamond.R.layout.tryout_toolbar_layout, this, true);

        ivBack = findViewById(com.ikeyboard.theme.golddiamond.R.id.ivBack);
        ivThemeLogo = findViewById(com.ikeyboard.theme.golddiamond.R.id.ivThemeLogo);
        tvTitle = findViewById(com.ikeyboard.theme.golddiamond.R.id.tvTitle);

        // The listener is read when the click happens, not captured here, so a listener set after
        // construction still takes effect.
        ivBack.setOnClickListener(view -> {
            if (navigationListener != null) {
                navigationListener.invoke();
            }
        });
    }

    public final Function0<Unit> getNavigationListener() {
        return this.navigationListener;
    }

    public final void setNavigationListener(Function0<Unit> listener) {
        this.navigationListener = listener;
    }

    /**
     * Returns whatever the title view shows now: empty until a bind or refresh sets it, and ""
     * when the matched theme's title was null.
     */
    public final String getThemeName() {
        return this.tvTitle.getText().toString();
    }

    public final void bindThemePackage(String themePackageName) {
        Intrinsics.checkNotNullParameter(themePackageName, "themePackageName");
        // An empty name means no specific theme was asked for, so the toolbar shows the current
        // theme instead.
        if (themePackageName.length() == 0) {
            refreshFromCurrentTheme();
            return;
        }

        // The app's own package is never looked up as a theme; it always shows the app name and
        // the bundled icon.
        if (getContext().getPackageName().equals(themePackageName)) {
            setTitle(getContext().getString(R.string.app_name));
            ivThemeLogo.setImageResource(com.ikeyboard.theme.golddiamond.R.drawable.ic_icon);
            return;
        }
        ThemeCreator creator = ThemeCreator.Companion.INSTANCE;

        // Lookups run online, torraZo, user, then asset, and the first non-null result wins. If
        // none matches, the title and logo keep their earlier values.
        OnlineTheme onlineTheme = creator.findOnlineTheme(themePackageName);
        if (onlineTheme != null) {
            setTitle(onlineTheme.title);
            // A null preview drawable hides the logo instead of leaving a stale image.
            setIconDrawable(onlineTheme.getDrawable("keyboard_preview"));
            return;
        }

        DiyTheme torraZo = creator.findTorraZo(themePackageName);
        if (torraZo != null) {
            setTitle(torraZo.title);
            setIconDrawable(torraZo.loadDrawable("keyboard_preview"));
            return;
        }

        Theme userTheme = creator.findUserTheme(themePackageName);
        if (userTheme != null) {
            setTitle(userTheme.title);
            // User and asset themes supply getDefaultIcon rather than a "keyboard_preview"
            // drawable.
            setIconDrawable(userTheme.getDefaultIcon());
            return;
        }

        Theme assetTheme = creator.findAssetTheme(themePackageName);
        if (assetTheme != null) {
            setTitle(assetTheme.title);
            setIconDrawable(assetTheme.getDefaultIcon());
        }
    }

    public final void refreshFromCurrentTheme() {
        // A null current theme returns early and leaves the title and logo as they were.
        Theme currentTheme = ThemeCreator.Companion.INSTANCE.getCurrentTheme(getContext());
        if (currentTheme == null) {
            return;
        }
        String packageName = currentTheme.packageName;
        String title = currentTheme.title;
        Drawable icon = null;

        // Only an online theme whose package is this app gets the app name and bundled icon; the
        // icon set here skips the fallbacks below.
        if (currentTheme instanceof OnlineTheme && getContext().getPackageName().equals(packageName)) {
            title = getContext().getString(R.string.app_name);
            icon = ContextCompat.getDrawable(getContext(), com.ikeyboard.theme.golddiamond.R.drawable.ic_icon);
        }

        setTitle(title);

        // Icon order is the override icon, then the "keyboard_preview" drawable, then the default
        // icon. For example, with no override and no preview, the default icon is used, and if
        // that is null too the logo is hidden.
        Drawable drawable = icon;
        if (drawable == null) {
            drawable = currentTheme.getDrawable("keyboard_preview");
        }
        if (drawable == null) {
            drawable = currentTheme.getDefaultIcon();
        }

        if (drawable != null) {
            ivThemeLogo.setImageDrawable(drawable);
        } else {
            AppUtils.hide(ivThemeLogo);
        }
    }

    /**
     * A null drawable hides the logo view instead of setting an image.
     */
    private final void setIconDrawable(Drawable drawable) {
        if (drawable != null) {
            ivThemeLogo.setImageDrawable(drawable);
            return;
        }

        AppUtils.hide(ivThemeLogo);
    }

    /**
     * A null title is shown as an empty string.
     */
    private final void setTitle(CharSequence title) {
        tvTitle.setText(title == null ? "" : title);
    }
}
