/*
 * Turns a group into a DeviceBean so that group data can go through code that expects a single
 * device. It copies the group's fields and attaches the product data when the SDK has it.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

public final class GroupDeviceConverter {
    /**
     * Builds a device bean that stands for the given group.
     *
     * @param groupBean the group bean
     * @return the device bean
     */
    public static DeviceBean toDeviceBean(GroupBean groupBean) {
        DeviceBean bean = new DeviceBean();
        // The product bean and panel config stay unset when the group has no product id or the SDK
        // returns no product for it.
        if (groupBean.getProductId() != null) {
            ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
            if (productBean != null) {
                bean.setProductBean(productBean);
                bean.setPanelConfig(productBean.getPanelConfig());
            }
        }
        // The numeric group id becomes the device id as a string; for example, 42 gives "42".
        bean.setDevId("" + groupBean.getId());
        bean.setDps(groupBean.getDps());
        bean.setIsShare(groupBean.isShare());
        bean.setLocalKey(groupBean.getLocalKey());
        bean.setProductId(groupBean.getProductId());
        bean.setTime(groupBean.getTime());
        bean.setPv(groupBean.getPv());
        // A converted group is always marked online, whatever the state of its members.
        bean.setIsOnline(true);
        bean.setName(groupBean.getName());
        bean.setIconUrl(groupBean.getIconUrl());
        return bean;
    }
}
