/*
 * Base of a chain of command transports for one device. publishDps sends through this link when
 * isReady holds; otherwise it hands the same dps and callback to nextPipeLine. When no link is
 * left, it reports error 11005. Subclasses supply the tag, the readiness test and the actual send.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.sdk.api.IResultCallback;

public abstract class TuyaCommPipeline {

    public static final String TAG = "TuyaCommPipeline";
    public DevModel devModel;
    public String mDevId;
    /**
     * Null marks the last link of the chain.
     */
    public TuyaCommPipeline nextPipeLine;

    public TuyaCommPipeline(String devId, DevModel devModel) {
        this.devModel = devModel;
        this.mDevId = devId;
    }

    public void publishDps(String dps, IResultCallback callback) {
        // Readiness is checked on every publish, so each command can take a different transport.
        if (isReady()) {
            String message = "publishDps() called with: dps = [" + dps + "], pipeline = [" + getTag() + "]";
            sendDps(dps, callback);
        } else {
            String message = "publishDps: [" + getTag() + "] not available, " +
                    "nextPipeLine = " + (nextPipeLine != null ? nextPipeLine.getTag() : null);
            // Fall through to the next pipeline in the chain, or fail if none is left
            if (nextPipeLine != null) {
                nextPipeLine.publishDps(dps, callback);
            } else if (callback != null) {
                // Reached only when every link from here to the end of the chain was not ready.
                callback.onError("11005", "send error");
            }
        }
    }

    /**
     * 发送指令的统一标签，用于日志
     */
    public abstract String getTag();

    /**
     * 是否就绪
     *
     * @return true-可用
     */
    public abstract boolean isReady();

    /**
     * 发送指令
     */
    public abstract void sendDps(String dps, IResultCallback callback);
}
