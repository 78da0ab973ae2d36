/*
 * Registers the phone's push token and reads and sets push switches, both overall and per
 * PushType. It also adds listeners for incoming push data.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;

/** Push registration and push switch settings of the user. */
public interface ITuyaPush {
    void registerDevice(String token, String provider, IResultCallback callback);

    /**
     * Answers through ITuyaResultCallback, while the other status calls use ITuyaDataCallback.
     */
    void getPushStatus(ITuyaResultCallback<PushStatusBean> callback);

    void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback);

    void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback);

    void setPushStatusByType(PushType type, boolean open, ITuyaDataCallback<Boolean> callback);

    /**
     * Answers synchronously from cache, unlike the other reads, which return through callbacks.
     */
    boolean getMarketingStatusFromCache();

    void registerTuyaPushListener(String type, ITuyaDataCallback<TuyaPushBean> callback);

    /**
     * Pass the same listener to unRegisterPushAlarmListener to stop it.
     */
    void registerPushAlarmListener(ITuyaGetBeanCallback<?> listener);

    void unRegisterPushAlarmListener(ITuyaGetBeanCallback<?> listener);

    void onDestroy();
}
