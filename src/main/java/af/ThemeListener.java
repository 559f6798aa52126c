package af;

/** Told when the set of held themes changes. */
public interface ThemeListener {
    /**
     * theme is typed Object, so each listener casts it itself.
     */
    void notifyChanged(Object theme);
}
