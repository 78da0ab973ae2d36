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
public class CloudShareTypeRequest extends Business implements CloudShareTypeApi {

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

    /** Sets the uploaded picture (its cloud key) as group groupId's icon; answers the icon's url. */
    public void request(long groupId, String cloudKey, ResultListener<String> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.light.device.group.icon.update", "1.0");
        params.putPostData("groupId", groupId);
        params.putPostData("icon", cloudKey);
        params.setSessionRequire(true);
        asyncRequest(params, String.class, listener);
    }

    /**
     * The device-icon calls (set an uploaded picture, reset to the product's icon, whether the icon is the default):
     * the project names no server API for them, so their names are this project's own.
     */
    @Override
    public void request(String devId, String devName, String fileName, ResultListener<String> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.icon.update", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("fileName", fileName);
        params.setSessionRequire(true);
        asyncRequest(params, String.class, listener);
    }

    public void queryNewIcon(String devId, ResultListener<com.alibaba.fastjson.JSONObject> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.icon.reset", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, listener);
    }

    public void queryDefaultIcon(String devId, ResultListener<com.alibaba.fastjson.JSONObject> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.device.icon.default", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, listener);
    }
}
