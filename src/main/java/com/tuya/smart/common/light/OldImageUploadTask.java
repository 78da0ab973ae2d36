/*
 * Runs after a file upload succeeds: it records the uploaded image through
 * uploadApi.addPhotoFileV2 and reports the outcome back to the base uploader. The call carries the
 * storage key plus the bean's cloud key, local key, title and file size. The listener then calls
 * onImageFailed with the response or onImageUploaded, keyed by the bean's origin and destination
 * paths and the md5. The image is reported complete only once this second request succeeds.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;

import java.util.List;

public class OldImageUploadTask extends BatchImageUploader {

    public OldImageUploadTask(ReactApplicationContext context, String pTaskID, String storageKey,
                              List<ImageOldBean> imageBeans){
        super(context,pTaskID,storageKey,imageBeans);
    }

    @Override
    public void onUploadSuccess(String md5, final ImageOldBean imageBean) {
        uploadApi.addPhotoFileV2(storageKey,
                imageBean.cloudKey,
                imageBean.localKey,
                imageBean.title, imageBean.fileSize, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String result, String error) {
                        onImageFailed(imageBean.originPath, imageBean.destPath, md5, bizResponse);
                    }
                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String result, String error) {
                        onImageUploaded(imageBean.originPath, imageBean.destPath, md5);
                    }
                });
    }
}
