/*
 * Downloads an encrypted video for the bean in currentBean, decrypts it into an "EncryptVideo"
 * folder under the public Movies directory, and reports through VideoDownloadEventSender. The
 * status sent is 0 when the file already exists or has just been saved, and 2 on failure.
 * notifySuccess sets currentBean before download reads it. Each call is kept in callMap under its
 * task id so that cancelTask and cancelAll can reach it. A network interceptor wraps the response
 * body in ProgressResponseBody, so progress is reported while the body is read.
 */
package com.tuya.smart.common.light

import android.os.Environment
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean
import java.io.File
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class VideoDownloader(private val reactContext: ReactApplicationContext) {
    private val videoDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() + File.separator + "EncryptVideo"
    private val callMap = HashMap<String, okhttp3.Call>()
    var currentBean: VideoDownLoadBean? = null
    fun download() {
        val bean = currentBean ?: return
        // decryptAndSave builds the same path, and the two must match or a saved file is not found
        // on the next run.
        val videoFile = File(videoDirectory, File.separator + "video-" + bean.fileId + bean.deviceId + ".mp4")
        // 检查文件是否存在
        if (videoFile.exists()) {
            // 如果文件已存在，直接更新进度
            bean.videoUri = videoFile.path
            // When the file is already present, no request is made and status 0 is sent at once.
            VideoDownloadEventSender().sendDownloadProgress(reactContext, bean, 0)
            return
        }
        val request: Request = Request.Builder()
            .url(bean.videoPath).build()

        val client: OkHttpClient = TuyaSmartNetWork.getOkHttpClient().newBuilder()
            .addNetworkInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalResponse = chain.proceed(chain.request())
                    val responseBody = originalResponse.body()
                    // A null body passes through unchanged; only a real body gets progress
                    // reporting.
                    return if (responseBody == null) {
                        originalResponse.newBuilder().body(responseBody).build()
                    } else originalResponse.newBuilder().body(
                        ProgressResponseBody(responseBody, VideoDownloadProgressListener(reactContext, bean))
                    ).build()
                }
            }).build()
        val call = client.newCall(request)
        // A second download with the same taskId replaces the entry, so cancelTask reaches only
        // the newest call. Finished calls stay in the map until cancelAll clears it.
        callMap[bean.taskId] = call
        call.enqueue(object : okhttp3.Callback {
            // enqueue delivers this callback on an OkHttp worker thread, as it does onResponse.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                notifyError(bean, "视频下载-onFailure")
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                if (response.isSuccessful) {
                    decryptAndSave(bean, response)
                } else {
                    // The body is closed to release the connection before the error is reported.
                    response.close()
                    notifyError(bean, "视频下载-onResponse")
                }
            }
        })
    }

    fun notifyError(bean: VideoDownLoadBean, errorMsg: String) {
        // errorCode is always empty, and callers can tell failures apart only by errorMsg.
        bean.error.errorCode = ""
        bean.error.errorMsg = errorMsg
        VideoDownloadEventSender().sendDownloadProgress(reactContext, bean, 2)
    }

    fun decryptAndSave(bean: VideoDownLoadBean, response: Response) {
        response.body()?.let {
            val videoFile = File(videoDirectory, File.separator + "video-" + bean.fileId + bean.deviceId + ".mp4")
            // The body stream is decrypted straight into the file while it is read, and the
            // interceptor reports progress as the bytes pass through.
            FileEncryptor.decryptFile(bean.encryptKey, it.byteStream(), videoFile)
            bean.videoUri = videoFile.path
            VideoDownloadEventSender().sendDownloadProgress(reactContext, bean, 0)
        }
    }

    fun notifySuccess(bean: VideoDownLoadBean) {
        // Storing the bean here is what gives the next download() its target; the callback gets
        // only the task id.
        currentBean = bean
        if (bean.successCb != null) {
            bean.successCb?.invoke(bean.taskId)
        }
    }

    fun cancelTask(taskId: String) {
        // Cancelling leaves the call in callMap.
        callMap[taskId]?.run { if (this.isCanceled.not()) cancel() }
    }

    fun cancelAll() {
        for ((_, value) in callMap) {
            if (value.isCanceled.not()) {
                value.cancel()
            }
        }
        callMap.clear()
    }

    fun openVideo(videoPath: String) {
        MediaScanHelper.scanMediaFile(
            reactContext,
            File(videoPath))
    }
}
