/*
 * Fails every multi-control request straight away: each public method ignores its arguments and
 * passes its own name to one helper, which calls the listener's onFailure on the caller's thread
 * without sending any network request. Callers therefore always take their failure path.
 */
package com.tuya.sdk.home.business;

import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

/**
 * Requests of the multi-control (linked switch) feature. The project names no server API for
 * these requests, so each one answers the listener's onFailure with ERROR_NOT_SUPPORTED.
 */
public class MultiControlBusiness extends Business {

    /**
     * A caller can compare against this code to tell a feature with no server request apart from a
     * failed request.
     */
    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    public void disableMutilControlSwitch(long id, ResultListener<Boolean> listener) {
        notSupported("disableMutilControlSwitch", listener);
    }

    public void enableMutilControlSwitch(long id, ResultListener<Boolean> listener) {
        notSupported("enableMutilControlSwitch", listener);
    }

    public void getDeviceDpInfo(long homeId, String devId, ResultListener<ArrayList<DeviceDpInfoBean>> listener) {
        notSupported("getDeviceDpInfo", listener);
    }

    public void getSwitchBindevList(long homeId, String devId, ResultListener<DeviceMultiControlRelationBean> listener) {
        notSupported("getSwitchBindevList", listener);
    }

    public void getSwitchMultidevList(long id, ResultListener<ArrayList<MultiControlDevInfoBean>> listener) {
        notSupported("getSwitchMultidevList", listener);
    }

    public void getSwitchMultiLinkInfo(long homeId, String devId, String dpId, ResultListener<MultiControlLinkBean> listener) {
        notSupported("getSwitchMultiLinkInfo", listener);
    }

    public void saveMutilControlSwitch(long id, String dpMulticastJson, ResultListener<MultiControlBean> listener) {
        notSupported("saveMutilControlSwitch", listener);
    }

    /**
     * The message names the method: for example getDeviceDpInfo fails with the text
     * "getDeviceDpInfo is not supported". The method name is also passed as the last argument of
     * onFailure.
     */
    private static <T> void notSupported(String what, ResultListener<T> listener) {
        // With a null listener, the call does nothing at all.
        if (listener != null) {
            listener.onFailure(new BusinessResponse(false, ERROR_NOT_SUPPORTED, what + " is not supported", null), null, what);
        }
    }
}
