// What a mesh device connection tells its user: the services found, the steps, success or failure.
package com.tuya.sdk.bluemesh.local.login;

import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

public interface IConnectAndLoginListener {
    void onFail(SearchDeviceBean searchDeviceBean, String errorCode, String errorMsg);

    void onServerFound(List<BleGattService> gattServices);

    void onStep(SearchDeviceBean searchDeviceBean, String stepCode);

    /** reConnect: the link came back after it was lost. */
    void onSuccess(SearchDeviceBean connectedBean, boolean reConnect);
}
