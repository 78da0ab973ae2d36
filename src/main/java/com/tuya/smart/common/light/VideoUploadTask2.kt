/*
 * Base for a single encrypted video upload run by a VideoTaskQueue. A subclass obtains a
 * StorageSign and calls uploadToOss, which encrypts the file and sends it with a PUT request
 * through OkHttp using the signed headers. It then calls registerVideo to record the video and its
 * thumbnail with the backend. Most paths end in finishSuccess or finishFailure, which set done,
 * delete the temporary encrypted files, send a state notification and call kickQueue. release,
 * also reached through stop, tears down the service and the in-flight call and deletes the
 * thumbnail image.
 */
package com.tuya.smart.common.light

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

abstract class VideoUploadTask2(
    private val context: ReactApplicationContext,
    private val deviceId: String,
    private val videoBean: VideoBean,
    val uploadManager: VideoTaskQueue
) {
    /**
     * The in-flight PUT, kept so that release can cancel it.
     */
    private var call: Call? = null
    /**
     * Set by both finish methods and read through isDone.
     */
    private var done = false
    /**
     * Mirrored into videoBean.isCancel, which registerVideo and finishFailure read instead of this
     * field.
     */
    var cancelled = false
        set(value) {
            field = value
            videoBean.isCancel = value
        }

    val photoFileService = PhotoFileBusiness2()

    fun release() {
        photoFileService.onDestroy()
        // Skips cancel when no call has been made yet or it is already cancelled.
        if (call != null && call?.isCanceled == false) {
            call!!.cancel()
        }
        // Deletes the thumbnail image by its uri whether or not the upload finished.
        ImageFileUtils.deleteImage(
            context,
            videoBean.videoThumb.imageUri
        )
    }

    /** True once the upload has finished, successfully or not. */
    fun isDone(): Boolean = done

    /** Stops the upload: cancels its request and frees what it holds. */
    fun stop() = release()

    abstract fun createRequestBody(type: MediaType?, destFile: File): RequestBody

    private fun registerVideo() {
        // Registration needs both the video and thumbnail URLs and runs only for a task that was
        // not cancelled; a cancelled task ends through finishFailure.
        if (videoBean.videoUrl.isNotEmpty() && videoBean.videoThumb.imageUrl.isNotEmpty() && !videoBean.isCancel) {
            // The first map describes the thumbnail: its keys plus its byte size, which is 0 when
            // there is no thumbnail file.
            var pathMap = HashMap<String, Any>()
            pathMap["cloudKey"] = videoBean.videoThumb.cloudKey
            pathMap["localKey"] = videoBean.videoThumb.localKey
            pathMap["size"] =
                if (videoBean.videoThumb.videoThumbFile != null) videoBean.videoThumb.videoThumbFile.length() else 0L
            val imageMapJson = JSON.toJSONString(pathMap)

            // The second map describes the video itself, with width and height nested under
            // videoRange; for example, a 1920x1080 clip gives videoRange {width:1920,
            // height:1080}.
            pathMap = HashMap()
            pathMap["cloudKey"] = videoBean.cloudKey
            pathMap["localKey"] = videoBean.localKey
            pathMap["size"] = videoBean.size
            pathMap["duration"] = videoBean.duration
            val videoRangeMap = HashMap<String, Any>()
            videoRangeMap["width"] = videoBean.videoWidth
            videoRangeMap["height"] = videoBean.videoHeight
            pathMap["videoRange"] = videoRangeMap
            val videoMapJson = JSON.toJSONString(pathMap)
            photoFileService.addMediaFile(
                deviceId,
                videoBean.name,
                imageMapJson,
                videoMapJson,
                object : Business.ResultListener<String> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: String?,
                        apiName: String?
                    ) {
                        if (bizResponse != null) {
                            videoBean.setError(bizResponse)
                        } else {
                            videoBean.error.errorCode = ""
                            videoBean.error.errorMsg = "接口(tuya.m.photo.file.add)-onFailure"
                        }
                        finishFailure(videoBean)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: String?,
                        apiName: String?
                    ) {
                        // The result string is parsed as the new file id. With no response the id
                        // is left unchanged, and the task still finishes as a success.
                        if (bizResponse != null) {
                            val resultSting: String = bizResponse.getResult()
                            val photoFileID = resultSting.toLong()
                            videoBean.fileId = photoFileID
                        }
                        finishSuccess(videoBean)
                    }

                })
        } else if (videoBean.isCancel) {
            finishFailure(videoBean)
        }
    }

    abstract fun setDestFile(destFile: File)
    abstract fun setVideoKeys(localKey: String, cloudKey: String, url: String)
    fun finishSuccess(videoBean: VideoBean) {
        done = true
        // Removes the encrypted thumbnail and video copies; the source files are not touched here.
        ImageFileUtils.deleteFile(videoBean.videoThumb.destFile)
        ImageFileUtils.deleteFile(videoBean.destFile)
        // Reports state 0 for this bean; finishFailure reports 3 for a cancelled bean and 2
        // otherwise.
        MediaUploadNotifier().notifyUploadState(
            context,
            videoBean,
            0
        )
        uploadManager.kickQueue()
    }

    fun uploadToOss(
        videoDir: File?,
        file: File,
        storageSign: StorageSign
    ) {
        // Without a directory for the encrypted copy, the method returns without calling either
        // finish method, so done stays false.
        if (videoDir == null) {
            return
        }
        // Missing sign values become empty strings, both the URL for the request and each header
        // copied from storageSign.headers.
        val ossPath = (if (storageSign.url != null) storageSign.url else "")
        val headers: Map<String, Any?> = storageSign.headers
        val cloudKey = (headers["cloudKey"] as String?) ?: ""
        val localKey = (headers["localKey"] as String?) ?: ""
        val contentType = (headers["Content-Type"] as String?) ?: ""
        val xMsDate = (headers["x-ms-date"] as String?) ?: ""
        val xMsBlobType = (headers["x-ms-blob-type"] as String?) ?: ""
        val date = (headers["Date"] as String?) ?: ""
        val authorization = (headers["Authorization"] as String?) ?: ""
        // The encrypted copy, keyed by localKey, gets the source file's name inside videoDir. A
        // null result ends the upload through finishFailure.
        val destFile = FileEncryptor.encryptFile(
            localKey,
            file,
            videoDir.toString() + File.separator + file.name
        )
        if (destFile == null) {
            finishFailure(videoBean)
            return
        }
        setDestFile(destFile)
        // The sign's Content-Type is used both for the body type and as a header. An empty value
        // parses to a null type, which createRequestBody accepts.
        val requestBodyType = MediaType.parse(contentType)
        val builder = Request.Builder()
            .url(ossPath)
            .put(createRequestBody(requestBodyType, destFile))
            .addHeader("Content-Type", contentType)
            .addHeader("x-ms-date", xMsDate)
            .addHeader("x-ms-blob-type", xMsBlobType)
            .addHeader("Date", date)
            .addHeader("Authorization", authorization)
        // Stored before enqueue so that release can cancel the request while it runs.
        call = TuyaSmartNetWork.newOkHttpClient().newCall(builder.build())

        call?.enqueue(object : Callback {
            override fun onFailure(
                call: Call,
                e: IOException
            ) {
                videoBean.error.errorMsg = "OSS-onFailure-" + e.message
                finishFailure(videoBean)
            }

            override fun onResponse(
                call: Call,
                response: Response
            ) {
                // The body is never read, so the response is closed at once and only its status is
                // used.
                response.close()
                if (response.isSuccessful) {
                    // The keys and the signed URL are stored on the bean before registerVideo
                    // runs, because it needs videoUrl to be non-empty.
                    setVideoKeys(localKey, cloudKey, ossPath)
                    registerVideo()
                } else {
                    // HTTP errors record the status code as text; for example, a 403 becomes
                    // errorCode "403".
                    videoBean.error.errorCode = response.code().toString()
                    videoBean.error.errorMsg = "OSS-onResponse-" + response.message()
                    finishFailure(videoBean)
                }
            }
        })
    }

    fun finishFailure(videoBean: VideoBean) {
        done = true
        ImageFileUtils.deleteFile(videoBean.videoThumb.destFile)
        ImageFileUtils.deleteFile(videoBean.destFile)
        MediaUploadNotifier().notifyUploadState(
            context,
            videoBean,
            if (videoBean.isCancel) 3 else 2
        )
        uploadManager.kickQueue()
    }


}
