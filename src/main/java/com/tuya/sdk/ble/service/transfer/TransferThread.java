/*
 * Worker that runs XRequest writes in queue order. For each request it calls forePlay, checks the
 * request, writes through the BleInstance tool with or without a response, then calls
 * deliverSuccess or deliverError. A plain write error fails only that request. A lost connection,
 * missing parameters or any other exception fails the request and flushes the rest of the queue
 * with the shared bae error.
 */
package com.tuya.sdk.ble.service.transfer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.exception.BleAccessException;
import com.tuya.sdk.ble.service.exception.BleConnectionException;
import com.tuya.sdk.ble.service.exception.BleParamException;
import com.tuya.sdk.ble.service.exception.BleWriteException;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.utils.BLog;
import com.tuya.sdk.ble.utils.ByteParser;

import java.util.concurrent.TimeUnit;

@SuppressLint("TuyaThreadUsage")
public class TransferThread extends AbsTransferThread<XRequest>{

    public static final String TAG = "tyble_TransferThread";

    /**
     * This single instance is delivered to every request that clearQueue drains.
     */
    public BleAccessException bae = new BleAccessException("execute fail,ble access not available exception");

    /**
     * 3000 ms, passed to both write paths; writeNoRsp takes it as an int.
     */
    public static final long TIMEOUT_MILLS = TimeUnit.SECONDS.toMillis(3);

    public static final int CODE_WRITE_SUCCESS = 0;

    public static final int CODE_PARAM_ERROR = -1;

    public static final int CODE_CONNECT_BREAK = -2;

    public static final int CODE_WRITE_ERROR = -3;


    private boolean isBLEConnected(String bleAddress) {
        return BleInstance.getInstance().getTool().getConnectStatus(bleAddress) == BluetoothAdapter.STATE_CONNECTED;
    }

    /**
     * Parameters are checked first, so a request with an empty mac returns -1 without ever
     * querying the connection status. Any non-zero code from either tool write becomes -3.
     */
    private int writeFrameAndConfirmSuccess(XRequest request, byte[][] data) {

        if (TextUtils.isEmpty(request.getMac()) || request.getServiceUuid() == null || request.getCharacterUuid() == null) {
            return CODE_PARAM_ERROR;
        }

        if (!isBLEConnected(request.getMac())) {
            return CODE_CONNECT_BREAK;
        }

        if (request.isWriteNoRsp()) {
            int code = BleInstance.getInstance().getTool().writeNoRsp(request.getMac(), request.getServiceUuid(), request.getCharacterUuid(), data, (int) TIMEOUT_MILLS);
            BLog.i(TAG, "write no response: code = "+code+",frame=" + ByteParser.bytesToString(data));
            if (code != 0) {
                return CODE_WRITE_ERROR;
            }

        } else {

            int code = BleInstance.getInstance().getTool().write(request.getMac(), request.getServiceUuid(), request.getCharacterUuid(),
                    data, TIMEOUT_MILLS);
            BLog.i(TAG, "write response: code = "+code+",frame=" + ByteParser.bytesToString(data));
            if (code != 0) {
                return CODE_WRITE_ERROR;
            }
        }

        return CODE_WRITE_SUCCESS;
    }

    @Override
    public boolean addTask(XRequest frame) {
        BLog.i(TAG, "addRequest: request=  " + frame);
        return super.addTask(frame);
    }

    @Override
    public void transfer(XRequest takeFrame) {
        try {
            BLog.d(TAG, "run: request = " + takeFrame);

            takeFrame.forePlay();

            int writeStatus = writeFrameAndConfirmSuccess(takeFrame, takeFrame.getCommand());
            // -3 becomes BleWriteException, which the first catch handles, so only this request
            // fails. -2 and -1 fall to the general catch, which also clears the queue. Example: if
            // the connection drops with 5 more requests queued, this one gets
            // BleConnectionException and those 5 get bae.
            if (writeStatus == CODE_WRITE_ERROR)
                throw new BleWriteException("execute fail, write error exception");
            else if (writeStatus == CODE_CONNECT_BREAK)
                throw new BleConnectionException("execute fail,connection break exception");
            else if (writeStatus == CODE_PARAM_ERROR)
                throw new BleParamException("execute fail,task parameters loss");

            takeFrame.deliverSuccess();

        } catch (BleWriteException e) {
            BLog.e(TAG, "run: " + e.getMessage());
            takeFrame.deliverError(e);
        }
        catch (Exception e){
            BLog.e(TAG, "run2: " + e.getMessage());
            if (takeFrame != null) {
                takeFrame.deliverError(e);
            }
            clearQueue();
        }

    }


    @Override
    public void clearQueueAction(XRequest xRequest) {
        xRequest.deliverError(bae);
    }
}
