// Route handler of "family_manage" (the home list's home management, RouterPresenterImpl): opens the place settings.
package com.tuya.smart.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.family.activity.FamilySettingActivity;

/**
 * Only the "family_manage" route does anything here; any other route string passed to route is
 * ignored.
 */
public class FamilyManageApp extends RouteHandler {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if (TextUtils.equals(route, "family_manage")) {
            // The context must be an Activity, since it is cast before the screen starts. The
            // bundle and requestCode are not passed on, because the settings screen gets its place
            // from its presenter.
            ActivityNavigator.start((Activity) context, new Intent(context, FamilySettingActivity.class), 0, false);
        }
    }
}
