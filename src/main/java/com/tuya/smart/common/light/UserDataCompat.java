package com.tuya.smart.common.light;

import org.chromium.base.UserData;

/**
 * Static holder for a UserData destroy that does nothing.
 */
public final class UserDataCompat {
    // Default implementation of UserData#destroy: nothing to release.
    public static void destroy(UserData userData) {
    }
}
