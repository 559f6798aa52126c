/*
 * Checks the pack download service end to end under Robolectric. Each test registers a local
 * broadcast receiver for the service's progress and status actions, then starts the service
 * through its static entry point and runs the queued start command by hand. It then checks the
 * recorded broadcasts and whether an online theme with that package name can be found. JUnit makes
 * a new instance for each test, so the events list starts empty every time.
 */
package com.bralerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Stand;
import theme.ThemeCreator;

@RunWith(RobolectricTestRunner.class)
public class PackThemeDownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every progress and status broadcast received, in arrival order; the last one is read as the
     * final status.
     */
    private final List<Intent> events = new ArrayList<>();

    private Intent download(String url, String packageName) {
        IntentFilter filter = new IntentFilter(PackThemeDownloadService.ACTION_PROGRESS);
        filter.addAction(PackThemeDownloadService.ACTION_STATUS);
        // The receiver is registered before the service starts, so the earliest broadcast cannot
        // be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, filter);
        PackThemeDownloadService.startDownload(app, "Theme", url, packageName);
        // startDownload only queues the start intent on the shadow application, and Robolectric
        // does not run services by itself. The test pops that intent, builds the service from it
        // and delivers one onStartCommand.
        Robolectric.buildService(PackThemeDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The condition holds only once the latest broadcast carries a status extra, so progress
        // broadcasts alone never end the wait.
        Stand.await(() -> !events.isEmpty() && events.get(events.size() - 1).hasExtra("status"));
        return events.get(events.size() - 1);
    }

    @Test
    public void packIsInstalledAsAnOnlineThemeWithProgressOnTheWay() {
        String url = Stand.server() + "files/packs/ruby.zip";
        Intent status = download(url, "com.ikeyboard.theme.ruby");

        // Success reports status 1 and echoes the requested url, so listeners can match the
        // broadcast to their own download.
        assertEquals(1, status.getIntExtra("status", -1));
        assertEquals(url, status.getStringExtra("url"));
        // The broadcast just before the final status must be a progress event at 100 for the same
        // url.
        Intent progress = events.get(events.size() - 2);
        assertEquals(PackThemeDownloadService.ACTION_PROGRESS, progress.getAction());
        assertEquals(url, progress.getStringExtra("url"));
        assertEquals(100, progress.getIntExtra("progress", -1));
        theme.Theme theme = ThemeCreator.Holder.INSTANCE.findOnlineTheme("com.ikeyboard.theme.ruby");
        assertEquals("Ruby", theme.name);
        assertNotNull(theme.getDefaultIcon());
    }

    @Test
    public void aPackThatIsNotThereFailsWithATip() {
        Intent status = download(Stand.server() + "files/packs/none.zip", "com.ikeyboard.theme.none");

        // A missing pack ends with status 3 and show_tip set. An events size of 1 shows that no
        // progress broadcast came before the failure.
        assertEquals(3, status.getIntExtra("status", -1));
        assertTrue(status.getBooleanExtra("show_tip", false));
        assertEquals(1, events.size());
        assertNull(ThemeCreator.Holder.INSTANCE.findOnlineTheme("com.ikeyboard.theme.none"));
    }
}
