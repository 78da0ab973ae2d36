/*
 * Holds a cloud video player for one device and a DeviceApi helper, and turns their asynchronous
 * results into handler messages built by MessageBuilder. The player is created during
 * construction, loses its P2P listener in onPause and is deinitialized together with the helper in
 * onDestroy.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.ipccamerasdk.msgvideo.ITYCloudVideo
import com.tuya.smart.camera.ipccamerasdk.msgvideo.TYCloudVideoPlayer
import com.tuya.smart.ipc.messagecenter.model.IMediaPlayerModel

abstract class CloudVideoModel(context: Context?, devId: String, handler: SafeHandler?) :
    BaseModel(context, handler), IMediaPlayerModel {

    var pageNum = 0

    private val requestHelper = DeviceApi()

    var cloudVideo: ITYCloudVideo? = null
        private set

    /**
     * Runs after the property initializers above it, so the cloudVideo set in initCloudDevice is
     * not overwritten by its declared null; placing this block above those declarations would
     * reset it.
     */
    init {
        initCloudDevice(devId)
    }

    override fun onDestroy() {
        cloudVideo?.deinitCloudVideo()
        requestHelper.onDestroy()
    }

    fun onPause() {
        cloudVideo?.removeOnDelegateP2PCameraListener()
    }

    fun onIndexChanged(position: Int) {
    }

    fun batchRemove(ids: String) {
        requestHelper.removeDevices(ids, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                // Message 11005 carries 1 on failure and 0 on success.
                mHandler.sendMessage(MessageBuilder.build(11005, 1))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                mHandler.sendMessage(MessageBuilder.build(11005, 0))
            }
        })
    }

    private fun initCloudDevice(devId: String) {
        cloudVideo = TYCloudVideoPlayer()
        cloudVideo?.createCloudDevice(
            ServiceLocator3.getApplication().cacheDir.path,
            devId,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    // Message 10099 carries 0 with the player's data string on success, or 1 with
                    // the error code on failure.
                    mHandler.sendMessage(MessageBuilder.build(10099, 0, data))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageBuilder.build(10099, 1, errCode))
                }

            })
    }
}
