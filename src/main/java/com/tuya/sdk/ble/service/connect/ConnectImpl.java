/*
 * Runs one BLE connection attempt in stages. It hands the options to a BleConnectAction with
 * itself as the callback. On connect success it enables notifications for the notify list one
 * entry at a time, then requests the MTU if it differs from 23. Last, it reports success to the
 * ConnectResponse and broadcasts "CONNECTED". A failure at any stage destroys the action, reports
 * the error, broadcasts "CONNECT_BREAK", and drops all listeners and the delegate. connectResponse
 * is one-shot: it is set to null after its first report.
 */
package com.tuya.sdk.ble.service.connect;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.tuya.sdk.ble.service.action.BleConnectAction;
import com.tuya.sdk.ble.service.action.BleNotifyAction;
import com.tuya.sdk.ble.service.action.BleSetMtuAction;
import com.tuya.sdk.ble.service.api.ActionConnectResponse;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.ConnectResponse;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 连接处理
 */
public class ConnectImpl implements ActionConnectResponse {

    public static final String TAG = "tyble_ConnectImpl";

    /**
     * When the options carry this value, no MTU request is sent and 23 is reported as the MTU.
     */
    public final int MTU_DEFAULT = 23;

    public ConnectOptions connectOptions;

    public ConnectResponse connectResponse;

    public INotifyDelegate notifyDelegate;

    /**
     * A CopyOnWriteArrayList lets notifyStatusChanged iterate safely while listeners are added or
     * removed, for example by a listener inside its own callback.
     */
    public List<OnBleConnectStatusChangeListener> statusChangedListeners = new CopyOnWriteArrayList<>();


    /**
     * Created on the first connect and reused by later connects on this instance; setInfo points
     * it at the new options.
     */
    public BleConnectAction connectAction = null;


    /**
     * Null and already-registered listeners are ignored, so adding the same listener twice still
     * gives one callback per event.
     */
    public void addConnectStatusChangedListener(OnBleConnectStatusChangeListener listener) {
        if (listener != null && !statusChangedListeners.contains(listener)) {
            statusChangedListeners.add(listener);
        }
    }


    public void removeConnectStatusChangedListener(OnBleConnectStatusChangeListener listener) {
        if (listener != null) {
            statusChangedListeners.remove(listener);
        }
    }


    /**
     * The delegate is replaced before the null check, so it changes even when the call fails with
     * 205100. The builder's listener is registered before the action starts, so it receives the
     * status changes of this attempt.
     */
    public void connectBleDevice(ConnectBuilder connectBuilder, ConnectResponse response) {
        this.connectOptions = connectBuilder.getConnectOptions();
        this.notifyDelegate = connectBuilder.getNotifyDelegate();

        if (connectOptions == null) {
            if (response != null)
                response.onConnectError(205100, "MSG_CONN_PARAM_ERROR");
            return;
        }
        addConnectStatusChangedListener(connectBuilder.getStatusChangedListener());

        this.connectResponse = response;

        if(this.connectAction == null)
            connectAction = new BleConnectAction();
        this.connectAction.setInfo(connectOptions, this);
        this.connectAction.startAction();
    }


    public void disconnectBleDevice(String bleAddress) {

        if (connectAction != null) {
            connectAction.destroyAction();
        }

        statusChangedListeners.clear();
        this.notifyDelegate = null;
    }


    public int getConnectStatus(String bleAddress) {
        if (connectAction != null)
            return connectAction.getConnectStatus(bleAddress);
        return BluetoothAdapter.STATE_DISCONNECTED;
    }


    /**
     * A connect success only starts the notification chain at index 0. The caller hears of success
     * later, from onDealSuccess.
     */
    @Override
    public void onConnectSuccess(String bleAddress) {
        startNotify(0);
    }


