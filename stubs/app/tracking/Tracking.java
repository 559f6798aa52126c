// Part of the analytics stand-in: the parameters of an event.
package tracking;

import android.os.Bundle;

public final class Tracking {
    public static final class AnalyticsParams {
        public final Bundle bundle = new Bundle();

        public AnalyticsParams put(String key, String value) {
            bundle.putString(key, value);
            return this;
        }
    }
}
