package fh;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import analytics.Analytics;

import com.bralerix.plugin.manager.App;

import diy.CustomTheme;
import diy.DiyState;
import diy.DiyTheme;

import kotlin.Pair;
import kotlin.Result;

/**
 * The DIY pages' model: the custom theme from the page's intent, the theme it was saved as, the page's state,
 * and the editor's changes that the keyboard preview follows.
 */
public final class DiyViewModel extends ViewModel {
    /** The intent extra holding the custom theme (a diy.CustomTheme). */
    public static final String EXTRA_CUSTOM_THEME = "custom_theme";

    public final CustomTheme customTheme;
    private DiyTheme savedTheme;
    public final MutableLiveData<DiyState> mutableState;
    public final LiveData<DiyState> state;
    public final MutableLiveData<Boolean> soundEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> networkError = new MutableLiveData<>();
    public final MutableLiveData<DiyTheme> saveResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> themeLoaded = new MutableLiveData<>();
    public final MutableLiveData<CustomTheme> customThemeChanged = new MutableLiveData<>();
    public final MutableLiveData<Result<Object>> purchaseResult = new MutableLiveData<>();
    public final MutableLiveData<Integer> soundChanged = new MutableLiveData<>();
    public final MutableLiveData<Pair<Float, Boolean>> opacityChanged = new MutableLiveData<>();
    public final MutableLiveData<Integer> blurChanged = new MutableLiveData<>();
    public final MutableLiveData<Integer> textColorChanged = new MutableLiveData<>();
    public final MutableLiveData<String> tagChanged = new MutableLiveData<>();
    public final MutableLiveData<String> fontChanged = new MutableLiveData<>();
    public final MutableLiveData<String> reward = new MutableLiveData<>();

    public DiyViewModel(Intent intent) {
        // Null when the intent has no custom theme. The page then starts in LOADING rather than
        // PURCHASE.
        customTheme = (CustomTheme) intent.getSerializableExtra(EXTRA_CUSTOM_THEME);
        mutableState = new MutableLiveData<>(customTheme == null ? DiyState.LOADING : DiyState.PURCHASE);
        // The same object as mutableState, exposed read-only. All writes go through mutableState.
        state = mutableState;
        if (customTheme != null) {
            // Only a theme from the intent is published here. When it is null, customThemeChanged
            // has no value and its observers are not called.
            customThemeChanged.setValue(customTheme);
        }
    }

    /**
     * Null until setSavedTheme is called.
     */
    public DiyTheme getSavedTheme() {
        return savedTheme;
    }

    /** The custom theme was saved as this theme: the preview shows it. */
    public void setSavedTheme(DiyTheme savedTheme) {
        this.savedTheme = savedTheme;
        // setValue must run on the main thread. Every call notifies saveResult's observers, even
        // when the theme is the same as before.
        saveResult.setValue(savedTheme);
    }

    /** The page is closing. */
    public void onClose() {
        Analytics.logEvent(App.getContext(), "diy_finish_page", "close");
    }
}
