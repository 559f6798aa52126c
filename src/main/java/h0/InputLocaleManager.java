/*
 * A single shared instance holds the input locale, and the volatile field lets a locale set on one
 * thread be seen by readers on any other.
 */
package h0;

import java.util.Locale;

/** The keyboard's current input language. */
public final class InputLocaleManager {
    public static final InputLocaleManager INSTANCE = new InputLocaleManager();
    private volatile Locale currentLocale;

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    public void setCurrentLocale(Locale locale) {
        currentLocale = locale;
    }
}
