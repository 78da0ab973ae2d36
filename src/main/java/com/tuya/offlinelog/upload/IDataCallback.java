package com.tuya.offlinelog.upload;

/** Result of uploading one object (data1, e.g. a File); data2 names the stored copy. */
public interface IDataCallback<T1, T2> {
    void onSuccess(T1 data1, T2 data2);

    void onFailed(T1 data1, T2 data2, String errCode, String msg);
}
