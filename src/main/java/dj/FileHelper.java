/*
 * Static file helpers that report failure through booleans instead of throwing, so callers must
 * check each result. Of them, only makeDirs creates directories. UnzipResult carries an
 * extraction's outcome code, message and sorted string extras.
 */
package dj;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

/** File helpers for the dictionaries' extraction. */
public final class FileHelper {
    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }

    public static File getDataDir(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static File getExternalDir(Context context, String name) {
        return new File(context.getExternalFilesDir(null), name);
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /** Removes a file that stands where the directory should be. */
    public static void prepareDir(File dir) {
        // A missing path or an existing directory is left untouched, and the delete's result is
        // ignored.
        if (dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
    }

    public static boolean makeDirs(File dir) {
        // True when the directory already exists; false when the path is a file or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static boolean moveFile(File from, File to) {
        // The old target is deleted before the rename, even when the rename then fails.
        to.delete();
        return from.renameTo(to);
    }

    /** Copies the file over the target; with deleteSource the source goes afterwards. */
    public static boolean copyFile(File from, File to, boolean deleteSource) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // After a failure the source is kept, and the target may be partly written.
            return false;
        }
        // Without deleteSource this is true; with it, the result is whether the source was deleted
        // after a full copy.
        return !deleteSource || from.delete();
    }

    /** The outcome of an extraction: 0 is success, else an error code with its message and extras. */
    public static final class UnzipResult {
        public final int code;
        public final String message;
        /**
         * The TreeMap keeps extras sorted by key, so toString lists them in a stable order;
         * putting a key again overwrites it.
         */
        private final Map<String, String> extras = new TreeMap<>();

        public UnzipResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public UnzipResult(int code) {
            this(code, null);
        }

        public void putExtra(String key, String value) {
            extras.put(key, value);
        }

        /**
         * Only code 0 is success; any other code, negative ones included, is a failure.
         */
        public boolean isSuccess() {
            return code == 0;
        }

        @Override
        public String toString() {
            return "UnzipResult{code=" + code + ", message=" + message + ", extras=" + extras + "}";
        }
    }
}
