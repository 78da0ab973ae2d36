package com.tuya.smart.common.light;

/**
 * Builds the app's own route URL ("scheme://routeName") for a route name.
 */
public final class RouteUrlBuilder {
    private RouteUrlBuilder() {
    }

    public static String build(String routeName) {
        return UrlRouter.getScheme() + "://" + routeName;
    }
}
