/*
 * Routes the "add_area" path to AddAreaActivity and forwards the bundle's extras, using request
 * code 0. Other paths and a null bundle do nothing.
 */
package com.tuya.smart.family.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.family.area.activity.AddAreaActivity;

public class FamilyAreaApp extends RouteHandler {
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if (TextUtils.equals(path, "add_area")) {
            if (bundle != null){
                bundle.getLong("homeId");
                Intent intent = new Intent(context, AddAreaActivity.class);
                intent.putExtras(bundle);
                // The context must be an Activity; otherwise the cast throws ClassCastException.
                ActivityNavigator.navigate((Activity) context, intent, 0,false);
            }
        }
    }
}
