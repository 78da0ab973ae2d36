// Route handler of "personal_info": the personal info page.
package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;

/** Route "personal_info" -> PersonalInfoActivity. */
public class PersonalInfoApp extends RouteHandler {

    /**
     * Opens the page for every url; url and requestCode are not read, so no result is requested.
     */
    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        // A non-Activity context, such as the application context, can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
