package com.tuya.smart.scene.edit.activity;

import com.tuya.smart.common.light.SceneEditPresenter;
import com.tuya.smart.common.light.SceneEditPresenter2;

/**
 * Editor of a tap-to-run scene (new or existing): name, home-page switch and actions.
 */
public class ManualAddActivity extends BaseSceneEditActivity {

    @Override
    public SceneEditPresenter createPresenter() {
        return new SceneEditPresenter2(this, this);
    }

    @Override
    public boolean hasConditions() {
        return false;
    }
}
