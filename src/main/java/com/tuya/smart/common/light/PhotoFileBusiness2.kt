/*
 * Builds API requests for a device's media album that need a session. Two methods ask for a
 * StorageSign for an image or a video of a given name and size. A third posts image and video JSON
 * under a title. Each method fills an ApiParams with its API name and version constants and its
 * POST fields. It then passes the params, the expected result class and the listener to the
 * inherited asyncRequest.
 */
package com.tuya.smart.common.light

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign

class PhotoFileBusiness2 : Business() {


    companion object {

        /**
         * The image and video sign requests use identical API names and versions, so the two
         * requests differ only in the contentType prefix they send.
         */
        private const val REQUEST_IMAGE_UPLOAD_SIGN =
            "tuya.m.photo.file.path"
        private const val REQUEST_IMAGE_UPLOAD_SIGN_V =
            "1.0"

        private const val REQUEST_VIDEO_UPLOAD_SIGN =
            "tuya.m.photo.file.path"
        private const val REQUEST_VIDEO_UPLOAD_SIGN_V =
            "1.0"

        private const val REQUEST_ADD_MEDIA_FILE = "tuya.m.photo.file.add"
        private const val REQUEST_ADD_MEDIA_FILE_V =
            "3.0"
    }

    /**
     * 获取图片上传临时凭证
     */
    fun requestImageUploadSign(
        devId: String,
        fileName: String,
        subType: String,
        imageSize: Long,
        listener: ResultListener<StorageSign>
    ) {
        val params: TuyaApiParams =
            ApiParams(REQUEST_IMAGE_UPLOAD_SIGN, REQUEST_IMAGE_UPLOAD_SIGN_V)
        params.setSessionRequire(true)
        params.putPostData("devId", devId)
        params.putPostData("fileName", fileName)
        params.putPostData("size", imageSize)
        // contentType is built from subType: for example, subType "jpeg" gives "image/jpeg".
        params.putPostData("contentType", "image/$subType")
        asyncRequest(
            params,
            StorageSign::class.java, listener
        )
    }

    /**
     * 获取视频上传临时凭证
     */
    fun requestVideoUploadSign(
        devId: String,
        fileName: String,
        subType: String,
        videoSize: Long,
        listener: ResultListener<StorageSign>
    ) {
        val params: TuyaApiParams =
            ApiParams(REQUEST_VIDEO_UPLOAD_SIGN, REQUEST_VIDEO_UPLOAD_SIGN_V)
        params.setSessionRequire(true)
        params.putPostData("devId", devId)
        params.putPostData("fileName", fileName)
        params.putPostData("size", videoSize)
        // For example, subType "mp4" gives "video/mp4".
        params.putPostData("contentType", "video/$subType")
        asyncRequest(
            params,
            StorageSign::class.java, listener
        )
    }

    /**
     * 添加图片和视频文件到相册
     */
    fun addMediaFile(
        devId: String,
        title: String,
        imageJson: String,
        videoJson: String,
        listener: ResultListener<String>
    ) {
        val params: TuyaApiParams = ApiParams(REQUEST_ADD_MEDIA_FILE, REQUEST_ADD_MEDIA_FILE_V)
        params.setSessionRequire(true)
        params.putPostData("devId", devId)
        params.putPostData("title", title)
        // imageJson and videoJson are sent as the strings given, and this method neither builds
        // nor checks them.
        params.putPostData("image", imageJson)
        params.putPostData("video", videoJson)
        // The result class is String rather than a bean, matching the ResultListener<String> type.
        asyncRequest(params, String::class.java, listener)
    }
}
