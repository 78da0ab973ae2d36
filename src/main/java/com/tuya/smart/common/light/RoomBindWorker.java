// Last step of the bind-success page (BindSuccessPresenter): reloads the current home and tells its status listeners
// (ConfigEventSender.deviceAdd) of the newly bound devices it holds, so that they show in the rooms given to them,
// then reports whether every device is in the home.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.sdk.config.event.ConfigEventSender;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomBindWorker extends BaseModel {
    /** Result holds true when all devices are in the reloaded home. */
    public static final int BIND_RESULT = 64;
    public static final int BIND_FAILURE = 65;

    public RoomBindWorker(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void bindDevices(List<String> devIds) {
        long homeId = DeviceActiveManager.getInstance().getHomeId();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                Set<String> inHome = new HashSet<>();
                if (bean != null && bean.getDeviceList() != null) {
                    for (DeviceBean device : bean.getDeviceList()) {
                        inHome.add(device.getDevId());
                    }
                }
                for (String devId : devIds) {
                    if (inHome.contains(devId)) {
                        ConfigEventSender.deviceAdd(homeId, devId);
                    }
                }
                resultSuccess(BIND_RESULT, inHome.containsAll(devIds));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(BIND_FAILURE, errorCode, errorMsg);
            }
        });
    }
}
