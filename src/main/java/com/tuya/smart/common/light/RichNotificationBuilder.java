/*
 * Builds the expanded view of a push notification from a custom layout whose ids come from
 * ResIdProvider for the given context. Title, content and the current time are set from the
 * message, bindCommonViews from the base class binds the shared views, and an optional expandable
 * image is then shown or hidden before the view is attached as bigContentView.
 */
package com.tuya.smart.common.light;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class RichNotificationBuilder extends BaseNotificationBuilder {

    public RichNotificationBuilder(
            Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public void buildBigContentView(Notification notification, MessageV3 message) {
        // When MinSdkChecker reports no support, nothing is built and bigContentView is left as it
        // was.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    ResIdProvider.getLayoutId(context));
            remoteViews.setTextViewText(ResIdProvider.getTitleId(context), message.getTitle());
            remoteViews.setTextViewText(ResIdProvider.getContentId(context), message.getContent());
            // setLong invokes the view's setTime method with the moment this view is built, not a
            // time taken from the message.
            remoteViews.setLong(ResIdProvider.getTimeId(context), "setTime",
                    System.currentTimeMillis());
            bindCommonViews(remoteViews, message);
            bindExpandableImage(remoteViews, message);
            notification.bigContentView = remoteViews;
        }
    }

    public final void bindExpandableImage(RemoteViews remoteViews, MessageV3 message) {
        // Image visibility changes only when a style exists and big style is not disabled;
        // otherwise the image view stays as the layout defines it.
        if (message.getNotificationStyle() != null &&
                !isBigStyleDisabled()) {
            if (!TextUtils.isEmpty(message.getNotificationStyle().getExpandableImageUrl())) {
                Bitmap expandableImage = loadBitmap(message.getNotificationStyle().getExpandableImageUrl());
                // A failed load giving null, like an empty URL below, sets the image view to GONE
                // so it takes no space in the layout.
                if (expandableImage != null) {
                    remoteViews.setViewVisibility(ResIdProvider.getImageId(context), View.VISIBLE);
                    remoteViews.setImageViewBitmap(ResIdProvider.getImageId(context), expandableImage);
                } else {
                    remoteViews.setViewVisibility(ResIdProvider.getImageId(context), View.GONE);
                }
            } else {
                remoteViews.setViewVisibility(ResIdProvider.getImageId(context), View.GONE);
            }
        }
    }
}
