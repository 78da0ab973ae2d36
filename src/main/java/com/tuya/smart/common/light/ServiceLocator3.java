/*
 * Static shortcuts to shared singletons: services come from ServiceLocator's instance and the
 * Application from the launcher agent. getService's type T is inferred from the caller's
 * assignment rather than passed in.
 */
package com.tuya.smart.common.light;

import android.app.Application;

import com.tuya.smart.api.start.LauncherApplicationAgent;

public class ServiceLocator3 {

    public static <T extends BaseFragment2> T getService(String serviceId) {
        return getServiceRegistry().getService(serviceId);
    }

    public static ServiceLocator getServiceRegistry() {
        return ServiceLocator.getInstance();
    }

    public static LauncherApplicationAgent getLauncherAgent(){
        return LauncherApplicationAgent.getInstance();
    }

    public static Application getApplication(){
        return LauncherApplicationAgent.getInstance().getApplication();
    }

}
