// App-wide UI switches, set once at start.
package com.syteno.stencil.app;

public final class AppUiSdkConfig {

    private static volatile boolean keepServiceAlive;
    private static volatile boolean backgroundToastDisabled;
    private static volatile boolean finishHomeBeforeRoute;

    private AppUiSdkConfig() {
    }

    /** Whether the cloud connection stays open while the app is in the background. */
    public static boolean isKeepServiceAlive() {
        return keepServiceAlive;
    }

    public static void setKeepServiceAlive(boolean keep) {
        keepServiceAlive = keep;
    }

    /** Whether the "app went to background" toast is off. */
    public static boolean isBackgroundToastDisabled() {
        return backgroundToastDisabled;
    }

    public static void setBackgroundToastDisabled(boolean disabled) {
        backgroundToastDisabled = disabled;
    }

    /** Whether the home screen is finished before routing to the no-family page. */
    public static boolean isFinishHomeBeforeRoute() {
        return finishHomeBeforeRoute;
    }

    public static void setFinishHomeBeforeRoute(boolean finish) {
        finishHomeBeforeRoute = finish;
    }
}
