/*
 * Downloads an encrypted image with the SDK's shared OkHttp client and decrypts it into
 * Pictures/EncryptImage on external storage. Results go to callbacks held on an ImageDownLoadBean.
 * setImageBean must run before startDownload. The enqueued call is kept so that cancel can abort
 * the latest download.
 */
package com.tuya.smart.common.light

import android.os.Environment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * 图片下载 & 解密
 */
class ImageDownloader(private val reactContext: ReactApplicationContext) {
    private var imageBean: ImageDownLoadBean? = null

    var call: Call? = null

    private val saveDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "EncryptImage"
    fun setImageBean(imageDownLoadBean: ImageDownLoadBean) {
        this.imageBean = imageDownLoadBean
    }

    fun cancel(){
        val call = this@ImageDownloader.call
        if(call != null && !call.isCanceled){
            call.cancel()
        }
    }

    fun startDownload() {
        // Without a bean set, nothing is requested and no callback fires.
        val iBean = imageBean ?: return
        val request: Request = Request.Builder()
                .url(iBean.imagePath)
                .build()
        call = TuyaSmartNetWork.getOkHttpClient().newCall(request)
        // enqueue runs the request asynchronously, so both callbacks run on an OkHttp worker
        // thread rather than the caller's thread.
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Failures report only an empty string; the IOException is not passed on.
                iBean.failureCb?.invoke("")
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    iBean.failureCb?.invoke("")
                    return
                }
                val body = response.body()
                // Only a non-null body leads to decryption and the success callback.
                if (null != body) {
                    // The file name comes from the task id: taskId 7 gives "image-7.jpg" in
                    // saveDir.
                    val imagePath = File(saveDir, File.separator + "image-" + iBean.taskId + ".jpg")
                    FileEncryptor.decryptFile(iBean.encryptKey, body.byteStream(), imagePath)
                    // Scanning runs after decryption so the media index sees the finished file.
                    MediaScanHelper.scanMediaFile(reactContext, imagePath)
                    val resultMap = Arguments.createMap()
                    resultMap.putBoolean("success", true)
                    iBean.successCb?.invoke(resultMap)
                }
            }
        })
    }
}
