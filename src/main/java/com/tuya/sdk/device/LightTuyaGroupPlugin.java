/*
 * Factory plugin for light groups. Each call returns a new LightTuyaGroupManager bound to the
 * given group id, or a new LightGroupModel, and the plugin keeps nothing between calls.
 */
package com.tuya.sdk.device;

import com.tuya.sdk.device.model.LightGroupModel;
import com.tuya.sdk.device.presenter.LightTuyaGroupManager;
import com.tuya.smart.home.sdk.api.ILightTuyaGroupModel;
import com.tuya.smart.interior.api.ILightTuyaGroupPlugin;
import com.tuya.smart.sdk.api.ILightTuyaGroup;

public class LightTuyaGroupPlugin extends TuyaGroupPlugin implements ILightTuyaGroupPlugin {
    @Override
    public ILightTuyaGroup newGroupInstance(long groupId) {
        return new LightTuyaGroupManager(groupId);
    }

    @Override
    public ILightTuyaGroupModel newGroupModelInstance() {
        return new LightGroupModel();
    }
}
