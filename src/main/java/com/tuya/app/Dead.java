/*
 * Watches activity resumes across the application and, when a restricted runtime, an emulator or a
 * hook is detected, shows a dialog that cannot be dismissed with back and that either forces the
 * app to exit or lets the user continue. startGuard runs at most once per process: it builds one
 * instance and registers its lifecycle callbacks. Each resume of an allowed activity checks the
 * is_root_exit_app config and the "reverse_no_remind" preference. It then either prompts at once
 * or, no more than once a minute, starts a background hook check whose result in exitAppMode is
 * acted on at a later resume. Once either dialog method sets dialogShown, later resumes do
 * nothing.
 */
package com.tuya.app;

import com.tuya.smart.common.light.ServiceLocator3;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.AppConfig;
import com.tuya.smart.common.light.EmulatorDetector;
import com.tuya.smart.common.light.HookDetector;
import com.tuya.smart.common.light.ActivityStackManager;
import com.tuya.smart.common.light.PreferenceStore2;
import com.tuya.smart.common.light.RuntimeChecks;
import com.tuya.smart.common.light.ThreadSchedulers;
import com.tuya.smart.reverse.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashSet;

public class Dead {
    /**
     * Class names of activities whose resume triggers the check; null means every activity is
     * checked.
     */
    public HashSet<String> allowedActivities;
    /**
     * Never reset, so after one dialog the callbacks stay registered but inert.
     */
    public boolean dialogShown = false;

    /**
     * Volatile because the background hook check writes it on the scheduler thread while
     * onActivityResumed reads it on the UI thread.
     */
    public volatile boolean exitAppMode = false;

    /**
     * Starts at 0, so the first eligible resume always runs the background check.
     */
    public long lastPromptTime;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            if (dialogShown) {
                return;
            }

            String className = activity.getClass().getName();
            if (allowedActivities == null || allowedActivities.contains(className)) {
                // The config value overrides the boolean resource used as its default; true
                // selects the exit-only dialog, false the reminder dialog.
                boolean isRootExitApp = AppConfig.getBooleanConfig("is_root_exit_app", activity.getResources().getBoolean(R.bool.is_root_exit_app));
                // Skipped only in reminder mode, because the opt-out preference is honoured only
                // when the user could have continued.
                if (!isRootExitApp && PreferenceStore2.getBoolean2("reverse_no_remind").booleanValue()) {
                    return;
                }

                // exitAppMode comes from an earlier background check, so a hook found after one
                // resume is reported at the next resume, not the current one.
                if (exitAppMode || RuntimeChecks.isRestricted() || EmulatorDetector.isEmulator()) {
                    promptForActivity(activity, isRootExitApp);
                    return;
                }

                // Re-run the background check at most once a minute
                if (System.currentTimeMillis() - lastPromptTime < 60000) {
                    return;
                }
                // The timestamp is taken before the check is queued. With checks at t=0 and
                // resumes at 30000 and 61000 ms, only the one at 61000 runs the check again.
                lastPromptTime = System.currentTimeMillis();

                // Run the hook detection off the UI thread
                ThreadSchedulers.getSingleScheduler().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Overwritten on every run, so a later clean result clears an earlier
                        // detection before it is prompted.
                        exitAppMode = HookDetector.detectHook();
                    }
                });
            }
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Set before the config check, so even a call that returns because the user opted out blocks
     * every later call in this process.
     */
    public static volatile boolean exitPromptShown;

    public static void startGuard(HashSet<String> hashSet) {
        if(exitPromptShown){
            return;
        }
        exitPromptShown = true;
        boolean isRootExitApp = AppConfig.getBooleanConfig("is_root_exit_app", ServiceLocator3.getApplication().getResources().getBoolean(R.bool.is_root_exit_app));
        if (!isRootExitApp && PreferenceStore2.getBoolean2("reverse_no_remind").booleanValue()) {
            return;
        }
        Dead dead = new Dead();
        dead.register(hashSet);
    }

    public final void register(HashSet<String> hashSet) {
        allowedActivities = hashSet;
        ServiceLocator3.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Returns without prompting when there is no activity or it is already finishing.
     */
    public final void promptForActivity(Activity activity, boolean isRootExitApp) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (isRootExitApp) {
            showExitDialog(activity);
        } else {
            showReminderDialog(activity);
        }
    }

    /**
     * The confirm button continues, and if the checkbox is ticked it saves the opt-out and
     * unregisters the callbacks so no further checks run in this process. The cancel button
     * finishes all activities and exits.
     */
    public final void showReminderDialog(final Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.ty_rev_tips, null);
        final CheckedTextView reminderCheck = (CheckedTextView) layout
                .findViewById(R.id.reminder_check);
        reminderCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // CheckedTextView does not change its checked state on click by itself, so it is
                // toggled here.
                reminderCheck.toggle();
            }
        });

        Dialog dialog = FamilyDialogUtils.showWithView(activity, activity.getString(R.string.root_detected_title),
                activity.getString(R.string.root_detected_continue_content_android), activity.getString(R.string.root_detected_continue_action), activity.getString(R.string.root_detected_exit_action),
                false, layout, new BooleanConfirmAndCancelListener() {
                    public boolean onConfirm(Object param) {
                        if (reminderCheck.isChecked()) {
                            PreferenceStore2.putBoolean2("reverse_no_remind", true);
                            ServiceLocator3.getApplication().unregisterActivityLifecycleCallbacks(Dead.this.lifecycleCallbacks);
                        }
                        return true;
                    }

                    public boolean onCancel(Object param) {
                        ActivityStackManager.finishAllAndExit();
                        return true;
                    }
                });

        // A null dialog leaves dialogShown false, so the next resume tries to prompt again.
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(false);

        View tvTip = dialog.findViewById(R.id.tv_tip);
        if (tvTip != null) {
            // Assumes the dialog places tv_tip in a layout whose params are MarginLayoutParams;
            // its bottom margin is cleared before the inflated checkbox layout.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTip.getLayoutParams();
            params.bottomMargin = 0;
            tvTip.setLayoutParams(params);
        }

        dialogShown = true;
    }

    /**
     * Both buttons end the app and no second button text is passed. dialogShown is set even when
     * the utility returns null, unlike showReminderDialog.
     */
    public final void showExitDialog(final Activity activity) {
        Dialog dialog = FamilyDialogUtils.showConfirmCancel(activity, activity.getString(R.string.root_detected_title),
                activity.getString(R.string.root_detected_exit_content_android), activity.getString(R.string.root_detected_exit_action),
                null, false, new BooleanConfirmAndCancelListener() {
                    public boolean onCancel(Object param) {
                        ActivityStackManager.finishAllAndExit();
                        return true;
                    }

                    public boolean onConfirm(Object param) {
                        ActivityStackManager.finishAllAndExit();
                        return true;
                    }
                });

        if (dialog != null) {
            dialog.setCancelable(false);
        }

        dialogShown = true;
    }
}
