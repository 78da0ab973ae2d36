// The scene editor's "add action" screen: the kinds of action (a device, a delay), each opening its picker.
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.SceneTaskPresenter;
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
