/*
 * Runs one firmware upgrade for a BLE device. It loads the firmware file on the shared executor,
 * hands the bytes to the protocol flow, and relays progress, readiness, success and failure to two
 * optional listeners. start posts 302 or 303 to the supplied Handler, and handlerCallback acts on
 * those codes by starting the upgrade on 302 or reporting a load failure on 303. The AtomicBoolean
 * status is set by start and cleared by success or by the first failure, so failure is reported at
 * most once per run. Instances are created only through Builder.
 */
package com.tuya.sdk.ble.core.controller.helper;

import android.os.Handler;

import com.tuya.sdk.ble.core.protocol.ITuyaBleFlow;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.task.TuyaExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class OtaHelper {

    public static final String TAG = "tyble_OtaHelper";

    public int type;
    public OnOtaHelperCallback onOtaHelperCallback;
    public OnBleUpgradeListener onUpgradeListener;
    public ITuyaBleFlow tuyaProtocol;
    public Handler handler;
    public String productId;
    public String firmwareVersion;
    public String binPackagePath;
    public AtomicBoolean status;
    public byte[] firmwareData;
    public long firmwareSize;

    /**
     * Reports a disconnect as a failure with the given message; it has no effect unless a run is
     * active.
     */
    public void deviceDisconnect(String errorMsg) {
        onFailure(errorMsg);
    }

    public boolean isRunning() {
        return status.get();
    }

    /**
     * Marks the run active before loading begins, so a disconnect during loading is still
     * reported.
     */
    public void start() {
        status.set(true);
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                String msg = "getExecutorService ...execute  mPackagePath " + binPackagePath;
                File file = new File(binPackagePath);
                // A missing file, a zero-length file and any exception while reading all post 303.
                if (!file.exists()) {
                    handler.sendEmptyMessage(303);
                    return;
                }
                try {
                    long fileLen = file.length();
                    // The buffer is sized by the file length cast to int and filled by a single
                    // read call. firmwareSize is then taken from the buffer length.
                    firmwareData = new byte[(int) fileLen];
                    FileInputStream inputStream = new FileInputStream(file);
                    inputStream.read(firmwareData);
                    inputStream.close();
                    firmwareSize = firmwareData.length;
                    if (firmwareData.length == 0) {
                        handler.sendEmptyMessage(303);
                        return;
                    }
                    handler.sendEmptyMessage(302);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(303);
                }
            }
        });
    }

    /**
     * Codes other than 302 and 303 are ignored.
     */
    public void handlerCallback(int what) {
        switch (what) {
            case 302: //File.Load.Success:
                startOta();
                break;
            case 303: //File.Load.Failed:
                onFailure("BLE_OTA_FILE_LOAD_FAIL");
                break;
        }
    }

    private void startOta() {
        BleOtaParam otaParam = new BleOtaParam();
        otaParam.firmwareData = firmwareData;
        otaParam.productId = productId;
        otaParam.type = type;
        otaParam.version = firmwareVersion;
        tuyaProtocol.otaDevice(otaParam, new ActionOtaResponse() {
            @Override
            public void onOtaPercent(int percent) {
                String msg = "otaDevice onOtaPercent percent:" + percent;
                if (onUpgradeListener!= null) {
                    onUpgradeListener.onUpgrade(percent);
                }
            }

            @Override
            public void onOtaError(int code, String msg) {
                String errorMsg = "otaDevice onOtaError code:" + code + ", msg:" + msg;
                // Only the flow's message text is passed on; the numeric code is not forwarded to
                // the listeners.
                OtaHelper.this.onFailure(msg);
            }

            @Override
            public void onOtaSuccess(int type) {
                String msg = "otaDevice onOtaSuccess type:" + type;
                // Clears the run flag before notifying, so a later error or disconnect for this
                // run no longer reports a failure.
                status.set(false);
                if (onUpgradeListener != null) {
                    onUpgradeListener.onSuccess();
                }
                if (onOtaHelperCallback != null) {
                    onOtaHelperCallback.onSuccess(firmwareSize,firmwareVersion);
                }

            }

            @Override
            public void onOtaReady(int type) {
                // Readiness goes only to the helper callback, carrying the type the flow reports
                // rather than the builder's type.
                if (onOtaHelperCallback != null) {
                    onOtaHelperCallback.onReady(type);
                }
            }
        });
    }

    /**
     * getAndSet makes this a no-op when no run is active and lets only the first failure of a run
     * through. The upgrade listener always receives code 304.
     */
    private void onFailure(String message) {
        if (status.getAndSet(false)) {

            if (onUpgradeListener != null) {
                onUpgradeListener.onFail("304", message);
            }
            if (onOtaHelperCallback != null) {
                onOtaHelperCallback.onFailure(message,firmwareSize,firmwareVersion);
            }
        }
    }

    /**
     * Status starts false, so isRunning reports false until start is called.
     */
    private OtaHelper(ITuyaBleFlow tuyaProtocol, Handler handler, String productId, int type, String firmwareVersion, String binPackagePath, OnBleUpgradeListener onUpgradeListener, OnOtaHelperCallback onOtaHelperCallback) {
        this.tuyaProtocol = tuyaProtocol;
        this.handler = handler;
        this.productId = productId;
        this.type = type;
        this.firmwareVersion = firmwareVersion;
        this.binPackagePath = binPackagePath;
        this.onUpgradeListener = onUpgradeListener;
        this.onOtaHelperCallback = onOtaHelperCallback;
        this.status = new AtomicBoolean(false);
    }

    /**
     * Both completion callbacks carry the size of the loaded firmware and the version given to the
     * builder.
     */
    public interface OnOtaHelperCallback {
        void onReady(int type);

        void onFailure(String message, long firmwareSize, String firmwareVersion);

        void onSuccess(long firmwareSize,String firmwareVersion);
    }

    /**
     * Each with method stores one value and returns the same builder for chaining. Fields left
     * unset stay null or 0 and are passed to the constructor as they are.
     */
    public static class Builder {
        public ITuyaBleFlow tuyaProtocol;
        public Handler handler;
        public String productId;
        public int type;
        public String firmwareVersion;
        public String binPackagePath;
        public OnOtaHelperCallback onOtaHelperCallback;
        public OnBleUpgradeListener onUpgradeListener;

        public OtaHelper build() {
            return new OtaHelper(tuyaProtocol, handler, productId, type, firmwareVersion, binPackagePath, onUpgradeListener, onOtaHelperCallback);
        }

        public Builder withTuyaProtocol(ITuyaBleFlow tuyaProtocol) {
            this.tuyaProtocol = tuyaProtocol;
            return this;
        }

        public Builder withOnUpgradeListener(OnBleUpgradeListener onUpgradeListener) {
            this.onUpgradeListener = onUpgradeListener;
            return this;
        }
        public Builder withHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder withProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        public Builder withBinPackagePath(String binPackagePath) {
            this.binPackagePath = binPackagePath;
            return this;
        }

        public Builder withOnOtaHelperCallback(OnOtaHelperCallback onOtaHelperCallback) {
            this.onOtaHelperCallback = onOtaHelperCallback;
            return this;
        }
    }
}
