/*
 * Requests a storage upload signature from the cloud API: the call needs a logged-in session,
 * sends the file name, type, operation and business fields as post data, and delivers the parsed
 * StorageSign to the listener asynchronously.
 */
package com.tuya.smart.common.light;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class StorageSignBusiness extends Business {

    public void getStorageUploadSign(String uploadFileName, String type, String operaterType, String biz, ResultListener<StorageSign> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.storage.upload.sign", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uploadFileName", uploadFileName);
        apiParams.putPostData("type", type);
        // operaterType is sent under the key "method".
        apiParams.putPostData("method", operaterType);
        apiParams.putPostData("biz", biz);
        asyncRequest(apiParams, StorageSign.class, listener);
    }
}
