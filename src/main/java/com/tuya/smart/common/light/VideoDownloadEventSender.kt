/*
 * Builds a React Native event map from a video download bean and emits it to JavaScript as
 * videoDownloadProgress. Every event carries code and batchTaskId. Code 1 adds progress, code 0
 * adds a success map with videoUri, and code 2 adds an error map with errorCode and errorMessage.
 */
package com.tuya.smart.common.light

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean

class VideoDownloadEventSender {
    // code: 0 = success, 1 = progress, 2 = error
    fun sendDownloadProgress(context: ReactApplicationContext, videoBean: VideoDownLoadBean, code: Int) {
        val resultWritableMap: WritableMap = Arguments.createMap()
        resultWritableMap.putInt("code", code)
        resultWritableMap.putString("batchTaskId", videoBean.taskId)
        // Any other code sends only code and batchTaskId, and the bean's error is read only for
        // code 2.
        when (code) {
            1 -> {
                resultWritableMap.putInt("progress", videoBean.progress)
            }

            0 -> {
                val successResultMap = Arguments.createMap()
                successResultMap.putString("videoUri", videoBean.videoUri)
                resultWritableMap.putMap("success", successResultMap)
            }

            2 -> {
                val errorResultMap = Arguments.createMap()
                errorResultMap.putString("errorCode", videoBean.error.errorCode)
                errorResultMap.putString(
                    "errorMessage",
                    videoBean.error.errorMsg
                )
                resultWritableMap.putMap("error", errorResultMap)
            }
        }
        EventEmitter.sendEvent(
            context,
            "videoDownloadProgress",
            resultWritableMap
        )
    }
}
