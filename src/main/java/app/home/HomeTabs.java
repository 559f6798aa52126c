package app.home;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The home screen's tabs, as loaded from the content server. */
public final class HomeTabs {
    /**
     * A single shared instance whose tab list anyone can change.
     */
    public static final HomeTabs instance = new HomeTabs();
    public final List<Tab> tabs = new ArrayList<>();

    /** A tab: its title and the key its page items are requested with. */
    public static final class Tab {
        public String title;
        public String key;

        @Override
        public boolean equals(Object other) {
            // Tabs are equal when title and key both match, and either may be null. hashCode uses
            // the same two fields.
            return other instanceof Tab && Objects.equals(title, ((Tab) other).title) && Objects.equals(key, ((Tab) other).key);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, key);
        }
    }
}
