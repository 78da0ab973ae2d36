package com.tuya.smart.splash;

/**
 * Holds the "experience" (demo account) flags that the splash screen reads from the cloud
 * (experience.get) for the rest of the app.
 */
public class SplashServiceImpl {

    private static volatile boolean experience;
    private static volatile boolean expire;

    public static void setExperience(boolean isExperience) {
        experience = isExperience;
    }

    public static void setExpire(boolean isExpire) {
        expire = isExpire;
    }

    public static boolean isExperience() {
        return experience;
    }

    public static boolean isExpire() {
        return expire;
    }
}
