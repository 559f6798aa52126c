package dj;

import android.util.Log;

/** Reports errors the app survives; here they go to the log. */
public final class CrashReporter {
    public static void report(Throwable throwable) {
        // Only logs at error level; the throwable is not rethrown.
        Log.e("CrashReporter", "non-fatal", throwable);
    }
}
