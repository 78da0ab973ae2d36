/*
 * Opens the light group creation screen for the service command, copying the caller's intent onto
 * LightGroupCreateActivity.
 */
package com.tuya.smart.light.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.light.group.activity.LightGroupCreateActivity;
import com.tuya.smart.light.group.api.AbsLightGroupService;

public class LightGroupServiceImpl extends AbsLightGroupService {
    @Override
    public void handleCommand(Context activity, Intent intent, int requestCode) {
        intent.setClass(activity, LightGroupCreateActivity.class);
        if (activity instanceof Activity) {
            ActivityNavigator.startActivityForResult((Activity)activity, intent, requestCode, 0, false);
        } else {
            // A non-Activity context has no task of its own to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here, and no result can be delivered back in this branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

    }
}
