/*
 * Registers the app with the HeyTap push service using a key and secret from string resources,
 * then hands the returned register ID to the Tuya push API under the "oppo" type. If the HeyTap
 * registration or the Tuya device registration fails, it falls back to applyPushSettings, which
 * starts Umeng and XG push wherever the checker reports both a key and the app. One shared
 * callback object receives every HeyTap result, and getInstance creates the manager lazily under a
 * class lock.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.test.service.oppo_push.R;

public class OppoPushManager {

    public static OppoPushManager instance = null;

    public synchronized static OppoPushManager getInstance() {
        if (instance == null) {
            instance = new OppoPushManager();
        }
        return instance;
    }

    public void register(Context context) {
        String oppoId = context.getString(R.string.oppo_app_id);
        String oppoKey = context.getString(R.string.oppo_app_key);
        String oppoSecret = context.getString(R.string.oppo_app_secret);
        // The callback field is set by its initializer when the manager is constructed, so it is
        // non-null by the time register can be called.
        HeytapPushManager.register(context, oppoKey, oppoSecret, callback);
    }

    public void unRegister(Context context) {
        HeytapPushManager.unRegister();
    }
    public ICallBackResultService callback = new ICallBackResultService() {
        @Override
        public void onRegister(int responseCode, String registerID) {
            /**
             responseCode=0 则说明注册成功
             */
            if (responseCode == 0) {
                String message = "register success : registerId:" + registerID;
                // On success the HeyTap register ID is forwarded so Tuya can target this device
                // through the OPPO channel.
                registerDevice2(registerID);
            } else {
                String message = "register fail : code= " + responseCode + ",  msg= " + registerID;
                // A failed HeyTap registration switches the device to the other push channels
                // instead.
                applyPushSettings();
            }
        }

        @Override
        public void onUnRegister(int responseCode) {
            if (responseCode == 0) {
                String message = "onUnRegister success, ucode=" + responseCode;

            } else {
                String message = "onUnRegister fail : code= " + responseCode;
            }
        }

        @Override
        public void onGetPushStatus(final int status, int pushStatus) {
            /**
             status=0 , pushStatus=0,if push ok sucess
             */
            if (status == 0 && pushStatus == 0) {
                String message = "Push status ok! code=" + status + ",status=" + pushStatus;
            } else {
                String message = "Push status error! code=" + status + ",status=" + pushStatus;
            }
        }

        @Override
        public void onGetNotificationStatus(final int status, int notificationStatus) {
            if (status == 0 && notificationStatus == 0) {
                String message = "onGetNotificationStatus success code=" + status + ",status=" + notificationStatus;
            } else {
                String message = "onGetNotificationStatus fali code=" + status + ",status=" + notificationStatus;
            }
        }

        @Override
        public void onSetPushTime(int code, String s) {

            String message = "SetPushTime code=" + code + ",result:" + s;
        }
    };

    public final void applyPushSettings() {
        // Both app checks run first; each channel below also needs its key to be non-empty.
        boolean isUmengAppOk = PushConfigChecker.isUmengAppPresent();
        boolean isXgAppOk = PushConfigChecker.isXgAppPresent();

        // The two channels are decided independently, so both, one or neither may be started.
        if (!PushConfigChecker.isUmengKeyEmpty() && isUmengAppOk) {
            PushNotifier.initUmengPush();
        }
        if (!PushConfigChecker.isXgKeyEmpty() && isXgAppOk) {
            PushNotifier.initXgPush();
        }
    }

    public final void registerDevice2(String registerId) {
        // The "oppo" type tells the Tuya push service which channel the register ID belongs to.
        TuyaHomeSdk.getPushInstance().registerDevice(registerId, "oppo", new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String s, String s1) {
                String message = "register device failed" + s + "   " + s1;
                // A Tuya failure also triggers the fallback, even though HeyTap registration
                // itself succeeded.
                applyPushSettings();
            }
        });
    }
}
