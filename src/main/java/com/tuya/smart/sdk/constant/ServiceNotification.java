package com.tuya.smart.sdk.constant;

import android.app.Notification;

/** Holds the notification of the app's foreground service, so the service can show it. */
public class ServiceNotification {

    private static final ServiceNotification INSTANCE = new ServiceNotification();
    private volatile Notification notification;

    public static ServiceNotification getInstance() {
        return INSTANCE;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
