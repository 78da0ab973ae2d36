package com.tuya.offlinelog.upload;

/** Result of sending a log index. */
public interface ICallback {
    void onSuccess();

    void onFailed(String errCode, String errMsg);
}
