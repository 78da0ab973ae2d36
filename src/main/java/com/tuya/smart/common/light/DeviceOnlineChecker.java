/*
 * Reports once, through OnlineCheckCallback.bdpdqbp, whether a device becomes reachable. An
 * unknown device reports false and a locally online one reports true right away. Otherwise a
 * main-thread timeout posts false while a registered device listener reports true on the first
 * online event. Whichever comes first goes through notifyCallback, whose release cancels the other
 * and clears the stored device and callback.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.bleota.presenter.OnlineCheckCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOnlineChecker {

    public Handler handler = new Handler(Looper.getMainLooper());

    public String deviceId = null;

    public OnlineCheckCallback callback;

    public DeviceStatusListener deviceListener = new DeviceStatusListener() {
        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Offline events are ignored, so only the timeout can report false.
            if (online) {
                notifyCallback(true);
            }
        }
    };

    /**
     * check device online with timeout
     * */
    public void checkOnline(long timeout, String devId, OnlineCheckCallback callback) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null == deviceBean) {
            if (callback != null) {
                callback.bdpdqbp(false);
            }
            return;
        }
        if (deviceBean.getIsLocalOnline()) {
            if (callback != null) {
                callback.bdpdqbp(true);
            }
            return;
        }
        // These fields belong to the instance, so a new check started before the previous one ends
        // replaces its device and callback.
        deviceId = devId;
        this.callback = callback;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyCallback(false);
            }
        }, timeout);

        TuyaHomeSdk.newDeviceInstance(devId).registerDevListener(deviceListener);
    }

    public final void notifyCallback(boolean isOnline) {
        if (callback != null) {
            callback.bdpdqbp(isOnline);
        }
        // Removing the pending handler messages keeps the timeout from firing after an online
        // result, and clearing callback stops a second report.
        release();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(deviceId)) {
            TuyaHomeSdk.newDeviceInstance(deviceId).unRegisterDevListener();
        }

        deviceId = null;
        callback = null;
    }
}
