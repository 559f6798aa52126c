/*
 * Streams an HTTP body into a file in 8 KB chunks and reports whole-percent progress only when the
 * total size is known. The connection is closed in finally, whether the copy succeeds or throws.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a URL into a file on the calling thread, telling the listener each new percent done. */
public final class Downloader {
    public interface Listener {
        void onProgress(int percent);
    }

    /** Throws when the server does not answer 200 or the transfer breaks off. */
    public static void download(String url, File file, Listener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length, and then no progress is
            // reported.
            long length = connection.getContentLength();
            // Creates any missing parent folders before the output file is opened.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // Starting at -1 makes the first chunk report, even when that chunk is at 0
                // percent.
                int percent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Integer division reports only when the percent changes. With 100,000 bytes
                    // in total, 4,096 done gives 4 and 8,192 done gives 8.
                    if (length > 0 && done * 100 / length != percent) {
                        percent = (int) (done * 100 / length);
                        listener.onProgress(percent);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
