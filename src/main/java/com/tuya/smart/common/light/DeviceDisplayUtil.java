/*
 * Static helpers for device screens. They map SDK error codes to localized strings, read network
 * state through the application held by ServiceLocator3, and open the help center page through
 * PanelRouter. They also build a DeviceBean from a GroupBean so a group can be handled as a single
 * device.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;

import com.tuya.reactnative.utils.R;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

public class DeviceDisplayUtil {

    /**
     * HTTP_ERROR maps to the network error text and UPGRADEING to the upgrading text; GW_OFFLINE
     * and 10201 both map to device offline. Any other value, null included, becomes the generic
     * system error text unless SdkGlobals.debugMode is set, in which case the raw value is
     * returned unchanged.
     */
    public static String translateErrorCode(String msg) {
        if (msg != null && msg.equals("HTTP_ERROR")) {
            msg = ServiceLocator3.getApplication().getString(R.string.ty_network_error);
        } else if (msg != null && msg.equals("UPGRADEING")) {
            msg = ServiceLocator3.getApplication().getString(R.string.firmware_upgrading);
        } else if (msg != null && msg.equals("GW_OFFLINE")) {
            msg =  ServiceLocator3.getApplication().getString(R.string.title_device_offline);
        } else if (msg != null && msg.equals("10201")) {
            msg =  ServiceLocator3.getApplication().getString(R.string.title_device_offline);
        } else {
            if(!SdkGlobals.debugMode) {
                msg = ServiceLocator3.getApplication().getString(R.string.system_error);
            }
        }
        return msg;
    }

    public static boolean isNetworkOk() {
        return NetworkUtil.isNetworkAvailable(ServiceLocator3.getApplication());
    }

    public static String getNetworkTypeName() {
        String netType = NetworkUtil.getNetConnType(ServiceLocator3.getApplication());
        // The upper-casing uses the default locale, and a null from NetworkUtil would throw a
        // NullPointerException here.
        return netType.toUpperCase();
    }

    /**
     * Gives the same result as getNetworkTypeName.
     */
    public static String getNetworkType() {
        return NetworkUtil.getNetConnType(ServiceLocator3.getApplication()).toUpperCase();
    }

    public static void openHelpCenter(Context context, String deviceId, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putString("hdId", deviceId);
        bundle.putString("key", "categorieLast");
        bundle.putInt("hdType", 2);
        bundle.putString("title", deviceName);
        // route builds the request for the helpCenter target; the bundle has to be attached before
        // open starts it.
        DialogRequest dialog = PanelRouter.route(context, "helpCenter");
        dialog.putExtras(bundle);
        PanelRouter.open(dialog);
    }


    public static DeviceBean groupToDevice(GroupBean groupBean) {
        // The product bean comes from the SDK's cached data, and the panel config read below
        // dereferences it, so a product id missing from the cache throws a NullPointerException.
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());

        DeviceBean device = new DeviceBean();
        // Concatenating with an empty string turns the group id into its text form, e.g. 42
        // becomes "42".
        device.setDevId(groupBean.getId() + "");
        device.setDps(groupBean.getDps());
        device.setIsShare(groupBean.isShare());
        device.setLocalKey(groupBean.getLocalKey());
        device.setProductId(groupBean.getProductId());
        device.setTime(groupBean.getTime());
        device.setPv(groupBean.getPv());
        device.setProductBean(productBean);
        // The built device is always marked online, whatever the state of the group.
        device.setIsOnline(true);
        device.setName(groupBean.getName());
        device.setIconUrl(groupBean.getIconUrl());
        device.setPanelConfig(productBean.getPanelConfig());
        device.setDpCodes(groupBean.getDpCodes());

        return device;
    }

}
