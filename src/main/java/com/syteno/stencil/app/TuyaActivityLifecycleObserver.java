// Activity lifecycle observer registered at start: feeds ActivityStackManager (created and resumed
// activities, removed when destroyed) and keeps the number of started activities, so code can ask
// for the top activity and whether the app is in the foreground.
package com.syteno.stencil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityStackManager;

public class TuyaActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static volatile int startedCount;

    public static Activity getTopActivity() {
        return ActivityStackManager.getTopActivity();
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStackManager.attachActivity(activity);
        ActivityStackManager.pushToStack(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStackManager.pushToStack(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStackManager.detachActivity(activity);
        ActivityStackManager.removeFromStack(activity);
    }
}
