/*
 * Holds a NotificationCompat builder together with a channel ID string, both fixed at
 * construction.
 */
package com.tuya.smart.common.light;

import androidx.core.app.NotificationCompat;

public final class NotificationHolder {
    public final NotificationCompat.Builder builder;
    public final String channelId;

    public NotificationHolder(NotificationCompat.Builder builder,
        String channelId, int secondaryColor) {
        this.builder = builder;
        this.channelId = channelId;
    }
}
