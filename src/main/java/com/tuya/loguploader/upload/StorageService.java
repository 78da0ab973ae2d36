package com.tuya.loguploader.upload;

import android.os.Handler;
import android.os.Looper;

import com.tuya.loguploader.upload.bean.LogIndex;
import com.tuya.loguploader.upload.bean.StorageInfo;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.FileUploadModel;

import java.io.File;

/**
 * Sends log files and their index to the cloud: each file through the app's signed upload
 * (FileUploadModel: tuya.m.storage.upload.sign, then a PUT to the signed URL), its result handed on
 * on the main thread with the stored copy's cloud key and size; then the index as
 * "tuya.m.app.log.report" (this project's own name), with the session when a user is signed in.
 */
public final class StorageService {

    public static final StorageService instance = new StorageService();

    private StorageService() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void putObject(boolean loggedIn, String name, File file, IDataCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new FileUploadModel(TuyaSmartSdk.getApplication()).uploadFile(name, file, "log", "APP_LOG",
                new Business.ResultListener<FileUploadModel.UploadResult>() {
                    @Override
                    public void onFailure(BusinessResponse response, FileUploadModel.UploadResult result, String apiName) {
                        main.post(() -> callback.onFailed(file, null, response.getErrorCode(), response.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, FileUploadModel.UploadResult result, String apiName) {
                        StorageInfo info = new StorageInfo(null, result.cloudKey, file.length());
                        main.post(() -> callback.onSuccess(file, info));
                    }
                });
    }

    public void report(boolean loggedIn, LogIndex index, ICallback callback) {
        TuyaApiParams params = new ApiParams("tuya.m.app.log.report", "1.0");
        params.setSessionRequire(loggedIn);
        params.putPostData("index", index);
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onFailed(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }
        });
    }
}
