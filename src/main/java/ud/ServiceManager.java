/*
 * Hands out one shared SettingService for SERVICE_SETTING and null for any other type.
 */
package ud;

import td.SettingService;

/** The app's services by type. */
public final class ServiceManager {
    private static final SettingService setting = new SettingService();

    public static Object getService(ServiceType type) {
        return type == ServiceType.SERVICE_SETTING ? setting : null;
    }
}
