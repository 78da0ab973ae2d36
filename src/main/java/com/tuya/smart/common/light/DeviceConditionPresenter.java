/*
 * Shows one device's data points as scene conditions and saves the chosen one. initView reads the
 * device and its schema and adds one condition wrapper per data point to the shared list model,
 * then refreshes the list. When a value is chosen, onConditionChanged recomputes each wrapper's
 * range value and builds operate data from them. From that data it makes a device condition,
 * stores it for the edited scene in SceneCacheManager at position -1, and posts an index event
 * with -1.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The condition list of one device (the intent's "devId"): its data points, each opening its value
 * page; the value chosen there becomes a device condition of the edited scene.
 */
public class DeviceConditionPresenter extends SceneConditionListPresenter {

    public DeviceConditionPresenter(Activity activity, IFuncListView view) {
        super(activity, view);
    }

    @Override
    public void initView() {
        // Both lookups use the id read by the superclass; if the device or its schema is unknown,
        // the list stays empty and is not refreshed.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(deviceId);
        if (device == null || schema == null) {
            return;
        }
        // Wrappers follow the schema map's own order, one per data point, so a schema with 4 data
        // points gives 4 rows.
        for (SchemaBean dp : schema.values()) {
            ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
            wrapper.setEntityId(deviceId);
            wrapper.setEntityName(device.getName());
            wrapper.setEntityType(SceneCondition.TYPE_DEVICE);
            OperateListModel.fillFromSchema(wrapper, dp);
            listModel.getConditionWrappers().add(wrapper);
        }
        refreshConditionList();
    }

    @Override
    public void onConditionChanged() {
        // the chosen value follows the data point's name ("Switch:true"), as a weather condition's does
        for (ConditionBeanWrapper wrapper : listModel.getConditionWrappers()) {
            // Every wrapper is recomputed from its current choose key, not only the one just
            // changed.
            wrapper.setChooseRangeValue(OperateListModel.rangeValueOf(wrapper, wrapper.getChooseKey()));
        }
        ConditionOperateResult operateData = buildOperateData();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // No condition is saved when the device has gone or the operate data holds no dp ids.
        if (device == null || operateData.getDpIds() == null) {
            return;
        }
        SceneCondition condition = SceneCondition.createDevCondition(device, operateData.getDpIds(), null);
        condition.setExpr(operateData.getValueList());
        condition.setExprDisplay(operateData.getText());
        condition.setExtraInfo(operateData.getExtraInfo());
        // The scene id and the -1 position come from or go to code outside this file, which
        // decides their meaning.
        SceneCacheManager.getInstance().putCondition(sceneId, condition, -1);
        EventPoster2.postIndexEvent(-1);
    }
}
