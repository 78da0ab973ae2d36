/*
 * Uploads one local video. It asks the backend for a signed storage location using the file's
 * name, extension and size, then hands the file to the inherited uploadToOss, which encrypts it
 * into videoDir and sends it with a PUT request. The three overrides feed this task's VideoBean:
 * request bodies report progress through VideoUploadProgressListener, and the encrypted file, the
 * returned keys and the URL are stored on the bean.
 */
package com.tuya.smart.common.light

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class LocalVideoUploadTask(
    private val context2: ReactApplicationContext,
    private val deviceId2: String,
    private val videoBean2: VideoBean,
    manager: VideoTaskQueue,
) : VideoUploadTask2(context2, deviceId2, videoBean2, manager) {

    /**
     * This is the app-specific external Video directory. It is null when that storage is not
     * available, and in that case uploadToOss returns at once.
     */
    private val videoDir: File? = context2.getExternalFilesDir("Video")

    public fun uploadVideoFile() {
        val file: File? = videoBean2.videoFile
        // With no videoFile set, no request is made and no finish method runs.
        file?.let {
            val fileName: String = it.name
            val fileChecksum  = it.extension // the sign request takes the type (subType, e.g. "mp4"), not a checksum
            photoFileService.requestVideoUploadSign(
                deviceId2,
                fileName,
                fileChecksum,
                it.length(),
                object : Business.ResultListener<StorageSign> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: StorageSign?,
                        apiName: String?,
                    ) {
                        // Any failure fills the bean's error, taken from the response when there
                        // is one, and ends the task through finishFailure.
                        if (bizResponse != null) {
                            videoBean2.setError(bizResponse)
                        } else {
                            videoBean2.error.errorCode = ""
                            videoBean2.error.errorMsg = "接口-获取视频的存储路径-失败"
                        }
                        finishFailure(videoBean2)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: StorageSign?,
                        apiName: String?,
                    ) {
                        // A success that carries no sign is handled as a failure.
                        if (bizResult != null) {
                            uploadToOss(videoDir, it, bizResult)
                        } else {
                            videoBean2.error.errorCode = ""
                            videoBean2.error.errorMsg = "接口(tuya.m.photo.file.path)-onSuccess-bizResult为null"
                            finishFailure(videoBean2)
                        }
                    }
                })
        }
    }

    fun clearVideoDir() {
        // Removes the files in videoDir, which is where uploadToOss writes the encrypted copies.
        ImageFileUtils.deleteFilesIn(videoDir)
    }


    override fun createRequestBody(type: MediaType?, destFile: File): RequestBody {
        // Wraps the plain file body so that upload progress for this bean is reported while OkHttp
        // writes it.
        return ProgressRequestBody(
            RequestBody.create(type, destFile),
            VideoUploadProgressListener(context2, videoBean2)
        )
    }

    override fun setDestFile(destFile: File) {
        videoBean2.destFile = destFile
    }

    override fun setVideoKeys(localKey: String, cloudKey: String, url: String) {
        videoBean2.localKey = localKey
        videoBean2.cloudKey = cloudKey
        videoBean2.videoUrl = url
    }

}
