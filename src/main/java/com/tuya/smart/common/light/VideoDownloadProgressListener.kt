/*
 * Converts byte counts from a video download into whole percentages on the shared
 * VideoDownLoadBean. It sends a progress event only when that percentage changes.
 */
package com.tuya.smart.common.light

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download.ProgressListener

class VideoDownloadProgressListener(
    val context: ReactApplicationContext,
    val videoBean: VideoDownLoadBean
) : ProgressListener {
    override fun onProgress(downloadBytes: Long, totalBytes: Long, done: Boolean) {
        // An unknown or zero total skips reporting and avoids division by zero.
        if (totalBytes > 0) {
            // Integer arithmetic truncates, so 499 of 1000 bytes gives 49.
            val progress = (downloadBytes * 100 / totalBytes).toInt()
            // Repeated callbacks at the same percentage send no duplicate events.
            if (videoBean.progress != progress) {
                videoBean.progress = progress

                // 发送事件
                VideoDownloadEventSender().sendDownloadProgress(context, videoBean, 1)
            }
        }
    }

}
