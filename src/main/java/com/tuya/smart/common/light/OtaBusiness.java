package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;

/**
 * Cloud requests of the OTA screen: upgrade progress of one firmware type, and whether the device
 * asks for a Wi-Fi signal check before upgrading. The API names are not given by the callers; they
 * are kept in the two constants below.
 */
public class OtaBusiness extends Business {
    public static final String API_OTA_PROGRESS = "m.device.ota.progress.get";
    public static final String API_RSSI_SUPPORT = "m.device.ota.rssi.support";

    public void requestProgress(String devId, int type, ResultListener<OTAProgressBean> listener) {
        TuyaApiParams params = new ApiParams(API_OTA_PROGRESS, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("type", type);
        params.setSessionRequire(true);
        asyncRequest(params, OTAProgressBean.class, listener);
    }

    public void requestRssiSupport(String devId, ResultListener<RssiSupportBean> listener) {
        TuyaApiParams params = new ApiParams(API_RSSI_SUPPORT, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, RssiSupportBean.class, listener);
    }
}
