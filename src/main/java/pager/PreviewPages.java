package pager;

/** The preview pages' kinds repeat every three positions: WhatsApp, Telegram, all. */
public final class PreviewPages {
    public static boolean isWhatsApp(int position) {
        return position % 3 == 0;
    }

    public static boolean isTelegram(int position) {
        // For position 4, 4 % 3 == 1, so it is Telegram. Position 5 matches neither check and
        // means all.
        return position % 3 == 1;
    }
}
