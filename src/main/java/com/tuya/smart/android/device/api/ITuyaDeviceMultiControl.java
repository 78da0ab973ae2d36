/*
 * Declares the operations on multi-control groups. Every query or change reports back through a
 * callback instead of a return value. Homes and groups are identified by long ids, devices and dps
 * by strings.
 */
package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

/** Multi-control groups: dps of several devices that switch together. */
public interface ITuyaDeviceMultiControl {
    /**
     * The two saves differ only in input form, a bean or its JSON text, and both answer with a
     * MultiControlBean.
     */
    void saveDeviceMultiControl(long homeId, MultiControlBean multiControlBean, ITuyaResultCallback<MultiControlBean> callback);

    void saveDeviceMultiControl(long homeId, String multiControlJson, ITuyaResultCallback<MultiControlBean> callback);

    void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback);

    void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback);

    void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback);

    void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback);

    /**
     * Disable and enable both answer with a Boolean through the result callback.
     */
    void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback);

    void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback);

    /**
     * This is the only method with no callback.
     */
    void onDestroy();
}
