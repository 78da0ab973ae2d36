/*
 * One action entry in a lighting scene: a target device or group, plus either function data or a
 * chosen situation, and a display order. isOldLight picks one device to test. That device is the
 * group's first member when the group has members, otherwise the item's own device.
 * sceneIsOldLight then checks that device's product capability and schema. All other members are
 * plain accessors.
 */
package com.tuya.smart.scene.lighting.bean;

import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

public class LightingActionItem {

    public DeviceBean deviceBean;

    public GroupBean groupBean;

    public int displayOrder;

    public FunctionData functionData;
    public TuyaLightSceneSituationDataBean situationDataBean;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public FunctionData getFunctionData() {
        return functionData;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    /**
     * The group takes precedence over the device; a group with members [d1, d2] tests d1, and an
     * empty group falls back to deviceBean.
     */
    public boolean isOldLight() {

        DeviceBean deviceBean = null;
        if (getGroupBean() != null && getGroupBean().getDeviceBeans() != null && !getGroupBean().getDeviceBeans().isEmpty()) {
            deviceBean = getGroupBean().getDeviceBeans().get(0);
        } else if (getDeviceBean() != null) {
            deviceBean = getDeviceBean();
        }

        // Gives false when neither a group member nor a device is available.
        return deviceBean != null ? sceneIsOldLight(deviceBean) : false;
    }

    public boolean sceneIsOldLight(DeviceBean deviceBean) {
        if (deviceBean != null) {
            ProductBean productBean = deviceBean.getProductBean();
            if (productBean != null) {
                Map<String, SchemaBean> schema = deviceBean.getSchemaMap();
                // True only when the capability is 1 or 1025 and the schema has key "1"; a null
                // product or schema gives false.
                if (productBean.getCapability() == 1 || productBean.getCapability() == 1025) {
                    if (schema != null && schema.containsKey("1")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setFunctionData(FunctionData functionData) {
        this.functionData = functionData;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public TuyaLightSceneSituationDataBean getSituationDataBean() {
        return situationDataBean;
    }

    public void setSituationDataBean(TuyaLightSceneSituationDataBean situationDataBean) {
        this.situationDataBean = situationDataBean;
    }
}
