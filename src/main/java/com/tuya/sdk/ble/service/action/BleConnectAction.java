/*
 * Runs one GATT connection and reports its result to the response given through setInfo, which
 * must be called before startAction because connectOptions is used without a null check.
 * startAction reuses a live link to the same address, or drops a link to another one, and then
 * connects with retries while a handler timeout runs alongside. When the connect response arrives,
 * every discovered characteristic is mapped to its service, and the forced write and notify UUIDs
 * are checked against that map. onConnectSuccess and onConnectError cancel the timeout, set the
 * two state flags and forward the result. A status listener reports later drops through
 * onDisconnectNotify, which tears the action down.
 */
package com.tuya.sdk.ble.service.action;

import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.ActionConnectResponse;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.utils.BLog;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;

import java.util.HashMap;
import java.util.List;

public class BleConnectAction extends BleAction implements ActionConnectResponse {
    public static final String TAG = "tyble_BleConnectAction";
    /**
     * Set to null by destroyAction, so results that arrive after teardown are not forwarded.
     */
    public ActionConnectResponse response;
    /**
     * True only from startConnect until a success or an error is reported; the status listener
     * ignores drops while it is set.
     */
    public boolean isConnecting = false;
    public boolean isConnected = false;
    /**
     * Address of the last successful connection, reset to empty when a new connect starts;
     * startAction compares against it to decide whether to reuse the link.
     */
    public String mAddress = "";
    public ConnectOptions connectOptions;
    /**
     * Maps characteristic UUID string to service UUID string. If the same characteristic UUID
     * appears in two services, the service visited last wins. It is null before discovery and
     * after destroyAction.
     */
    public HashMap<String, String> uuidMap;

    public void setInfo(ConnectOptions connectOptions
            , ActionConnectResponse response) {
        this.response = response;
        this.connectOptions = connectOptions;
    }

    @Override
    public void startAction() {
        // The short-circuit means the status is queried only while connected. That query has a
        // side effect: getConnectStatus fires onDisconnectNotify if the state is no longer 2.
        if (isConnected && getConnectStatus(connectOptions.getAddress()) == 2){
            // 快速返回条件，当前与设备已经建立连接，且目标与当前连接的设备相同
            if (TextUtils.equals(mAddress, connectOptions.getAddress())){
                // Fast path with no connect and no timeout posted; the caller gets success at
                // once.
                onConnectSuccess(connectOptions.getAddress());
                return;
            }else {
                // 不同的设备，先断开原设备的连接再建立新链接
                BleInstance.getInstance().getTool()
                        .unregisterConnectStatusListener(this.mAddress, statusListener);
                BleInstance.getInstance().getTool()
                        .disconnect(this.mAddress);
            }
        }
        startConnect();
    }

