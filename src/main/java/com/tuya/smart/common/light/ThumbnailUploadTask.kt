// Uploads the cover picture of a video upload task: asks the cloud for the picture's storage
// signature, then encrypts and PUTs it through VideoUploadTask2 (the video itself goes through
// LocalVideoUploadTask), staging the encrypted copy in the app's external "Thumbnail" directory.
package com.tuya.smart.common.light

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class ThumbnailUploadTask(
    context: ReactApplicationContext,
    private val deviceId: String,
    private val videoBean: VideoBean,
    manager: VideoTaskQueue,
) : VideoUploadTask2(context, deviceId, videoBean, manager) {

    private val thumbnailDir: File? = context.getExternalFilesDir("Thumbnail")

    /** Does nothing when the bean has no cover file. */
    fun uploadThumbnailFile() {
        val file: File = videoBean.videoThumb.videoThumbFile ?: return
        photoFileService.requestImageUploadSign(
            deviceId,
            file.name,
            file.extension,
            file.length(),
            object : Business.ResultListener<StorageSign> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: StorageSign?, apiName: String?) {
                    if (bizResponse != null) {
                        videoBean.setError(bizResponse)
                    }
                    finishFailure(videoBean)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: StorageSign?, apiName: String?) {
                    if (bizResult != null) {
                        uploadToOss(thumbnailDir, file, bizResult)
                    } else {
                        finishFailure(videoBean)
                    }
                }
            })
    }

    /** Deletes every file in the staging directory. */
    fun clearThumbnailDir() {
        ImageFileUtils.deleteFilesIn(thumbnailDir)
    }

    override fun createRequestBody(type: MediaType?, destFile: File): RequestBody {
        return RequestBody.create(type, destFile)
    }

    override fun setDestFile(destFile: File) {
        videoBean.videoThumb.destFile = destFile
    }

    override fun setVideoKeys(localKey: String, cloudKey: String, url: String) {
        videoBean.videoThumb.localKey = localKey
        videoBean.videoThumb.cloudKey = cloudKey
        videoBean.videoThumb.imageUrl = url
    }
}
