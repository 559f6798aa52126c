package setup;

import android.os.Bundle;

public final class SetupBundles {
    /** The extra bundle handed to the setup screen. */
    public static Bundle createBundle() {
        // A new bundle on each call, so callers may add to it.
        Bundle bundle = new Bundle();
        bundle.putString("source", "keyboard_page");
        return bundle;
    }
}
