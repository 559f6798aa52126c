package app.theme.download;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import analytics.Analytics;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import theme.ThemeCreator;
import util.ThemeUtils;

/** The detail screen's theme, its download and the status its action follows. */
public final class ThemeDetailViewModel extends ViewModel {
    public String source = "";
    public String packageName = "";
    public String downloadUrl;
    public boolean forVip;
    public final MutableLiveData<Theme> themeData = new MutableLiveData<>();
    public final MutableLiveData<DetailStatus> statusData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showTipData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> notFoundData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> downloadingFlag = new MutableLiveData<>();
    /** The name of a downloaded theme that was applied: the screen goes on to the tryout. */
    public final MutableLiveData<String> appliedName = new MutableLiveData<>();

    /** Shows the loaded theme (none in setup mode) and the status of its package. */
    public void applyTheme(Theme theme) {
        // A null theme keeps the earlier downloadUrl.
        if (theme != null) {
            downloadUrl = theme.download_url;
        }
        // This is set even when null, so observers are told either way.
        themeData.setValue(theme);
        refreshStatus();
    }

    /** A held theme can be used (set or not); else it can be downloaded, and a download just ended failed. */
    public void refreshStatus() {
        ThemeCreator creator = ThemeCreator.Holder.INSTANCE;
        // downloadingFlag marks a download that just ended, and null counts as none.
        boolean downloading = Boolean.TRUE.equals(downloadingFlag.getValue());
        if (creator.hasTheme(packageName)) {
            statusData.setValue(creator.isThemeActive(packageName) ? DetailStatus.STATUS_CAN_USE : DetailStatus.STATUS_NOT_SET);
        } else {
            // A theme still not held right after a download means the download failed.
            statusData.setValue(downloading ? DetailStatus.STATUS_DOWNLOAD_ERROR : DetailStatus.STATUS_CAN_DOWNLOAD);
        }
        if (downloading) {
            // Cleared so that a later refresh does not report the same failure again.
            downloadingFlag.setValue(false);
        }
    }

    public void recordTryout(Context context, String source, boolean setup) {
        // The source parameter is logged, not the field. The event is "setup_try" after setup and
        // "try" otherwise.
        Analytics.logEvent(context, "theme_detail_page", setup ? "setup_try" : "try",
                ThemeUtils.createParams(context).put("source", source).put("key", packageName));
    }
}
