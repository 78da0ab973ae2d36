package com.tuya.loguploader.upload;

/** Result of uploading one object (target, e.g. a File) with the storage info of the stored copy. */
public interface IDataCallback<T, I> {
    void onSuccess(T target, I info);

    void onFailed(T target, I info, String errorCode, String errorMsg);
}
