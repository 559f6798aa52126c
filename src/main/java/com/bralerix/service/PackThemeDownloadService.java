package com.bralerix.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.Downloader;

/**
 * Downloads a theme pack (a zip of the theme's files: theme.properties and its PNGs) and installs it as an
 * online theme in files/themes/online/<package>/. Progress and the end (status 1 installed, 3 failed) go out
 * as local broadcasts carrying the pack's URL.
 */
public final class PackThemeDownloadService extends IntentService {
    public static final String ACTION_PROGRESS = "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED";
    public static final String ACTION_STATUS = "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED";

    public PackThemeDownloadService() {
        super("PackThemeDownloadService");
    }

    /** Starts the download of the pack at url for the theme named name with that package. */
    public static void startDownload(Context context, String name, String url, String packageName) {
        context.startService(new Intent(context, PackThemeDownloadService.class).putExtra("name", name)
                .putExtra("url", url).putExtra("package_name", packageName));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        // The folder is named after the package, and the cached zip takes the same name, for
        // example <package>.zip in the cache directory.
        File dir = new File(getFilesDir(), "themes/online/" + intent.getStringExtra("package_name"));
        File pack = new File(getCacheDir(), dir.getName() + ".zip");
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        // The status starts as failed. Any IOException, or a pack that leaves no theme.properties
        // in dir, ends as 3 even if some files were written.
        int status = 3;
        try {
            // Each progress broadcast carries the URL, so a listener can match it to its own pack.
            Downloader.download(url, pack, percent -> broadcasts.sendBroadcast(
                    new Intent(ACTION_PROGRESS).putExtra("url", url).putExtra("progress", percent)));
            unzip(pack, dir);
            status = new File(dir, "theme.properties").isFile() ? 1 : 3;
        } catch (IOException e) {
            Log.w("PackThemeDownloadService", "download failed: " + url, e);
        }
        // The zip is deleted either way. The status broadcast goes out after success and failure
        // alike, with show_tip true only on failure.
        pack.delete();
        broadcasts.sendBroadcast(new Intent(ACTION_STATUS).putExtra("url", url).putExtra("status", status)
                .putExtra("show_tip", status == 3));
    }

    /** Writes the pack's files into dir (by file name: a pack is flat). */
    private static void unzip(File pack, File dir) throws IOException {
        // If dir cannot be made, the first file write throws and the install ends as failed.
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(pack))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Only the last part of the entry's name is used, so folders in the pack are
                // flattened and files with the same name overwrite each other.
                try (OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()))) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
