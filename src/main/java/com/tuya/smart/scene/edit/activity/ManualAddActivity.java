package com.tuya.smart.scene.edit.activity;

import com.tuya.smart.common.light.SceneEditPresenter;
import com.tuya.smart.common.light.SceneEditPresenter2;
import com.tuya.smart.scene.edit.api.SceneEditServiceImpl;

/**
 * Editor of a tap-to-run scene (new or existing) and of a saved automation: name, home-page switch,
 * the automation's conditions and actions; a saved scene is updated by its id.
 */
public class ManualAddActivity extends BaseSceneEditActivity {

    @Override
    public SceneEditPresenter createPresenter() {
        return new SceneEditPresenter2(this, this);
    }

    @Override
    public boolean hasConditions() {
        return SceneEditServiceImpl.isAutomation();
    }
}
