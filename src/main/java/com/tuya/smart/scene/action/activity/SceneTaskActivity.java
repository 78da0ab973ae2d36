// The scene editor's "add action" screen: the kinds of action (a device, a delay, other scenes, a lighting scene, a notification), each opening its picker.
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.SceneTaskPresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import com.tuya.smart.scene.R;

/** Screen of SceneTaskPresenter; the editor's intent (scene id, Zigbee gateway, all-devices flag) reaches the pickers. */
public class SceneTaskActivity extends BaseActivity {

    public SceneTaskPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_action_activity_task);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mPresenter = new SceneTaskPresenter(this);
        findViewById(R.id.tv_scene_task_device).setOnClickListener(v -> mPresenter.openDeviceChoose(0,
                getIntent().getBooleanExtra("isRNZigbee", false),
                getIntent().getBooleanExtra("create_scene_is_all_devices", false)));
        findViewById(R.id.tv_scene_task_delay).setOnClickListener(v -> mPresenter.openDelay());
        findViewById(R.id.tv_scene_task_scene).setOnClickListener(v -> mPresenter.openSceneTasks(currentActions()));
        findViewById(R.id.tv_scene_task_automation).setOnClickListener(v -> mPresenter.openSceneConditions(currentActions()));
        findViewById(R.id.tv_scene_task_light_scene).setOnClickListener(v -> mPresenter.openLightScenes(currentActions()));
        findViewById(R.id.tv_scene_task_push).setOnClickListener(v -> mPresenter.openPushOperator());
    }

    /** The edited scene's actions, so the pickers start with the chosen ones ticked. */
    public List<SceneTask> currentActions() {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        return scene == null || scene.getActions() == null ? new ArrayList<>() : new ArrayList<>(scene.getActions());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
