/*
 * Handles the download dialog's result for the detail screen. When the code is "apply_theme" and
 * the view model's package is a held online theme, that theme is applied and a name is posted to
 * appliedName.
 */
package app.theme.download;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import theme.ThemeCreator;

/** The download dialog's "apply_theme" result: the downloaded theme is applied and its name handed on to the tryout. */
public final class DownloadResultListener implements FragmentResultListener {
    private final ThemeDetailActivity activity;

    public DownloadResultListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        ThemeDetailViewModel viewModel = activity.getThemeViewModel();
        theme.Theme downloaded = ThemeCreator.Holder.INSTANCE.findOnlineTheme(viewModel.packageName);
        // Both conditions must hold; any other result code, or no theme found, leaves everything
        // unchanged.
        if ("apply_theme".equals(result.getString("result_code_result")) && downloaded != null) {
            ThemeCreator.Holder.INSTANCE.applyTheme(downloaded);
            Theme theme = viewModel.themeData.getValue();
            // Uses the loaded detail theme's name and falls back to the downloaded theme's own
            // name when none was loaded.
            viewModel.appliedName.setValue(theme != null ? theme.name : downloaded.name);
        }
    }
}
