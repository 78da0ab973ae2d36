package com.tuya.smart.scene.edit.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;

/**
 * Opens the scene editors: the automation editor (SmartAddActivity) or the tap-to-run editor
 * (ManualAddActivity, which also edits every saved scene). The editors edit SceneCacheManager's
 * current scene; where the caller does not name the kind, the current scene decides: a scene whose
 * conditions are not all of the tap-to-run type (entity type 99) is an automation.
 */
public class SceneEditServiceImpl extends SceneEditService {

    @Override
    public void createAutoScene(Activity activity, Intent intent, int requestCode) {
        open(activity, intent, requestCode, true);
    }

    @Override
    public void createManualScene(Activity activity, Intent intent, int requestCode) {
        open(activity, intent, requestCode, false);
    }

    @Override
    public void openSceneMenuEdit(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        open(activity, intent, requestCode, isAutomation());
    }

    @Override
    public void openSceneEdit(Activity activity, Intent intent, int requestCode) {
        open(activity, intent, requestCode, isAutomation());
    }

    @Override
    public void startSceneEdit(Activity activity, Intent intent, int requestCode) {
        open(activity, intent, requestCode, isAutomation());
    }

    @Override
    public void startSceneEditActivity(Activity activity, Intent intent, int requestCode) {
        open(activity, intent, requestCode, isAutomation());
    }

    @Override
    public void startSmartSceneEditActivity(Activity activity, Intent intent, int requestCode) {
        open(activity, intent, requestCode, true);
    }

    /** True when the current scene has a condition other than the tap-to-run one (type 99). */
    public static boolean isAutomation() {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        if (scene == null || scene.getConditions() == null) {
            return false;
        }
        for (SceneCondition condition : scene.getConditions()) {
            if (condition != null && condition.getEntityType() != 99) {
                return true;
            }
        }
        return false;
    }

    private static void open(Activity activity, Intent extras, int requestCode, boolean automation) {
        if (activity == null) {
            return;
        }
        Intent intent = extras == null ? new Intent() : new Intent(extras);
        // A saved scene (with an id) opens in the editor that updates it by id (SceneEditPresenter2).
        boolean saved = SceneCacheManager.getInstance().getCurrentScene() != null
                && !TextUtils.isEmpty(SceneCacheManager.getInstance().getCurrentScene().getId());
        intent.setClass(activity, automation && !saved ? SmartAddActivity.class : ManualAddActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
