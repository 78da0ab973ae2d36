package com.tuya.smart.scene.action.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/**
 * Model of the operator/value screens: loads the functions of a device, group or condition.
 */
public interface IOperateListModel {
    void loadDeviceTask(String deviceId, SceneTask sceneTask);

    void loadGroupTask(String groupId, SceneTask sceneTask);

    void loadCondition(SceneCondition condition);

    void loadDeviceCondition(SceneCondition condition, String devId);

    void loadConditionForDevice(SceneCondition condition, String devId);

    void loadWeatherCondition(SceneCondition condition);

    void onDestroy();
}
