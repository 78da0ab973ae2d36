/*
 * Uploader for images in the old format. After an image file has been uploaded, it registers the
 * photo with the storage key, cloud key, local key and file size. Only when that registration
 * returns does it report the image as uploaded or as failed to the base class, passing the
 * original path, destination path and batch index.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;

import java.util.List;

public class OldImageUploader extends BatchImageUploader
{

    public OldImageUploader(ReactApplicationContext context,  String storageKey,  String imageType, List<ImageOldBean> imageList)
    {
        super(context, storageKey, imageType,imageList);
    }

    @Override
    public void onUploadSuccess( String index,  ImageOldBean image)
    {
        // The image counts as uploaded only after this registration succeeds. If it fails, the
        // image is reported as failed along with the server response.
        uploadApi.addPhotoFile(storageKey, image.cloudKey, image.localKey, image.fileSize, new Business.ResultListener<String>()
        {
            @Override
            public void onFailure(BusinessResponse bresponse, String result, String errorMsg)
            {
                onImageFailed(image.originPath, image.destPath, index, bresponse);
            }

            @Override
            public void onSuccess(BusinessResponse bresponse, String result, String errorMsg)
            {
                onImageUploaded(image.originPath, image.destPath, index);
            }
        });
    }
}
