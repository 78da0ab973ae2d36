// Receives the results of the anti-lost beacon scan (PendingIntent scan, action
// "antilost_find_show") and lets the alarm manager ring for the tag that was found; the alarm notification's tap or
// dismissal ("antilost_find_close") stops the ringing.
package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.AntiLostAlarmManager;

public class BeaconBroadCastReceiver extends BroadcastReceiver {
    public static final String ACTION_FIND_SHOW = "antilost_find_show";
    public static final String ACTION_FIND_CLOSE = "antilost_find_close";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_FIND_SHOW.equals(intent.getAction())) {
            AntiLostAlarmManager.getInstance().handleScanBroadcast(context, intent);
        } else if (intent != null && ACTION_FIND_CLOSE.equals(intent.getAction())) {
            AntiLostAlarmManager.getInstance().stopAlarm();
        }
    }
}
