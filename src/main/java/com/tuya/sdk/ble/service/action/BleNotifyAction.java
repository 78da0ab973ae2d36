/*
 * Turns on notifications for one characteristic through TransferService and reports success or
 * failure once. A 10-second handler timeout races the notify callback. A zero result cancels it
 * and posts success 300 ms later, while any other result reports an error at once. Each path nulls
 * actionResponse after use, so only the first outcome is delivered.
 */
package com.tuya.sdk.ble.service.action;

import android.os.Message;

import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.BleNotifyCallback;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.service.transfer.TransferService;
import com.tuya.sdk.ble.utils.BLog;

public class BleNotifyAction extends BleAction {

    public static final String TAG = "tyble_BleNotifyAction";
    public String mac;
    public INotifyDelegate delegate;
    public ConnectOptions.TuyaUUID tuyaUUID;
    public ActionResponse<Boolean> actionResponse;

    public BleNotifyAction(String mac, INotifyDelegate delegate, ConnectOptions.TuyaUUID tuyaUUID, ActionResponse<Boolean> response) {
        this.mac = mac;
        this.tuyaUUID = tuyaUUID;
        this.delegate = delegate;
        this.actionResponse = response;
    }

    @Override
    public void destroyAction() {
        // Only drops the response; any message still pending then finds it null and reports
        // nothing.
        actionResponse = null;
    }

    @Override
    public void startAction() {
        // If the notify callback never comes, this message reports error 205104 after 10 seconds.
        mHandler.sendEmptyMessageDelayed(WHAT_NOTIFY_TIME_OUT, 10000L);
        BLog.d(TAG, "startAction: ");
        TransferService.getInstance().bleNotify(delegate, mac, tuyaUUID.service, tuyaUUID.character, new BleNotifyCallback() {
            @Override
            public void onBleNotifyCallback(int result) {
                BLog.d(TAG, "onBleNotifyCallback: code = " + result + ", actionResponse= " + actionResponse);
                // Clears every pending message, both the timeout and any earlier success, before
                // this result is applied.
                mHandler.removeCallbacksAndMessages(null);
                if (result == 0) {
                    // Success is reported 300 ms after the callback, not straight away.
                    mHandler.sendEmptyMessageDelayed(WHAT_NOTIFY_SUCCESS, 300L);
                } else {
                    if (actionResponse != null) {
                        actionResponse.onError(205104, "MSG_NOTIFY_ERROR_NOTIFY");
                        actionResponse = null;
                    }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_NOTIFY_TIME_OUT:
                if (actionResponse != null) {
                    actionResponse.onError(205104, "MSG_NOTIFY_ERROR_NOTIFY");
                    actionResponse = null;
                }
                break;

            case WHAT_NOTIFY_SUCCESS:
                if (actionResponse != null) {
                    actionResponse.onSuccess(true);
                    actionResponse = null;
                }
        }
        return super.handleMessage(msg);
    }
}
