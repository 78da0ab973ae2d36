// Route handler of the timer screens: "alarm" and "newAlarm" (a device's timers, DevicePanelPresenter,
// GroupPanelPresenter, AlarmRegionUtil, SmartDevicePlugin) and "groupAlarm" (a group's timers) open the timer list.
package com.tuya.smart.panel.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.panel.alarm.activity.AlarmListActivity;

public class AlarmApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, AlarmListActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        intent.putExtra(AlarmListActivity.EXTRA_ROUTE, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
