// Stand-in for the analytics service: each event (page, event, params) is written to the log.
package analytics;

import android.content.Context;
import android.util.Log;

import tracking.Tracking;

public final class Analytics {
    public static void logEvent(Context context, String page, String event) {
        logEvent(context, page, event, null);
    }

    public static void logEvent(Context context, String page, String event, Tracking.AnalyticsParams params) {
        Log.i("Analytics", page + " " + event + (params == null ? "" : " " + params.bundle));
    }
}
