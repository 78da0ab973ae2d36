// The SDK's push part: this phone's push switches (kept in the cloud, by the phone's device id: the main switch through
// tuya.m.push.status.get/.set, each type's through the own names tuya.m.push.type.status.get/.set), the listeners
// that receive push alarms, and the registration of this phone's push token with the cloud (API name of this
// project's own: the code names none).
package com.tuya.sdk.personal;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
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
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Each request builds fresh params and its own Business instance. typeEnabled is the only state
 * filled from cloud answers, and getMarketingStatusFromCache reads it. The two listener registries
 * hold their entries until onDestroy clears them.
 */
public class TuyaPush implements ITuyaPush {

    /** The type switches as the cloud answered them last. */
    private final Map<PushType, Boolean> typeEnabled = new ConcurrentHashMap<>();
    /**
     * Keyed by the type string, so registering a second callback for the same type replaces the
     * first.
     */
    private final Map<String, ITuyaDataCallback<TuyaPushBean>> pushListeners = new ConcurrentHashMap<>();
    /**
     * Adding the same listener twice keeps one entry. Copy-on-write lets the set be iterated while
     * listeners are added or removed.
     */
    private final CopyOnWriteArraySet<ITuyaGetBeanCallback<?>> alarmListeners = new CopyOnWriteArraySet<>();

    @Override
    public void registerDevice(String token, String provider, IResultCallback callback) {
        // The push token and provider are sent as given. The session flag marks the request as
        // needing the signed-in user's session.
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
        // The parsed PushStatusBean goes straight to the callback. The method references bind
        // callback when the listener is made, so callback must not be null.
        new Business().asyncRequest(pushParams("tuya.m.push.status.get"), PushStatusBean.class,
                answer(callback::onSuccess, callback::onError));
    }

    @Override
    public void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback) {
        TuyaApiParams params = pushParams("tuya.m.push.status.set");
        // The main switch is sent as 1 for on and 0 for off.
        params.putPostData("status", open ? 1 : 0);
        new Business().asyncRequestBoolean(params, answer(callback::onSuccess, callback::onError));
    }

    @Override
    public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
        TuyaApiParams params = pushParams("tuya.m.push.type.status.get");
        // The enum constant's name is sent as the type, for example PushType.PUSH_MARKETING goes
        // as "PUSH_MARKETING".
        params.putPostData("type", type.name());
        new Business().asyncRequestBoolean(params, answer(isOpen -> {
            // The answer is cached before the callback runs. For example, after PUSH_MARKETING is
            // answered as false, getMarketingStatusFromCache returns false.
            typeEnabled.put(type, isOpen);
            callback.onSuccess(isOpen);
        }, callback::onError));
    }

    @Override
    public void setPushStatusByType(PushType type, boolean open, ITuyaDataCallback<Boolean> callback) {
        TuyaApiParams params = pushParams("tuya.m.push.type.status.set");
        params.putPostData("type", type.name());
        params.putPostData("status", open ? 1 : 0);
        new Business().asyncRequestBoolean(params, answer(done -> {
            // The cache stores the requested open value, while the cloud's Boolean answer (done)
            // goes to the callback.
            typeEnabled.put(type, open);
            callback.onSuccess(done);
        }, callback::onError));
    }

    /** A signed-in request about this phone's push switches. */
    private static TuyaApiParams pushParams(String api) {
        TuyaApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        // deviceId comes from PhoneUtil for the SDK's application, so the switches belong to this
        // phone, not to the account alone.
        params.putPostData("deviceId", PhoneUtil.getDeviceID(TuyaSdk.getApplication()));
        return params;
    }

    /**
     * Bridges the network listener to two lambdas, so each caller passes only what to do with the
     * result or with the code and message.
     */
    private static <T> Business.ResultListener<T> answer(Consumer<T> onSuccess, BiConsumer<String, String> onError) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                onError.accept(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                onSuccess.accept(result);
            }
        };
    }

    @Override
    public boolean getMarketingStatusFromCache() {
        // Returns true when no get or set of PUSH_MARKETING has succeeded since this object was
        // created.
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
    public void unRegisterPushAlarmListener(ITuyaGetBeanCallback<?> listener) {
        alarmListeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        // Clears both listener registries but keeps the typeEnabled cache.
        pushListeners.clear();
        alarmListeners.clear();
    }
}
