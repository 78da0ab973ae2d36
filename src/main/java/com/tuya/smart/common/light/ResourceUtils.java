// Reads string resources of the running application.
package com.tuya.smart.common.light;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return ServiceLocator3.getApplication().getString(resId);
    }
}
