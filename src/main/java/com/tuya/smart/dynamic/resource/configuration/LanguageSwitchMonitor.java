/*
 * Watches for locale changes and, when the language or country differs, finishes every tracked
 * activity and kills the process. registerLanguageListener must run first: it installs the
 * configuration callback and the lifecycle callbacks that add each created activity to
 * activityRefs and remove it on destroy. The list holds weak references, so tracked activities can
 * still be garbage collected, and entries whose activity is gone are skipped when finishing.
 */
package com.tuya.smart.dynamic.resource.configuration;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.dynamic.resource.DynamicResource;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class LanguageSwitchMonitor {
    /**
     * Static list written by the lifecycle callbacks; one entry is added for each activity
     * creation.
     */
    public static LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<>();


    public static void restartOnLocaleChange() {
        exitApp();
    }

    public static void registerLanguageListener() {
        Application application = ServiceLocator3.getApplication();
        // Without an application from the service locator, no listener is installed and
        // activityRefs stays empty.
        if (application != null) {
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Locale currently used by the app's dynamic resources, compared below with
                    // the new configuration.
                    Locale locale = DynamicResource.getResources(DynamicResource.getAppContext()).getConfiguration().locale;
                    //通过app多语言判断系统语言
                    if (!TextUtils.equals(Locale.getDefault().getLanguage(), newConfig.locale.getLanguage())) {
                        restartOnLocaleChange();
                    } else if (!TextUtils.equals(locale.getLanguage(), newConfig.locale.getLanguage()) || !TextUtils.equals(locale.getCountry(), newConfig.locale.getCountry())) {
                        restartOnLocaleChange();
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    trackActivity(activity);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    untrackActivity(activity);
                }
            });
        }
    }

    public static void untrackActivity(Activity activity) {
        removeActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            // Matches by identity with the referent; entries whose activity was already collected
            // stay in the list.
            if (ref != null && ref.get() != null && ref.get() == activity) {
                iterator.remove();
            }
        }
    }

    public static void trackActivity(Activity activity) {
        addActivity(activity);
    }

    public static void finishAllActivities() {
        for (WeakReference<Activity> ref : activityRefs) {
            if (ref == null || ref.get() == null) {
                continue;
            }
            Activity activity = ref.get();
            if (activity != null) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // finishAffinity also finishes the activities below this one in the same task
                    // that share its affinity.
                    activity.finishAffinity();
                }
            }
        }
    }

    public static void addActivity(Activity activity) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        int index = activityRefs.indexOf(ref);
        if (index == -1) {
            activityRefs.add(ref);
        }
    }

    public static void exitApp() {
        // Activities are finished before the kill, since killing the app's own pid ends
        // everything, including this method.
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
