/*
 * Collects notification settings in a fluent Builder and turns them into a Notification with
 * NotificationCompat. On Android 8.0 and above, build first makes sure the channel named by
 * channelId exists. Setters only store values, so they can be called in any order before build.
 * The context given to the builder supplies both the system service and the resources.
 */
package com.tuya.smart.android.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** Builds notifications, creating their channel first where the platform has channels. */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static class Builder {
        private final Context context;
        /**
         * Without setChannelId, every notification goes to the channel "default".
         */
        private String channelId = "default";
        private String channelName = "default_channel";
        /**
         * Icon resource ids: 0 means unset, so that icon is left off.
         */
        private int smallIconRes;
        private int largeIconRes;
        private boolean autoCancel = true;
        private CharSequence title;
        private CharSequence text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setSmallIconRes(int smallIconRes) {
            this.smallIconRes = smallIconRes;
            return this;
        }

        public Builder setLargeIconRes(int largeIconRes) {
            this.largeIconRes = largeIconRes;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Notification build() {
            // Channels exist only from API 26, so older versions skip straight to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A channel is created only when none with this id exists, so a later channelName
                // for the same id does not rename it.
                if (nm != null && nm.getNotificationChannel(channelId) == null) {
                    nm.createNotificationChannel(new NotificationChannel(channelId, channelName,
                            NotificationManager.IMPORTANCE_DEFAULT));
                }
            }
            // Title and text may be null; they are passed on as they are.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setAutoCancel(autoCancel)
                    .setContentTitle(title)
                    .setContentText(text);
            if (smallIconRes != 0) {
                builder.setSmallIcon(smallIconRes);
            }
            if (largeIconRes != 0) {
                // The large icon is decoded from resources again on each build.
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes));
            }
            return builder.build();
        }
    }
}
