// Route handler of the "home" route: opens the main screen (FamilyHomeActivity).
package com.tuya.smart.hometab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

/**
 * Route "home": starts FamilyHomeActivity. With the boolean extra "killOther" the activities above
 * an existing main screen are cleared (CLEAR_TOP | SINGLE_TOP, so the running one gets onNewIntent);
 * the "tab" extra is passed on so the main screen opens that tab. Other routes are ignored.
 */
public class HomeApp extends RouteHandler {

    public static final String ROUTE_HOME = "home";
    public static final String EXTRA_KILL_OTHER = "killOther";
    public static final String EXTRA_TAB = "tab";

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if (!TextUtils.equals(url, ROUTE_HOME) || context == null) {
            return;
        }
        Intent intent = new Intent(context, FamilyHomeActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
            if (extraParams.getBoolean(EXTRA_KILL_OTHER, false)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            String tab = extraParams.getString(EXTRA_TAB);
            if (!TextUtils.isEmpty(tab)) {
                intent.putExtra(EXTRA_TAB, tab);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
