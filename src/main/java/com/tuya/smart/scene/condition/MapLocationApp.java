// Route handler of "map_location_setting": the place-location map screen, for a result (request 10001 a
// place, 10002 the home's place).
package com.tuya.smart.scene.condition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.scene.condition.activity.PlaceLocationActivity;

/** Route "map_location_setting" -> PlaceLocationActivity, with the route's extras (is_family_location). */
public class MapLocationApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, PlaceLocationActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
