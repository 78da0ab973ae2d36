/*
 * Declares the contract for opening the scene editor's pages. All twelve methods take the calling
 * activity and an intent carrying the page's arguments, and all return nothing, so any result has
 * to come back through the started page. An implementation decides which screen each call starts.
 */
package com.tuya.smart.scene.action.api;

import android.app.Activity;
import android.content.Intent;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service that opens the action pages of the scene editor (add task, device functions, delay,
 * notification, other scenes) and the condition page.
 */
public abstract class AbsSceneActionService extends BaseFragment2 {

    public abstract void openAddTaskPage(Activity activity, Intent intent);

    public abstract void openDpTaskPage(Activity activity, Intent intent);

    public abstract void openDelayPage(Activity activity, Intent intent);

    public abstract void openNotificationPage(Activity activity, Intent intent);

    public abstract void openRuleTriggerPage(Activity activity, Intent intent);

    public abstract void openRuleLightTriggerPage(Activity activity, Intent intent);

    public abstract void openRuleEnablePage(Activity activity, Intent intent);

    public abstract void openConditionPage(Activity activity, Intent intent);

    /**
     * This method and the three after it name their parameter bundle, but it is an Intent like the
     * others.
     */
    public abstract void bdpdqbp(Activity activity, Intent bundle);

    public abstract void pbddddb(Activity activity, Intent bundle);

    public abstract void pbbppqb(Activity activity, Intent bundle);

    public abstract void qpppdqb(Activity activity, Intent bundle);
}
