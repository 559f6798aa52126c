package app.torrazo.error;

/** The background picked on the DIY pages: its URL, or null when the user's own photo was picked. */
public final class BackgroundSelection {
    /**
     * Static, so all DIY pages share it until it is next assigned.
     */
    public static String url;
}
