package app.theme.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.plugin.manager.App;
import com.bralerix.service.PackThemeDownloadService;

/**
 * The pack download as the download dialog shows it, fed from PackThemeDownloadService's broadcasts:
 * the percent done, and whether it finished (installed) or failed.
 */
public final class ThemeDownloadViewModel extends ViewModel {
    public final MutableLiveData<Integer> downloadProgress = dropped(0);
    public final MutableLiveData<Boolean> downloadFinished = dropped(false);
    public final MutableLiveData<Boolean> downloadFailed = dropped(false);

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress intents carry "progress". Status intents carry a "status" code, and only 1
            // (finished) and 3 (failed) are acted on.
            if (PackThemeDownloadService.ACTION_PROGRESS.equals(intent.getAction())) {
                // This is -1 when the extra is missing.
                downloadProgress.setValue(intent.getIntExtra("progress", -1));
            } else if (intent.getIntExtra("status", -1) == 1) {
                downloadFinished.setValue(true);
            } else if (intent.getIntExtra("status", -1) == 3) {
                downloadFailed.setValue(true);
            }
        }
    };

    public ThemeDownloadViewModel() {
        IntentFilter filter = new IntentFilter(PackThemeDownloadService.ACTION_PROGRESS);
        filter.addAction(PackThemeDownloadService.ACTION_STATUS);
        // Registered with the app context for the view model's whole life, so the dialog keeps
        // receiving across recreation. onCleared unregisters.
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(receiver, filter);
    }

    /** A download's state, dropped once no dialog observes it, so the next download's dialog does not start ended. */
    private static <T> MutableLiveData<T> dropped(T idle) {
        return new MutableLiveData<T>() {
            @Override
            protected void onInactive() {
                // LiveData calls onInactive on the main thread, so setValue is allowed here.
                setValue(idle);
            }
        };
    }

    @Override
    protected void onCleared() {
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(receiver);
    }
}
