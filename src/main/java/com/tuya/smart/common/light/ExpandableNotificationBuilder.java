/*
 * Replaces a push notification's expanded view with a custom RemoteViews layout. The layout
 * carries the message title, the current time, the common views and, when the message style has
 * one, an expandable text. The notification is left unchanged when MinSdkChecker reports
 * notification building unsupported.
 */
package com.tuya.smart.common.light;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class ExpandableNotificationBuilder extends BaseNotificationBuilder {
    public ExpandableNotificationBuilder(Context context,
                                         PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    public void customizeNotification(Notification notification, MessageV3 messageV3) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            final RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), ResIdProvider.getLayoutId(mContext));
            remoteViews.setTextViewText(ResIdProvider.getTitleId(mContext), messageV3.getTitle());
            // RemoteViews.setLong calls the target view's setTime(long) by name, stamping the
            // moment of customizing.
            remoteViews.setLong(ResIdProvider.getTimeId(mContext), "setTime", System.currentTimeMillis());
            bindCommonViews(remoteViews, messageV3);
            // With no style or an empty expandable text, the text view keeps whatever visibility
            // the layout gives it.
            if (messageV3.getNotificationStyle() != null &&
                    !TextUtils.isEmpty(messageV3.getNotificationStyle().getExpandableText())) {
                remoteViews.setViewVisibility(ResIdProvider.getExpandableTextId(mContext), View.VISIBLE);
                remoteViews.setTextViewText(ResIdProvider.getExpandableTextId(mContext), messageV3.getNotificationStyle().getExpandableText());
            }
            notification.bigContentView = remoteViews;
        }
    }
}
