/*
 * Asks the client for a GATT MTU and reports the value the client returns. Each failed attempt
 * retries from the callback, up to TRY_TIMES attempts in all. If every attempt fails, it still
 * reports success, with the default value of 23 rather than an error.
 */
package com.tuya.sdk.ble.service.action;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;

public class BleSetMtuAction extends BleAction {

    public static final int TRY_TIMES = 2;
    public static final int DEFAULT_GATT_MTU = 23;

    public int mtu;
    public String mac;
    public ActionResponse<Integer> actionResponse;

    public BleSetMtuAction(String mac, int mtu, ActionResponse<Integer> actionResponse) {
        this.mtu = mtu;
        this.mac = mac;
        this.actionResponse = actionResponse;
    }

    @Override
    public void startAction() {
        startMtuSet(0);
    }

    private void startMtuSet(final int index) {
        // index counts the attempts already made: with TRY_TIMES 2, attempts 0 and 1 call
        // configMtu, and index 2 falls through to the default.
        if (index < TRY_TIMES) {
            BleInstance.getInstance().getTool().configMtu(mac, mtu, new BleMtuResponse() {
                @Override
                public void onResponse(int code, Integer data) {
                    if (code == 0) {
                        if (actionResponse != null) {
                            // Reports the value that comes back in the callback, not the requested
                            // mtu field.
                            actionResponse.onSuccess(data);
                            actionResponse = null;
                        }
                    } else {
                        startMtuSet(index + 1);
                    }
                }
            });
        } else {
            //设置失败回调默认值
            if (actionResponse != null) {
                // Running out of attempts still ends in onSuccess, so callers never receive an
                // error from this action.
                actionResponse.onSuccess(DEFAULT_GATT_MTU);
                actionResponse = null;
            }
        }
    }

    @Override
    public void destroyAction() {
        this.actionResponse = null;
    }
}
