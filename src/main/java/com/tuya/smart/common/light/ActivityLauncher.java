package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity class with a route's extras, or an intent (see ActivityNavigator for the
 * arguments).
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /** Starts target with the extras; for a result when requestCode is above 0 and context is an Activity. */
    public static void startActivityWithExtras(Context context, Bundle extras, int requestCode,
                                               Class<?> target) {
        if (context == null || target == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityNavigator.startActivity(context, intent, requestCode, 0, false);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode, int anim,
                                              boolean finish) {
        ActivityNavigator.startActivityForResult(context, intent, requestCode, anim, finish);
    }
}
