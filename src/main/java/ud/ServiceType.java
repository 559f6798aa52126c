package ud;

/** The services that ServiceManager hands out. */
public enum ServiceType {
    /**
     * A new type also needs a case in ServiceManager, or it gives null.
     */
    SERVICE_SETTING
}
