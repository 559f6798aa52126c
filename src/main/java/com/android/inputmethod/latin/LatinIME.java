package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import app.zallerio.ZalleRioPage;

import com.bralerix.plugin.keyboard.KeyboardView;

import dictionary.DictionaryManager;

import h0.InputLocaleManager;

import settings.PreferenceUtils;

import theme.ThemeCreator;

/**
 * This app's keyboard: the cool-font menu page above the current theme's keyboard. At start it takes the
 * device's language as its input language and prepares the bundled dictionaries. No typing engine.
 */
public final class LatinIME extends InputMethodService {
    @Override
    public void onCreate() {
        super.onCreate();
        // Configuration.locale is the primary locale of the device's configuration.
        InputLocaleManager.INSTANCE.setCurrentLocale(getResources().getConfiguration().locale);
        DictionaryManager dictionaries = DictionaryManager.getInstance(this);
        // Dictionaries are prepared on their own executor, so the keyboard starts without waiting
        // for them.
        dictionaries.executor.execute(dictionaries::ensureInitialized);
    }

    /** Each time the keyboard shows counts as a use of it (the try-out screen reports the count). */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The stored count is read and written back plus one, and apply saves it in the
        // background.
        getSharedPreferences("settings", MODE_PRIVATE).edit().putInt("usage_count", PreferenceUtils.getUsageCount(this) + 1).apply();
    }

    @Override
    public View onCreateInputView() {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(new ZalleRioPage().createView(this));
        KeyboardView keyboard = new KeyboardView(this, null);
        // A change of the held themes (a downloaded pack, say) redraws the keyboard
        ThemeCreator.Holder.INSTANCE.listener = theme -> keyboard.invalidate();
        view.addView(keyboard, LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (220 * getResources().getDisplayMetrics().density));
        return view;
    }
}
