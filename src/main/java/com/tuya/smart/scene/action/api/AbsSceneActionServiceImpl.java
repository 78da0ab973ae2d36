// The action service registered under AbsSceneActionService: opens the scene editor's action pages.
package com.tuya.smart.scene.action.api;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.scene.action.activity.ChooseLightSceneActivity;
import com.tuya.smart.scene.action.activity.ChooseSceneActivity;
import com.tuya.smart.scene.action.activity.DelayActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.action.activity.SceneTaskActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;

/**
 * Each page gets the caller's intent with the page's class set. The hidden names are the pages that
 * SceneLauncher opens by action executor: qpppdqb "dpIssue", bdpdqbp "ruleTrigger"/"ruleEnable",
 * pbddddb "appPushTrigger", pbbppqb "delay".
 */
public class AbsSceneActionServiceImpl extends AbsSceneActionService {

    /**
     * Every open method goes through here. setClass writes the page into the caller's own intent,
     * so that intent object keeps the page class after the call, while its extras reach the page
     * unchanged.
     */
    private static void open(Activity activity, Intent intent, Class<?> page) {
        intent.setClass(activity, page);
        // Pages are started through ActivityNavigator rather than Activity.startActivity, with the
        // same 0 and false arguments for every page.
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    @Override
    public void openAddTaskPage(Activity activity, Intent intent) {
        open(activity, intent, SceneTaskActivity.class);
    }

    @Override
    public void openDpTaskPage(Activity activity, Intent intent) {
        open(activity, intent, DeviceChooseActivity.class);
    }

    @Override
    public void openDelayPage(Activity activity, Intent intent) {
        open(activity, intent, DelayActivity.class);
    }

    @Override
    public void openNotificationPage(Activity activity, Intent intent) {
        open(activity, intent, PushOperatorActivity.class);
    }

    @Override
    public void openRuleTriggerPage(Activity activity, Intent intent) {
        // This is the same page that openRuleEnablePage opens. Nothing here tells the two apart,
        // so the page sees only what the caller put in the intent.
        open(activity, intent, ChooseSceneActivity.class);
    }

    @Override
    public void openRuleLightTriggerPage(Activity activity, Intent intent) {
        // The type extra is set before the page class, which overwrites any type the caller had
        // already put in the intent. The light scene page therefore always receives 3 from this
        // path.
        intent.putExtra("type", 3);
        open(activity, intent, ChooseLightSceneActivity.class);
    }

    @Override
    public void openRuleEnablePage(Activity activity, Intent intent) {
        // This shares ChooseSceneActivity with openRuleTriggerPage, and the intent is passed
        // unchanged.
        open(activity, intent, ChooseSceneActivity.class);
    }

    @Override
    public void openConditionPage(Activity activity, Intent intent) {
        open(activity, intent, ConditionValueOperatorActivity.class);
    }

    /**
     * The four short-named overrides only forward to the named open methods. Either name starts
     * the same page with the same intent, so a change to a named method also changes its
     * short-named twin.
     */
    @Override
    public void bdpdqbp(Activity activity, Intent bundle) {
        openRuleTriggerPage(activity, bundle);
    }

    @Override
    public void pbddddb(Activity activity, Intent bundle) {
        openNotificationPage(activity, bundle);
    }

    @Override
    public void pbbppqb(Activity activity, Intent bundle) {
        openDelayPage(activity, bundle);
    }

    @Override
    public void qpppdqb(Activity activity, Intent bundle) {
        openDpTaskPage(activity, bundle);
    }
}
