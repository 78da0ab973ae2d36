// A physical action on the phone (volume key, home/recents, unlock) while the anti-lost alarm
// rings: stops the ringing and removes the notification.
package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.antlost.manager.AntiLostExecutor;
import com.tuya.smart.common.light.AntiLostAlarmManager;

public class PhysicalOperateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) || AntiLostExecutor.VOLUME_CHANGED_ACTION.equals(action)
                || Intent.ACTION_USER_PRESENT.equals(action)) {
            AntiLostExecutor.INSTANCE.closeFindNotify();
            AntiLostAlarmManager.getInstance().stopAlarm();
        }
    }
}
