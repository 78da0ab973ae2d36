package com.tuya.smart.scene.edit.activity;

import com.tuya.smart.common.light.SceneEditPresenter;
import com.tuya.smart.common.light.SmartScenePresenter;

/**
 * Editor of a new automation: name, conditions, effective period and actions.
 */
public class SmartAddActivity extends BaseSceneEditActivity {

    @Override
    public SceneEditPresenter createPresenter() {
        return new SmartScenePresenter(this, this);
    }

    @Override
    public boolean hasConditions() {
        return true;
    }
}
