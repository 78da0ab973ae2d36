// Stand-in for the Meizu push SDK's notification base class, which no registry here serves; written from its
// one subclass (BigTextNotificationBuilder): its constructor and the style hook that the subclass overrides.
package com.tuya.smart.common.light;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

public abstract class BasePushNotificationBuilder {

    public BasePushNotificationBuilder(Context context, PushNotificationBuilder builder) {
    }

    /** Sets the notification's style for the message; the base sets none. */
    public void buildStyle(Notification.Builder builder, MessageV3 messageV3) {
    }
}
