// Receives the results of the anti-lost beacon scan (PendingIntent scan, action
// "antilost_find_show") and lets the alarm manager ring for the tag that was found.
package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.AntiLostAlarmManager;

public class BeaconBroadCastReceiver extends BroadcastReceiver {
    public static final String ACTION_FIND_SHOW = "antilost_find_show";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_FIND_SHOW.equals(intent.getAction())) {
            AntiLostAlarmManager.getInstance().handleScanBroadcast(context, intent);
        }
    }
}
