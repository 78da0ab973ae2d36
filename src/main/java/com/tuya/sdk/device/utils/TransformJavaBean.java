package com.tuya.sdk.device.utils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

/** Turns cloud answer beans into the beans the app uses. */
public class TransformJavaBean {

    /**
     * The group candidate of a cloud answer: product, checked state and the cached device (null
     * when the device is not cached). Returns null for a null answer.
     */
    public static GroupDeviceBean toGroupDeviceBean(GroupDeviceRespBean resp) {
        if (resp == null) {
            return null;
        }
        GroupDeviceBean bean = new GroupDeviceBean();
        bean.setProductId(resp.getProductId());
        bean.setChecked(resp.isChecked());
        bean.setOnline(resp.isDevOnline());
        ILightTuyaDevicePlugin plugin = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (plugin != null) {
            ITuyaHomeDataManager data = plugin.getDataInstance();
            if (data != null) {
                DeviceBean deviceBean = data.getDeviceBean(resp.getDevId());
                bean.setDeviceBean(deviceBean);
            }
        }
        return bean;
    }
}
