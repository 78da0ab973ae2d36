/*
 * Presenter that launches the pickers used while editing a scene, starting from the Activity it is
 * built with. The constructor reads the scene id from that Activity's launching intent, and every
 * open method forwards it to the target screen, together with a type extra or flags, through
 * ActivityNavigator. The presenter stays registered on the SDK event bus from construction until
 * onDestroy, and a ValueHolder event received as a page-close signal finishes the Activity.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.activity.ChooseLightSceneActivity;
import com.tuya.smart.scene.action.activity.ChooseSceneActivity;
import com.tuya.smart.scene.action.activity.DelayActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.Serializable;
import java.util.List;

public class SceneTaskPresenter extends BasePresenter implements ScenePageCloseEvent {

    public Activity activity;
    public String sceneId;

    public SceneTaskPresenter(Context context) {
        // The Context must be an Activity; any other Context fails this cast.
        activity = (Activity) context;
        // A missing extra leaves sceneId null, and the open methods pass that null on as it is.
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        TuyaSdk.getEventBus().register(this);
    }

    public void openDeviceChoose(int showType, boolean isZigbee, boolean isAll) {
        Intent intent = new Intent(activity, DeviceChooseActivity.class);
        intent.putExtra("extra_scene_id", sceneId);
        // In the Zigbee case the gwId and taskDevDp extras are copied unchanged from this
        // Activity's own intent, so they must have been supplied when it was launched.
        if (isZigbee) {
            intent.putExtra("isRNZigbee", true);
            intent.putExtra("gwId", activity.getIntent().getStringExtra("gwId"));
            intent.putExtra("taskDevDp", activity.getIntent().getSerializableExtra("taskDevDp"));
        }
        if (isAll) {
            intent.putExtra("create_scene_is_all_devices", true);
        }
        // showType is passed through as the type extra without any check.
        intent.putExtra("type", showType);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    public void openLightScenes(List<SceneTask> list) {
        Intent intent = new Intent(activity, ChooseLightSceneActivity.class);
        // The list must implement Serializable or this cast throws; the same holds in the other
        // scene-list openers.
        intent.putExtra("scenes", (Serializable) list);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("type", 3);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    public void openPushOperator() {
        Intent intent = new Intent(activity, PushOperatorActivity.class);
        intent.putExtra("isChoosePush", activity.getIntent().getBooleanExtra("isChoosePush", false));
        intent.putExtra("isChoosePhone", activity.getIntent().getBooleanExtra("isChoosePhone", false));
        intent.putExtra("extra_scene_id", sceneId);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    @Override
    public void onDestroy() {
        activity = null;
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(ValueHolder event) {
        // Any close event delivered through the bus finishes the Activity this presenter drives.
        activity.finish();
    }

    public void openSceneTasks(List<SceneTask> list) {
        Intent intent = new Intent(activity, ChooseSceneActivity.class);
        intent.putExtra("scenes", (Serializable) list);
        intent.putExtra("extra_scene_id", sceneId);
        // ChooseSceneActivity is shared with openSceneConditions; only the type extra, 0 here and
        // 1 there, tells the two uses apart.
        intent.putExtra("type", 0);
        intent.putExtra("extra_scene_id", sceneId);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    public void openSceneConditions(List<SceneTask> list) {
        Intent intent = new Intent(activity, ChooseSceneActivity.class);
        intent.putExtra("scenes", (Serializable) list);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("type", 1);
        intent.putExtra("extra_scene_id", sceneId);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    public void openDelay() {
        Intent intent = new Intent(activity, DelayActivity.class);
        intent.putExtra("extra_scene_id", sceneId);
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }
}
