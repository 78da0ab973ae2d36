/*
 * MVP model that narrows a home's device list, as returned by TuyaHomeSdk's data instance, to the
 * devices whose ids appear in a given list. It drops the inherited Context in onDestroy.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class HomeDeviceModel extends BaseModel {


    public HomeDeviceModel(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        mContext = null;
    }

    /**
     * 从家庭设备列表里获取设备列表，过滤符合条件的设备
     *
     * @param homeId 家庭id
     * @param devIds 需要保留的设备id
     * @return 符合条件的设备，没有时为空列表
     */
    public List<DeviceBean> filterHomeDevices(long homeId, List<String> devIds) {
        List<DeviceBean> result = new ArrayList<>();

        // A null or empty id list returns an empty list before the SDK is queried.
        if (devIds == null || devIds.size() <= 0) {
            return result;
        }

        //获取家庭设备列表
        List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        // The result is also empty when the SDK returns null or no devices for the home.
        if(deviceBeans == null || deviceBeans.size() <= 0){
            return result;
        }

        //过滤符合条件（等于传入的设备id）
        for (DeviceBean deviceBean : deviceBeans) {
            // The result keeps the SDK's device order, not the order of devIds. Duplicate ids in
            // devIds do not duplicate a device. contains is a linear scan, so the cost is devices
            // times ids.
            if (devIds.contains(deviceBean.getDevId())) {
                result.add(deviceBean);
            }
        }

        return result;
    }
}
