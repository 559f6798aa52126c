/*
 * A Runnable that logs the dictionary un7z_failed event with the given parameters, so the report
 * can be posted to any executor.
 */
package dictionary;

import analytics.Analytics;

import com.bralerix.plugin.manager.App;

import tracking.Tracking;

/** Sends the analytics event of a failed dictionary extraction. */
final class ReportUnzipFailureTask implements Runnable {
    private final Tracking.AnalyticsParams extra;

    ReportUnzipFailureTask(Tracking.AnalyticsParams extra) {
        this.extra = extra;
    }

    @Override
    public void run() {
        Analytics.logEvent(App.getContext(), "dictionary", "un7z_failed", extra);
    }
}
