// String matching used by first-commit code: whether a text starts with a prefix.
package com.tuya.smart.common.light;

public final class DeviceIdMatcher {

    private DeviceIdMatcher() {
    }

    /** True when text begins with prefix; false when either is null. */
    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }
}