    /**
     * The response is told first and then cleared so it fires only once. The broadcast must come
     * before the listeners are cleared; in the other order CONNECT_BREAK would reach nobody.
     */
    @Override
    public void onConnectError(String bleAddress, int code, String msg) {
        if (this.connectResponse != null) {
            this.connectResponse.onConnectError(code, msg);
            this.connectResponse = null;
        }
        notifyStatusChanged(bleAddress, "CONNECT_BREAK");

        this.statusChangedListeners.clear();
        this.notifyDelegate = null;
    }


    /**
     * Unlike an error, a disconnect keeps the listeners and the delegate.
     */
    @Override
    public void onDisconnectNotify(String mac) {
        notifyStatusChanged(mac, "DISCONNECT");
    }


    public void notifyStatusChanged(String bleAddress, String status) {
        for (OnBleConnectStatusChangeListener listener : statusChangedListeners) {
            listener.onStatusChanged(bleAddress, status);
        }
    }


    /**
     * Works through the notify list recursively. An entry is enabled only when the connection's
     * map sends the characteristic UUID string to the same service UUID string; otherwise it is
     * skipped. An enabled entry's success moves on to index + 1, and any error ends the whole
     * connection. Example: a list of 2 whose first characteristic is missing from the map skips
     * index 0, enables index 1, then at index 2 == size calls onNotifyComplete. A null list counts
     * as empty and goes straight to the MTU step.
     */
    public void startNotify(int index) {
        List<ConnectOptions.TuyaUUID> openNotifyList = connectOptions.getNotifyList();

        if (openNotifyList == null) {
            openNotifyList = new ArrayList<>();
        }

        if (index < openNotifyList.size()) {
            ConnectOptions.TuyaUUID tuyaUUID = openNotifyList.get(index);

            HashMap<String, String> characterServiceMap = connectAction.getCharacterServiceMap();
            boolean enable = false;
            if (characterServiceMap != null) {
                if (TextUtils.equals(characterServiceMap.get(tuyaUUID.character.toString()), tuyaUUID.service.toString())) {
                    enable = true;
                }
            }

            if (enable) {
                this.funOpenNotifyAction(connectOptions.getAddress(), tuyaUUID, new ActionResponse<Boolean>() {
                    @Override
                    public void onError(int code, String msg) {
                        onDealError(code, msg);
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        startNotify(index + 1);
                    }
                });

            } else {
                startNotify(index + 1);
            }
        } else {
            onNotifyComplete();
        }
    }


    /**
     * Passes along whatever delegate is current at the moment of the call.
     */
    public void funOpenNotifyAction(String bleAddress, ConnectOptions.TuyaUUID tuyaUUID, ActionResponse<Boolean> response) {

        new BleNotifyAction(bleAddress, notifyDelegate, tuyaUUID, response).startAction();
    }


    /**
     * Example: an mtu of 185 sends a BleSetMtuAction and reports the Integer its success returns;
     * an mtu of 23 skips the request and reports 23.
     */
    private void onNotifyComplete() {
        int mtu = connectOptions.getMtu();
        if (mtu != MTU_DEFAULT) {
            new BleSetMtuAction(connectOptions.getAddress(), mtu, new ActionResponse<Integer>() {
                @Override
                public void onError(int code, String msg) {
                    onDealError(code, msg);
                }

                @Override
                public void onSuccess(Integer data) {
                    onDealSuccess(data);
                }
            }).startAction();
        } else
            onDealSuccess(MTU_DEFAULT);
    }


    /**
     * The address and mtu go to the response at most once. The CONNECTED broadcast still goes out
     * on each call, and the listeners stay registered.
     */
    private void onDealSuccess(int mtu) {
        if (connectResponse != null) {
            connectResponse.onConnectSuccess(connectOptions.getAddress(), mtu);
            connectResponse = null;
        }

        notifyStatusChanged(connectOptions.getAddress(), "CONNECTED");
    }


    /**
     * The action is destroyed before the listeners hear CONNECT_BREAK through onConnectError.
     */
    private void onDealError(int code, String msg) {
        if (connectAction != null) {
            connectAction.destroyAction();
        }

        onConnectError(connectOptions.getAddress(), code, msg);
    }
}
