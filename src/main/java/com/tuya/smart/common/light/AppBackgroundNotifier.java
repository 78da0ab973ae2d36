/*
 * Shows a toast with the app name and a running-tips text when one of the app's activities is
 * stopped without finishing. This only happens after registerCallback finds the bool resource
 * is_app_background_toast set to true and AppUiSdkConfig has not disabled the background toast.
 * The shared instance comes from the nested holder. registerCallback must run first, because it is
 * where this object is registered for the launcher agent's cross-activity lifecycle callbacks.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.lx1918.R;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.syteno.stencil.app.AppUiSdkConfig;

public class AppBackgroundNotifier implements LauncherApplicationAgent.CrossActivityLifecycleCallback {

    public AppBackgroundNotifier() {
    }

    public static AppBackgroundNotifier getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Initializer when static member is needed, thread-safe
     */
    public static class SingletonHolder {
        public static final AppBackgroundNotifier INSTANCE = new AppBackgroundNotifier();

        public static AppBackgroundNotifier getInstance() {
            return INSTANCE;
        }
    }

    public void registerCallback(Application application) {
        Resources resources = application.getResources();
        String resName = "is_app_background_toast";
        // getIdentifier returns 0 when the app defines no such bool resource, so the id > 0 check
        // leaves the toast off by default instead of failing on lookup.
        int id  = resources.getIdentifier(resName, "bool", application.getPackageName());
        boolean isNeedShowToast = false;
        if (id > 0) {
            isNeedShowToast = application.getResources().getBoolean(id);
        }
        if (isNeedShowToast && !AppUiSdkConfig.isBackgroundToastDisabled()){
            LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(this);
        }
    }

    @Override
    public void onCreated(Activity activity) {

    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onStopped(Activity activity) {
        // An activity that is finishing is being closed rather than stopped in the background, so
        // no toast is shown for it.
        if (!activity.isFinishing()) {
            ToastUtil5.show(activity, activity.getResources().getString(R.string.app_name) + " " + activity.getResources().getString(R.string.service_running_tips_title) );
        }
    }

    @Override
    public void onDestroyed(Activity activity) {

    }


}
