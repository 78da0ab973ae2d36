package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and finishes activities for the app's screens. Arguments used throughout:
 * anim = transition type (0 = the system default, any other value = cross-fade),
 * finish = also finish the calling activity, requestCode = result code for
 * startActivityForResult (the plain start methods use a result only when it is above 0).
 * A context that is not an Activity starts the target in a new task and cannot get a result.
 */
public final class ActivityNavigator {

    private static final String TAG = "ActivityNavigator";

    private ActivityNavigator() {
    }

    private static void launch(Context context, Intent intent, int requestCode, boolean forResult, int anim,
                               boolean finish) {
        if (context == null || intent == null) {
            Logger4.w(TAG, "no context or intent");
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (forResult) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            applyTransition(activity, anim);
            if (finish) {
                activity.finish();
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void applyTransition(Activity activity, int anim) {
        if (anim != 0) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    // ---- plain starts ----

    public static void startActivity(Context context, Intent intent, int anim, boolean finish) {
        launch(context, intent, -1, false, anim, finish);
    }

    public static void startActivity(Context context, Intent intent, int requestCode, int anim, boolean finish) {
        launch(context, intent, requestCode, requestCode > 0, anim, finish);
    }

    public static void start(Context context, Intent intent, int anim, boolean finish) {
        startActivity(context, intent, anim, finish);
    }

    public static void navigate(Context context, Intent intent, int anim, boolean finish) {
        startActivity(context, intent, anim, finish);
    }

    public static void navigate(Context context, Intent intent, int requestCode, int anim, boolean finish) {
        startActivity(context, intent, requestCode, anim, finish);
    }

    public static void navigateTo(Context context, Intent intent, int anim, boolean finish) {
        startActivity(context, intent, anim, finish);
    }

    public static void navigateTo(Context context, Intent intent, int requestCode, int anim, boolean finish) {
        startActivity(context, intent, requestCode, anim, finish);
    }

    public static void openPage(Context context, Intent intent, int anim, boolean finish) {
        startActivity(context, intent, anim, finish);
    }

    /** Applies the enter transition for an activity that was just started by other code. */
    public static void openPage(Activity activity, int anim) {
        if (activity != null) {
            applyTransition(activity, anim);
        }
    }

    /** animate = use the cross-fade transition. */
    public static void startActivityWithAnim(Activity activity, Intent intent, int requestCode, boolean animate) {
        launch(activity, intent, requestCode, requestCode > 0, animate ? 1 : 0, false);
    }

    // ---- starts for a result ----

    public static void startActivityForResult(Context context, Intent intent, int requestCode, boolean finish) {
        launch(context, intent, requestCode, true, 0, finish);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode, int anim,
                                              boolean finish) {
        launch(context, intent, requestCode, true, anim, finish);
    }

    public static void startForResult(Context context, Intent intent, int requestCode, boolean finish) {
        startActivityForResult(context, intent, requestCode, finish);
    }

    public static void startForResult(Context context, Intent intent, int requestCode, int anim, boolean finish) {
        startActivityForResult(context, intent, requestCode, anim, finish);
    }

    public static void navigateForResult(Context context, Intent intent, int requestCode, int anim,
                                         boolean finish) {
        startActivityForResult(context, intent, requestCode, anim, finish);
    }

    /** animate = use animId as the transition type; otherwise the system default. */
    public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode, int animId,
                                                      boolean animate) {
        launch(activity, intent, requestCode, true, animate ? animId : 0, false);
    }

    // ---- finishing ----

    public static void finishActivity(Activity activity) {
        finishActivity(activity, 0);
    }

    public static void finishActivity(Activity activity, int anim) {
        if (activity == null) {
            return;
        }
        activity.finish();
        applyTransition(activity, anim);
    }

    public static void finish(Activity activity) {
        finishActivity(activity, 0);
    }

    public static void back(Activity activity, int anim) {
        finishActivity(activity, anim);
    }

    /** Sets the transition for an activity that is about to finish (for example in onBackPressed). */
    public static void setExitAnimation(Activity activity, int anim) {
        if (activity != null) {
            applyTransition(activity, anim);
        }
    }
}
