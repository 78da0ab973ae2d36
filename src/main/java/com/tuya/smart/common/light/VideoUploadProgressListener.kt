/*
 * Converts upload byte progress into a whole-number percentage on the video bean and notifies only
 * when that percentage changes.
 */
package com.tuya.smart.common.light

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress.ProgressRequestListener

class VideoUploadProgressListener(
    private val context: ReactApplicationContext,
    private val videoBean: VideoBean
) : ProgressRequestListener {

    override fun onRequestProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        // A zero or negative length skips reporting and avoids dividing by zero. For example, 512
        // of 2048 bytes gives 25.
        if (contentLength > 0) {
            val percentage = (bytesWritten * 100 / contentLength).toInt()
            if (videoBean.progress != percentage) {
                videoBean.progress = percentage
                MediaUploadNotifier().notifyProgress(context, videoBean, 1)
            }
        }
    }

}
