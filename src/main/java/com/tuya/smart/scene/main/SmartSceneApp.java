// Route handler of "createLightingSmart" (the "+" menu's smart-scene entry): opens the new smart scene screen.
package com.tuya.smart.scene.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.scene.main.activity.SmartSceneCreateActivity;

public class SmartSceneApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        // The url is not checked, so any route sent to this handler opens the creation screen.
        Intent intent = new Intent(context, SmartSceneCreateActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        // requestCode is not passed on; ActivityNavigator always gets 0 and false here.
        ActivityNavigator.startActivity(context, intent, 0, false);
    }
}
