// Turns a configured menu link into the target the menu opens; links are used as configured, trimmed.
package com.tuya.smart.common.light;

public final class LinkResolver {

    private LinkResolver() {
    }

    public static String resolve(String url) {
        return url == null ? null : url.trim();
    }
}
