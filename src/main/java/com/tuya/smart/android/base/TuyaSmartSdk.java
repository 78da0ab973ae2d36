/*
 * Static process-wide state: init stores the Application and hands a context to the network layer,
 * getEventBus returns one bus shared by all callers, and the coordinates are kept in volatile
 * fields. getApplication returns null until init has run with a usable context.
 */
package com.tuya.smart.android.base;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.android.base.event.SdkEventBus;
import com.tuya.smart.android.network.TuyaSmartNetWork;

/** Process-wide holder of the application, the event bus and the last known location. */
public class TuyaSmartSdk {
    private static final SdkEventBus EVENT_BUS = new SdkEventBus();
    private static Application application;
    private static volatile double latitude;
    private static volatile double longitude;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Prefers the application context and falls back to the given context only when it is
        // itself an Application; otherwise application keeps its earlier value.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            application = (Application) appContext;
        } else if (context instanceof Application) {
            application = (Application) context;
        }
        // The network layer always receives a context: the Application when it is known, else the
        // caller's context.
        TuyaSmartNetWork.mAppContext = application != null ? application : context;
    }

    public static Application getApplication() {
        return application;
    }

    public static SdkEventBus getEventBus() {
        return EVENT_BUS;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLatAndLong(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }
}
