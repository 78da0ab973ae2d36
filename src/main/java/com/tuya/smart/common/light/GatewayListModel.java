/*
 * Builds GatewayBean entries for those devices of a home whose ids appear in a given id list,
 * taken from the SDK's home device list. toGatewayBean copies device fields and the home name into
 * a bean marked unselected.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.migration.bean.GatewayBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class GatewayListModel extends BaseModel {

    public GatewayListModel(Context context) {
        super(context);
    }

    /**
     * Returns an empty list, never null, when gwIds is null or empty or the home has no devices.
     * Result order follows the home device list, not gwIds. Ids not found in the home are silently
     * left out.
     */
    public List<GatewayBean> getGatewayList(long homeId, List<String> gwIds, String homeName) {
        List<GatewayBean> list = new ArrayList<>();

        if (gwIds != null && gwIds.size() > 0) {
            List<DeviceBean> deviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
            if (deviceList != null && deviceList.size() > 0) {
                for (DeviceBean info : deviceList) {
                    if (gwIds.contains(info.getDevId())) {
                        GatewayBean gatewayBean = toGatewayBean(info, homeName);
                        list.add(gatewayBean);
                    }
                }
            }
        }

        return list;
    }

    public final GatewayBean toGatewayBean(DeviceBean info, String homeName ) {
        GatewayBean gatewayBean = new GatewayBean();
        gatewayBean.setDeviceCode(info.getDevId());
        gatewayBean.setUrl(info.getIconUrl());
        gatewayBean.setDeviceName(info.getName());
        gatewayBean.setFamilyName(homeName);
        gatewayBean.setSelected(false);
        return gatewayBean;
    }

    @Override
    public void onDestroy() {
        mContext = null;
    }
}
