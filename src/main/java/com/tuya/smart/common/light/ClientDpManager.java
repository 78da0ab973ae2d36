package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

/**
 * Sends the quick controls of the home tiles: toggling one boolean data point, toggling several
 * together, and turning a whole device or group on or off with its switch data point. A tile id
 * is "dev-&lt;devId&gt;" or "group-&lt;groupId&gt;". The admin flag is passed by the callers for
 * future use; members may control devices too.
 */
public final class ClientDpManager {

    private ClientDpManager() {
    }

    /** Toggles one boolean dp of its tile. */
    public static void updateDp(ClientDpUiBean bean, boolean isAdmin) {
        if (bean == null || !bean.isBoolDp() || TextUtils.isEmpty(bean.getId())) {
            return;
        }
        JSONObject dps = new JSONObject();
        dps.put(bean.getId(), !currentValue(bean.getParentId(), bean.getId()));
        publish(bean.getParentId(), dps.toJSONString());
    }

    /** Sets all boolean dps of the list together: off when any is on, else on. */
    public static void updateDps(List<ClientDpUiBean> beans, boolean isAdmin) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        String parentId = null;
        boolean anyOn = false;
        for (ClientDpUiBean bean : beans) {
            if (bean != null && bean.isBoolDp()) {
                parentId = bean.getParentId();
                anyOn |= currentValue(bean.getParentId(), bean.getId());
            }
        }
        if (parentId == null) {
            return;
        }
        JSONObject dps = new JSONObject();
        for (ClientDpUiBean bean : beans) {
            if (bean != null && bean.isBoolDp() && !TextUtils.isEmpty(bean.getId())) {
                dps.put(bean.getId(), !anyOn);
            }
        }
        publish(parentId, dps.toJSONString());
    }

    /** Turns the tile's device or group off when it is on (switch status 1), else on. */
    public static void switchItem(HomeItemUIBean item, boolean isAdmin) {
        if (item == null || item.getId() == null) {
            return;
        }
        String dpId = DpCodeHelper.getSwitchDpCode(productOf(item.getId()));
        if (TextUtils.isEmpty(dpId)) {
            return;
        }
        JSONObject dps = new JSONObject();
        dps.put(dpId, item.getSwitchStatus() != 1);
        publish(item.getId(), dps.toJSONString());
    }

    private static ProductBean productOf(String uiId) {
        if (HomeItemUIBean.isDevice(uiId)) {
            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(uiId.substring(HomeItemUIBean.DEVICE_PREFIX.length()));
            return deviceBean == null ? null : deviceBean.getProductBean();
        }
        GroupBean groupBean = groupOf(uiId);
        return groupBean == null ? null : TuyaLightSdk.getDataInstance().getProductBean(groupBean.getProductId());
    }

    private static GroupBean groupOf(String uiId) {
        if (!HomeItemUIBean.isGroup(uiId)) {
            return null;
        }
        try {
            return TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(uiId.substring(HomeItemUIBean.GROUP_PREFIX.length())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The current boolean value of dpId on the tile's device or group (false when unknown). */
    private static boolean currentValue(String uiId, String dpId) {
        Map<String, Object> dps = null;
        if (HomeItemUIBean.isDevice(uiId)) {
            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(uiId.substring(HomeItemUIBean.DEVICE_PREFIX.length()));
            dps = deviceBean == null ? null : deviceBean.getDps();
        } else {
            GroupBean groupBean = groupOf(uiId);
            dps = groupBean == null ? null : groupBean.getDps();
        }
        Object value = dps == null ? null : dps.get(dpId);
        return value instanceof Boolean && (Boolean) value;
    }

    private static void publish(String uiId, String dps) {
        if (HomeItemUIBean.isDevice(uiId)) {
            GroupDpsPublisher.publishToDevice(uiId.substring(HomeItemUIBean.DEVICE_PREFIX.length()), dps);
        } else {
            GroupBean groupBean = groupOf(uiId);
            if (groupBean != null) {
                GroupDpsPublisher.publishToGroup(groupBean, dps);
            }
        }
    }
}
