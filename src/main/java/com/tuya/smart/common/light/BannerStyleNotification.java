/*
 * Replaces a push notification's standard views with custom image views. The collapsed view shows
 * the message's banner image. For the expandable-picture inner style, an expanded view shows a
 * second image. Both views inflate the same layout from ResIdProvider and differ only in which
 * image view is filled and made visible.
 */
package com.tuya.smart.common.light;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class BannerStyleNotification extends BaseNotificationBuilder {

    public BannerStyleNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    public void setupNotification(Notification notification, MessageV3 message) {
        // When MinSdkChecker reports no notification build support, the notification is left
        // unchanged.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            Bitmap bitmap = loadBitmap(message.getNotificationStyle().getBannerImageUrl());
            // A disabled builder or a banner image that fails to load leaves the default
            // contentView in place. It also skips the expanded view, because that branch is nested
            // inside this one.
            if (!isDisabled() && bitmap != null) {
                RemoteViews collapsedView = new RemoteViews(context.getPackageName(), ResIdProvider.getLayoutId(context));
                collapsedView.setImageViewBitmap(ResIdProvider.getBannerImageId(context), bitmap);
                collapsedView.setViewVisibility(ResIdProvider.getExpandableImageId(context), View.GONE);
                collapsedView.setViewVisibility(ResIdProvider.getBannerImageId(context), View.VISIBLE);
                notification.contentView = collapsedView;
                if (message.getNotificationStyle().getInnerStyle() == InnerStyleLayout.EXPANDABLE_PIC.getCode()) {
                    // The bitmap variable is reused here. If this second load fails, only the
                    // collapsed banner is applied and bigContentView keeps whatever it held
                    // before.
                    bitmap = loadBitmap(message.getNotificationStyle().getExpandableImageUrl());
                    if (!isDisabled() && bitmap != null) {
                        RemoteViews expandView = new RemoteViews(context.getPackageName(), ResIdProvider.getLayoutId(context));
                        expandView.setImageViewBitmap(ResIdProvider.getExpandableImageId(context), bitmap);
                        expandView.setViewVisibility(ResIdProvider.getExpandableImageId(context), View.VISIBLE);
                        expandView.setViewVisibility(ResIdProvider.getBannerImageId(context), View.GONE);
                        notification.bigContentView = expandView;
                    }
                }
            }
        }
    }
}
