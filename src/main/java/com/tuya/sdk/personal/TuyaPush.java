// The SDK's push part: the user's push switches (kept on this device), the listeners that receive push alarms, and
// the registration of this phone's push token with the cloud (API name of this project's own: the code names none).
package com.tuya.sdk.personal;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class TuyaPush implements ITuyaPush {

    private volatile boolean pushEnabled = true;
    private final Map<PushType, Boolean> typeEnabled = new ConcurrentHashMap<>();
    private final Map<String, ITuyaDataCallback<TuyaPushBean>> pushListeners = new ConcurrentHashMap<>();
    private final CopyOnWriteArraySet<ITuyaGetBeanCallback<?>> alarmListeners = new CopyOnWriteArraySet<>();

    @Override
    public void registerDevice(String token, String provider, IResultCallback callback) {
        TuyaApiParams params = new ApiParams("tuya.m.push.device.register", "1.0");
        params.setSessionRequire(true);
        params.putPostData("token", token);
        params.putPostData("provider", provider);
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getPushStatus(ITuyaResultCallback<PushStatusBean> callback) {
        PushStatusBean bean = new PushStatusBean();
        bean.setIsPushEnable(pushEnabled ? "1" : "0");
        callback.onSuccess(bean);
    }

    @Override
    public void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback) {
        pushEnabled = open;
        callback.onSuccess(Boolean.TRUE);
    }

    @Override
    public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
        callback.onSuccess(typeEnabled.getOrDefault(type, Boolean.TRUE));
    }

    @Override
    public void setPushStatusByType(PushType type, boolean open, ITuyaDataCallback<Boolean> callback) {
        typeEnabled.put(type, open);
        callback.onSuccess(Boolean.TRUE);
    }

    @Override
    public boolean getMarketingStatusFromCache() {
        return typeEnabled.getOrDefault(PushType.PUSH_MARKETING, Boolean.TRUE);
    }

    @Override
    public void registerTuyaPushListener(String type, ITuyaDataCallback<TuyaPushBean> callback) {
        pushListeners.put(type, callback);
    }

    @Override
    public void registerPushAlarmListener(ITuyaGetBeanCallback<?> listener) {
        alarmListeners.add(listener);
    }

    @Override
    public void onDestroy() {
        pushListeners.clear();
        alarmListeners.clear();
    }
}
