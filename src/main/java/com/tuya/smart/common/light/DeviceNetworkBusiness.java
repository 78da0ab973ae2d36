// Cloud calls of the device network check: the device's addresses ("tuya.m.device.get", its ip and mac) and the
// extremes of its signal ("tuya.m.device.rssi.extremity.get", this project's own name: the code names none).
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.base.bean.DevInfoBean;
import com.tuya.smart.panel.base.bean.RssiExtremityBean;

public class DeviceNetworkBusiness extends Business {

    public void getDeviceInfo(String devId, ResultListener<DevInfoBean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, DevInfoBean.class, listener);
    }

    public void getRssiExtremity(int type, String devId, ResultListener<RssiExtremityBean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.rssi.extremity.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("type", type);
        asyncRequest(params, RssiExtremityBean.class, listener);
    }
}