    private void startConnect() {
        // Retries, per-attempt timeouts and service-discovery limits are handed to the library.
        // The handler timeout below is separate and caps the whole operation.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(10000)
                .setConnectTimeoutTimes(1, 8000)
                .setConnectTimeoutTimes(2, 10000)
                .setConnectTimeoutTimes(3, 20000)
                .setServiceDiscoverRetry(1)
                .setServiceDiscoverTimeout(3000)
                .build();

        isConnecting = true;
        isConnected = false;
        mAddress = "";

        // Whichever of onConnectSuccess or onConnectError runs first removes this message, so the
        // timeout error is sent only if no result came before it.
        mHandler.sendEmptyMessageDelayed(WHAT_CONNECT_TIME_OUT, connectOptions.getTimeout());

        // Registered before connect so that status changes during the attempt reach the listener,
        // which ignores them while isConnecting is true.
        BleInstance.getInstance().getTool().registerConnectStatusListener(connectOptions.getAddress(), statusListener);

        BleInstance.getInstance().getTool().connect(connectOptions.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                BLog.d(TAG, "connect onResponse code " + code);
                // The outcome rests on the profile, not on the code: a null profile or a null
                // service list is treated as failure.
                if (data == null) {
                    onConnectError(connectOptions.getAddress(), 205101, "MSG_CONN_ERROR_CONNECT_STAT");
                    return;
                }
                if (null == data.getServices()) {
                    onConnectError(connectOptions.getAddress(), 205102, "MSG_CONN_ERROR_DISCOVER_SERVICE");
                    return;
                }

                discoverServices(data.getServices());
            }
        });
    }

    private void discoverServices(List<BleGattService> services) {
        BLog.d(TAG, "discoverServices...");
        List<ConnectOptions.TuyaUUID> writeCharacterList = connectOptions.getServiceList();
        List<ConnectOptions.TuyaUUID> notifyList = connectOptions.getNotifyList();
        uuidMap = new HashMap<>();

        //检测必须要匹配的服务
        String service = "";
        String character = "";
        boolean isError = false;

        //匹配业务
        for (BleGattService bleGattService : services) {
            service = bleGattService.getUUID().toString();
            List<BleGattCharacter> list = bleGattService.getCharacters();
            for (BleGattCharacter gattCharacter : list) {
                character = gattCharacter.getUuid().toString();
                uuidMap.put(character, service);
            }
        }

        //检测是否匹配，如果强制匹配的业务没有存在匹配成功则匹配失败
        //匹配写入的特征
        for (ConnectOptions.TuyaUUID writeTuyaUUID : writeCharacterList) {
            // Only forced entries are checked. For example, a forced entry with characteristic C
            // and service S fails if C was never discovered (the get returns null and does not
            // equal S) or if C sits under another service. Entries that are not forced never cause
            // failure.
            if (writeTuyaUUID.force && !TextUtils.equals(uuidMap.get(writeTuyaUUID.character.toString()), writeTuyaUUID.service.toString())) {
                isError = true;
                break;
            }
        }
        //匹配通知
        for (ConnectOptions.TuyaUUID notifyTuyaUUID : notifyList) {
            if (notifyTuyaUUID.force && !TextUtils.equals(uuidMap.get(notifyTuyaUUID.character.toString()), notifyTuyaUUID.service.toString())) {
                isError = true;
                break;
            }
        }

        if (!isError) {
            BLog.d(TAG, "initRemoteDeviceData ... send CONNECT_DISCOVER_SERVICE");
            onConnectSuccess(connectOptions.getAddress());
        } else {
            BLog.e(TAG, "initRemoteDeviceData ... data error.");
            onConnectError(connectOptions.getAddress(), 205103, "MSG_CONN_ERROR_SERVICE_NOT_MATCH");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CONNECT_TIME_OUT:
                // Only reports the error and clears the flags; it does not disconnect the pending
                // attempt.
                onConnectError(connectOptions.getAddress(), 205105, "MSG_CONN_ERROR_CONNECT_TIMEOUT");
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void destroyAction() {
        // The flags are cleared and the listener is removed before the disconnect, so the
        // resulting status change cannot re-enter onDisconnectNotify.
        isConnecting = false;
        isConnected = false;
        BleInstance.getInstance().getTool().unregisterConnectStatusListener(connectOptions.getAddress(), statusListener);
        BleInstance.getInstance().getTool().disconnect(connectOptions.getAddress());
        // After this, setInfo has to be called again before results can be delivered.
        response = null;
        if (uuidMap != null) {
            uuidMap.clear();
            uuidMap = null;
        }
    }

    /**
     * Returns null before discovery has run or after destroyAction.
     */
    public HashMap<String, String> getCharacterServiceMap() {
        return uuidMap;
    }

    @Override
    public void onConnectError(String mac, int code, String msg) {
        // Removing the timeout keeps a later timeout message from reporting a second error for the
        // same attempt.
        mHandler.removeMessages(WHAT_CONNECT_TIME_OUT);
        isConnecting = false;
        isConnected = false;
        if (response != null) {
            response.onConnectError(mac, code, msg);
        }
    }

    @Override
    public void onConnectSuccess(String mac) {
        // Recorded first so that the next startAction can recognise the same device and take the
        // fast path.
        mAddress = mac;
        mHandler.removeMessages(WHAT_CONNECT_TIME_OUT);
        isConnecting = false;
        isConnected = true;
        String message = "onConnectSuccess: response" + response;
        if (response != null) {
            response.onConnectSuccess(mac);
        }
    }

    @Override
    public void onDisconnectNotify(String mac) {
        // The flag is cleared before forwarding, and then destroyAction disconnects and drops the
        // response. Each drop is therefore reported once and ends the action.
        isConnected = false;
        if (response != null) {
            response.onDisconnectNotify(mac);
        }
        destroyAction();
    }

    /**
     * Not a pure query: if this action thinks it is connected but the client reports a state other
     * than 2, the disconnect is reported and the action is destroyed before the state is returned.
     */
    public int getConnectStatus(String mac) {
        int state = BleInstance.getInstance().getTool().getConnectStatus(mac);
        if (isConnected && state != 2) {
            onDisconnectNotify(connectOptions.getAddress());
        }
        return state;
    }

    public BleConnectStatusListener statusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            BLog.d(TAG, "onConnectStatusChanged() called with: mac = [" + mac + "], " +
                    "status = [" + status + "], isConnecting = [" + isConnecting + "]," + "isConnected =[" + isConnected + "]");
            // Only status 32 is acted on, and only when connected and not mid-connect. A drop
            // during a connection attempt is left to the connect response or the timeout.
            if (status == 32) {
                if (!isConnecting && isConnected) {
                    onDisconnectNotify(mac);
                }
            }
        }
    };
}
