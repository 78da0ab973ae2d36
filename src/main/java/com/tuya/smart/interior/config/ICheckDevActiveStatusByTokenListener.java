package com.tuya.smart.interior.config;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.device.bean.GwDevResp;

import java.util.List;

/** Results of polling the cloud for devices activated with a pairing token. */
public interface ICheckDevActiveStatusByTokenListener {
    /** Devices found so far. */
    void onFind(List<GwDevResp> devRespList);

    /** Devices that failed to activate. */
    void onFindErrorList(List<ConfigErrorRespBean> errorRespList);

    /** A device came online. */
    void onDevOnline(GwDevResp gwDevResp);
}
