/*
 * Wraps two session-bound cloud API calls for device photo files: one requests a storage signature
 * for a file to be uploaded, and the other registers an uploaded file, with a version that also
 * carries a title. Each method fills an ApiParams with an API name, a version and post fields,
 * then hands it to the inherited asyncRequest. The response is parsed into the given class and
 * reported through the caller's ResultListener. No state is kept between calls.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign;

public class PhotoFileBusiness extends Business
{


    /**
     * Asks the server for a storage signature for a file of the given byte size and returns it to
     * resultListener as a StorageSign.
     */
    public void requestPhotoFilePath(String devId, String fileName,
            String contentType, long size,
            final Business.ResultListener<StorageSign> resultListener)
    {
        ApiParams apiParams = new ApiParams("tuya.m.photo.file.path", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("fileName", fileName);
        apiParams.putPostData("size", size);
        // The caller passes only the subtype, because "image/" is prepended here; for example
        // "png" is sent as "image/png".
        apiParams.putPostData("contentType", "image/" + contentType);
        asyncRequest(apiParams, StorageSign.class, resultListener);
    }

    public void addPhotoFile(String devId, String cloutKey, String localKey,
            long size, Business.ResultListener<String> resultListener)
    {
        ApiParams apiParams = new ApiParams("tuya.m.photo.file.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // The cloutKey parameter is sent under the field name "cloudKey".
        apiParams.putPostData("cloudKey", cloutKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", size);
        asyncRequest(apiParams, String.class, resultListener);
    }


    //v2
    public void addPhotoFileV2(String devId, String cloutKey, String localKey,String title,
                             long size, Business.ResultListener<String> resultListener)
    {
        // Same API name as addPhotoFile but version 2.0, and it also sends the title field; the
        // other fields match addPhotoFile.
        ApiParams apiParams = new ApiParams("tuya.m.photo.file.add", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloutKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", size);
        apiParams.putPostData("title", title);
        asyncRequest(apiParams, String.class, resultListener);
    }
}
