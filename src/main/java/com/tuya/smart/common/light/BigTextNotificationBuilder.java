/*
 * Applies an expanded big-text style to a notification builder, using the message title as the
 * expanded title and the message content as the full text. When MinSdkChecker reports that
 * notification building is unsupported, the builder is left unchanged.
 */
package com.tuya.smart.common.light;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class BigTextNotificationBuilder
        extends BasePushNotificationBuilder {


    public BigTextNotificationBuilder(Context context,
                                      PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public void buildStyle(Notification.Builder builder,
                              MessageV3 messageV3) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigTextStyle bigPictureStyle = new Notification.BigTextStyle();
            bigPictureStyle.setBigContentTitle(messageV3.getTitle());
            bigPictureStyle.bigText(messageV3.getContent());
            builder.setStyle(bigPictureStyle);
        }
    }
}
