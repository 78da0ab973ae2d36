// Click or swipe-away of the anti-lost "find phone" notification: stops the ringing.
package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.antlost.manager.AntiLostExecutor;
import com.tuya.smart.common.light.AntiLostAlarmManager;

/**
 * Treats both notification actions below alike. Any other action, or a null intent, is ignored.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICKED = "antilost_notification_clicked";
    public static final String ACTION_CANCELLED = "antilost_notification_cancelled";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which equals neither constant, so nothing runs.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_CLICKED.equals(action) || ACTION_CANCELLED.equals(action)) {
            // Removes the notification first, then silences the ringing, so both go away whether
            // the user tapped or swiped.
            AntiLostExecutor.INSTANCE.closeFindNotify();
            AntiLostAlarmManager.getInstance().stopAlarm();
        }
    }
}
