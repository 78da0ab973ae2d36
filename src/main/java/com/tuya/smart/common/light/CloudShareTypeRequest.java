package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.base.bean.IsSupportOffLineBean;
import com.tuya.smart.panel.base.bean.OffLineStatusBean;
import com.tuya.smart.panel.base.bean.OffLineWarnText;
import com.tuya.smart.panel.base.bean.ThirdControlInnerBean;

import java.util.ArrayList;

/**
 * Cloud calls of a device's settings list: how the device may be shared, and its offline warning (whether the
 * device supports it, its text, its state, switching it).
 */
public class CloudShareTypeRequest extends Business {

    /** The camera settings read the answer as an Integer, the panel "more" use case as a map: the listener is raw. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void requestShareType(String devId, ResultListener listener) {
        TuyaApiParams params = new ApiParams("tuya.m.sharing.sharer.type.get", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, Integer.class, listener);
    }

    public void requestSupportOffline(String devId, ResultListener<IsSupportOffLineBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.offline.reminder.support", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, IsSupportOffLineBean.class, listener);
    }

    public void requestOfflineWarnText(ResultListener<OffLineWarnText> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.offline.reminder.warn.text", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, OffLineWarnText.class, listener);
    }

    public void requestUpdateOffline(String devId, boolean status, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.offline.reminder.update", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("status", status);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }

    public void requestOfflineStatus(String devId, ResultListener<ArrayList<OffLineStatusBean>> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.offline.reminder.get", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncArrayList(params, OffLineStatusBean.class, listener);
    }

    /** Third-party controls (voice assistants and the like) the app offers; the caller keeps those the device has. */
    public void queryThirdControls(ResultListener<ArrayList<ThirdControlInnerBean>> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.app.third.party.info", "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, ThirdControlInnerBean.class, listener);
    }

    /** How many third-party controls the device is bound to. */
    public void getControlCount(String devId, ResultListener<Integer> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.third.control.count", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, Integer.class, listener);
    }
}
