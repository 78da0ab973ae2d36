/*
 * Service entry point that keeps one ConnectImpl per device address and sends connect, disconnect
 * and status calls to it by address. Write requests skip this map and go to the TransferService
 * singleton. The constructor initialises BleInstance with the given context.
 */
package com.tuya.sdk.ble.service.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.ConnectResponse;
import com.tuya.sdk.ble.service.api.ITuyaBleService;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.transfer.TransferService;

import java.util.concurrent.ConcurrentHashMap;

public class ConnectService implements ITuyaBleService {

    /**
     * Keyed by device address. Nothing here removes entries, so a ConnectImpl and its reused
     * connect action stay after a disconnect.
     */
    public ConcurrentHashMap<String, ConnectImpl> implList = new ConcurrentHashMap<>();

    public ConnectService(Context context) {
        BleInstance.getInstance().newInstance(context);
    }


    @Override
    public void addRequest(XRequest request) {
        TransferService.getInstance().addTask(request);
    }


    @Override
    public void connectBleDevice(ConnectBuilder connectBuilder, ConnectResponse response) {
        String bleAddress = connectBuilder.getConnectOptions().getAddress();
        ConnectImpl connectImpl = implList.get(bleAddress);
        if (connectImpl == null) {
            connectImpl = new ConnectImpl();
            implList.put(bleAddress, connectImpl);
        }

        connectImpl.connectBleDevice(connectBuilder, response);
    }


    @Override
    public void disconnectBleDevice(String bleAddress) {
        ConnectImpl connectImpl = implList.get(bleAddress);
        if (connectImpl != null) {
            connectImpl.disconnectBleDevice(bleAddress);
        }
    }


    /**
     * Addresses never connected through this service report STATE_DISCONNECTED.
     */
    @Override
    public int getConnectStatus(String bleAddress) {
        ConnectImpl connectImpl = implList.get(bleAddress);
        if (connectImpl != null) {
            return connectImpl.getConnectStatus(bleAddress);
        }

        return BluetoothAdapter.STATE_DISCONNECTED;
    }

}
