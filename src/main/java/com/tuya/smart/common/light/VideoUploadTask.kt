/*
 * Pairs a thumbnail uploader and a local-video uploader for one VideoBean, both built from the
 * same context, device id and queue manager. Callers cancel, release or finish the pair together,
 * and finishAndCallback reports the bean's fields to its callback.
 */
package com.tuya.smart.common.light

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean

class VideoUploadTask(
    private val context: ReactApplicationContext,
    taskId: String,
    private val deviceId: String,
    private val videoBean: VideoBean,
    val manager: VideoTaskQueue,
) {
    private var thumbnailUploader: ThumbnailUploadTask =
        ThumbnailUploadTask(context, deviceId, videoBean, manager)
    private var videoUploader: LocalVideoUploadTask =
        LocalVideoUploadTask(context, deviceId, videoBean, manager)

    /**
     * Marks both uploaders cancelled, then stops them and clears their directories through
     * releaseResources.
     */
    fun cancel() {
        thumbnailUploader.cancelled = true
        videoUploader.cancelled = true
        releaseResources()
    }

    fun releaseResources() {
        thumbnailUploader.stop()
        videoUploader.stop()
        thumbnailUploader.clearThumbnailDir()
        videoUploader.clearVideoDir()
    }

    fun isFinished(): Boolean {
        return thumbnailUploader.isDone() && videoUploader.isDone()
    }

    fun finishAndCallback() {
        // If either uploader already reports done, nothing is uploaded and the callback is not
        // invoked.
        if (thumbnailUploader.isDone()) return
        if (videoUploader.isDone()) return
        thumbnailUploader.uploadThumbnailFile()
        videoUploader.uploadVideoFile()
        val writableMap = Arguments.createMap().apply {
            putString("batchTaskId", videoBean.taskId)//批量上传任务id
            putString("videoThumbUri", videoBean.videoThumb.imageUri)//封面
            putString("videoUri", videoBean.videoUri)//视频
            putInt("duration", videoBean.duration)//视频时长
            putInt("size", videoBean.size)//视频大小
        }
        // The callback runs synchronously on the calling thread, right after both upload calls
        // return.
        videoBean.callBack.invoke(writableMap)
    }
}
