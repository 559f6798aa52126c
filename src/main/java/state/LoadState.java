package state;

/** The state of a page's load. */
public enum LoadState {
    /**
     * Callers switching on the state must handle all three values.
     */
    LOADING, ERROR, SUCCESS
}
