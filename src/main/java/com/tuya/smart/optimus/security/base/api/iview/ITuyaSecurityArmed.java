package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean;

import java.util.ArrayList;

/**
 * Arming requests of one home: current mode, mode names, mode switch, home info, bypassed and
 * abnormal devices, SOS alarm.
 */
public interface ITuyaSecurityArmed {
    void getHomeMode(ITuyaResultCallback<HomeModeGetBean> callback);

    /** Names of the security modes of the home. */
    void getStringList(ITuyaResultCallback<ArrayList<String>> callback);

    void switchHomeMode(String mode, ITuyaResultCallback<String> callback);

    void getHomeInfo(ITuyaResultCallback<HomeInfoBean> callback);

    void getBypassDetails(ITuyaResultCallback<ArrayList<BypassDetailBean>> callback);

    void getDpAbnormalList(ITuyaResultCallback<ArrayList<DpAbnormalBean>> callback);
}
