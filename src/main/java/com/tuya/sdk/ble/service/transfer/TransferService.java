/*
 * Process-wide singleton that runs write requests on per-address TransferThread workers and
 * forwards notifications to per-address delegates. addTask uses the thread already mapped to the
 * request's address; otherwise getTransferThread takes over an idle thread from another address or
 * starts a new one. Requests for one address thus run one after another on a single thread.
 * bleNotify stores a delegate for the address and subscribes through the BleInstance tool, and
 * each incoming value goes through onNotifyParse to that address's latest delegate.
 */
package com.tuya.sdk.ble.service.transfer;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.BleNotifyCallback;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.exception.BleAccessException;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.utils.BLog;
import com.tuya.sdk.ble.utils.ByteParser;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TransferService {

    public static final String TAG = "TransferService";

    /**
     * Only changed inside the synchronized getTransferThread or getFreeThread; addTask reads it
     * under the same lock.
     */
    public volatile Map<String, TransferThread> threadMap = new HashMap<>();

    /**
     * One delegate per address; a later bleNotify for the same address replaces the earlier one.
     */
    public volatile Map<String, INotifyDelegate> protocolDic = new ConcurrentHashMap<>();

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile TransferService instance;

    public static TransferService getInstance() {
        if (instance == null) {
            synchronized (TransferService.class) {
                if (instance == null) {
                    instance = new TransferService();
                }
            }
        }
        return instance;
    }


    /**
     * Tries three options in turn: a live thread already mapped to the address, then an idle
     * thread taken from another address, then a newly started thread. Example: A's thread has
     * idled for 60 s when a request for B arrives; A's entry is removed and the same thread now
     * serves B.
     */
    private synchronized TransferThread getTransferThread(String bleAddress) {

        TransferThread freeThread;

        TransferThread currentThread = threadMap.get(bleAddress);
        if (currentThread != null && currentThread.isAlive()) {
            return currentThread;
        }

        freeThread = getFreeThread();
        if (freeThread != null) {
            threadMap.put(bleAddress, freeThread);
            return freeThread;
        }

        threadMap.remove(bleAddress);
        freeThread = new TransferThread();
        freeThread.start();
        threadMap.put(bleAddress, freeThread);
        return freeThread;
    }


    /**
     * Only called under the lock of getTransferThread. It returns right after removing from the
     * HashMap, so iteration never continues over the changed key set.
     */
    private TransferThread getFreeThread() {

        for (String key : threadMap.keySet()) {

            TransferThread thread = threadMap.get(key);

            if (thread != null && thread.isAlive()) {

                if (thread.awaitingDeath()) {
                    threadMap.remove(key);
                    return thread;
                }
            }
        }

        return null;
    }


    public void addTask(XRequest request) {
        // Fast path reads the map under the lock. A request offered to a full queue of 40 is not
        // queued and gets an error callback.
        TransferThread thread;
        boolean queued;
        synchronized (this) {
            thread = threadMap.get(request.getMac());
        }
        if (thread != null && thread.isAlive()) {
            queued = thread.addTask(request);

        } else {
            // The synchronized lookup checks again, so concurrent callers for one address end up
            // with the same thread.
            thread = getTransferThread(request.getMac());
            queued = thread.addTask(request);
        }
        if (!queued) {
            request.deliverError(new BleAccessException("execute fail,transfer queue is full"));
        }
    }


    /**
     * The delegate is stored before subscribing, so a value that arrives at once already finds it.
     * The callback receives only the subscription result code.
     */
    public void bleNotify(final INotifyDelegate protocol, final String address, UUID serviceId, UUID characterId, final BleNotifyCallback callback) {
        protocolDic.put(address, protocol);
        BleInstance.getInstance().getTool().notify(address, serviceId, characterId, new BleNotifyResponse() {
            @Override
            public void onResponse(int code) {
                callback.onBleNotifyCallback(code);
            }

            @Override
            public void onNotify(String address, UUID serviceId, UUID characterId, byte[] value) {
                onNotifyParse(address, serviceId, characterId, value);
            }
        });
    }


    /**
     * When no delegate is registered for the address, the frame is only logged and then dropped.
     */
    private void onNotifyParse(String address, UUID serviceId, UUID characterId, byte[] value) {
        BLog.d(TAG, "onNotifyParse: " + ByteParser.bytesToString(value));

        INotifyDelegate protocol = protocolDic.get(address);
        if (protocol != null) {
            protocol.onFrameReceived(serviceId, characterId, value);
        } else {
            BLog.e(TAG, "onNotifyParse: protocol is null, mac = " + address);
        }
    }
}
