// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers.
// The app's settings for the notifications that push messages raise.
package com.meizu.cloud.pushsdk.notification;

import android.content.Context;

public class PushNotificationBuilder {
    private final Context context;
    private int largeIcon;
    private int statusBarIcon;
    private String appLabel;

    public PushNotificationBuilder() {
        this(null);
    }

    public PushNotificationBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public int getStatusBarIcon() {
        return statusBarIcon;
    }

    public void setStatusBarIcon(int statusBarIcon) {
        this.statusBarIcon = statusBarIcon;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }
}
