/*
 * Connects a multi-camera panel view to a MultiCameraModel. The init block reads the device ids,
 * camera uuid and home id from the intent and builds the model with mHandler, so the model's
 * results come back as Messages to handleMessage. handleMessage routes them by their what code to
 * view updates. User actions such as record, talk, snapshot, PTZ, focus, page fill and camera
 * selection go to the model, with storage or audio permission checked first. onPause stops talk
 * and recording, sets mute, deinitializes page 0 and drops pending messages. onDestroy then
 * destroys the model.
 */
package com.tuya.smart.common.light

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.camera.multipanel.R
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView
import com.syteno.stencil.utils.CheckPermissionUtils

class CameraMultiPanelPresenter(context: Context?, intent: Intent, var mView: ICameraMutliView) :
    BasePresenter(context) {
    /**
     * Set from the constructor argument in the init block, so it is null until init runs.
     * toggleTalk casts it to Activity, so it must be an Activity there.
     */
    var context: Context? = null
    /**
     * Has no initializer and is assigned once in init; every member below needs it.
     */
    var cameraController: MultiCameraModel
    /**
     * Both outcomes first stop the record refresh and re-enable the other controls. Only arg1 == 0
     * means success, and then obj must be the saved file path.
     */
    fun onRecordResult(message: Message) {
        mView.stopRecordRefresh()
        mView.otherControllerBtnEableByRecordState(true)
        if (message.arg1 == 0) {
            val filePath = message.obj as String
            val tips =
                context?.resources?.getString(R.string.ipc_video_saved_tips_android)
            mView.showSnapShotView(filePath, tips)
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed)
        }
    }

    /**
     * Unknown codes do nothing here and still go to super.handleMessage, whose result is returned.
     * For 2024 and 2017, arg1 == 0 marks success and obj holds the payload: an Int mute value or a
     * String snapshot path.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2023 -> mView.talkOver()
            2024 -> if (msg.arg1 == 0) {
                val value = msg.obj as Int
                mView.muteView(value)
            } else {
                mView.showToast(R.string.fail)
                mView.muteView()
            }
            3104 -> mView.initDataSuccess()
            2017 -> if (msg.arg1 == 0) {
                val SnapShotPath = msg.obj as String
                val snapShotTip =
                    context?.getString(R.string.ipc_screenshot_saved_tips_android)
                mView.showSnapShotView(SnapShotPath, snapShotTip)
            } else {
                mView.showToast(R.string.fail)
            }
            2018 -> onRecordFailed()
            2019 -> onRecordStarted()
            2020 -> onRecordResult(msg)
            // The preview tab is enabled only when arg1 is 0; code 10002 always disables it.
            10001 -> mView.isEnabledPreViewTab(
                msg.arg1 == 0
            )
            10002 -> mView.isEnabledPreViewTab(
                false
            )
            10003 -> onSleepMessage(msg)
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraController.onDestroy()
    }

    fun onPause() {
        // The null token removes every pending callback and message, so results queued before the
        // pause never reach the view.
        mHandler?.removeCallbacksAndMessages(null)
        cameraController.stopTalk(true)
        cameraController.stopRecording(true)
        cameraController.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
        cameraController.deinitPageCameras(0)
    }

    val currentDevId: String?
        get() = cameraController.getCurrentCamera()?.devId
    val subCameras: List<MutilCamera>
        get() = cameraController.getCameras()

    fun getCamerasByGroup(page: Int): List<MutilCamera>? {
        return cameraController.switchLayout(page)
    }

    /**
     * Reports the model's focus support, not any playback state.
     */
    val isPlaybackPaused: Boolean?
        get() = cameraController.isFocusSupported()
    /**
     * Reports the model's PTZ support.
     */
    val isLiveState: Boolean?
        get() = cameraController.isPtzSupported()

    /**
     * Acts only when requestPermission returns true for storage, using request code 10.
     * isRecording() must be non-null here. A new recording goes to a path built from the current
     * device id.
     */
    fun toggleRecord() {
        if (PermissionHelper.requestPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10,
                R.string.pps_open_storage
            )
        ) {
            if (cameraController.isRecording()!!) {
                cameraController.stopRecording(true)
            } else {
                val s = CameraFileNamer.createVideoPath(currentDevId)
                cameraController.startRecording(s)
            }
        }
    }

    /**
     * obj is compared by equality with each camera's devId. Every matching index is reported, so
     * duplicate ids give one sleepStatus call each.
     */
    fun onSleepMessage(message: Message) {
        val devId = message.obj
        val sublist = cameraController.getCameras()
        for (i in sublist.indices) {
            if (sublist[i].devId == devId) {
                mView.sleepStatus(i)
            }
        }
    }

    fun isIdEmpty(currentPage: Int): Boolean {
        return TextUtils.isEmpty(cameraController.getDevIdAt(currentPage))
    }

    fun openDevicePanel(currentPage: Int) {
        val devId = cameraController.getSafeDevId(currentPage)
        val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        bean?.let { DeviceNavigator.routeCamera(context, devId, it.uiType, it.uiName) }
    }

    /**
     * Calls the view only when a current camera exists. A null isPreview on that camera throws
     * NullPointerException rather than being skipped.
     */
    fun updatePreviewTab() {
        if (cameraController.getCurrentCamera() != null) {
            mView.updateTabLayout(cameraController.getCurrentCamera()?.isPreview ?: throw NullPointerException())
        }
    }
    val currentIndex: Int?
        get() = cameraController.currentIndex

    fun stopRecord() {
        cameraController.stopRecording(true)
    }

    fun onRecordFailed() {
        mView.stopRecordRefresh()
        mView.showToast(R.string.fail)
        mView.otherControllerBtnEableByRecordState(true)
    }

    fun stopTalkIfActive() {
        if (cameraController.isTalking() == true) {
            cameraController.stopTalk(true)
        }
    }

    /**
     * Only forwards to swapCurrentIndexColumn; talk state is not touched.
     */
    fun clearTalkState() {
        cameraController.swapCurrentIndexColumn()
    }

    /**
     * Only stops focus on the model.
     */
    fun syncCameraState() {
        cameraController.stopFocus()
    }

    /**
     * Only stops PTZ motion on the model.
     */
    fun resumePlay() {
        cameraController.stopPtz()
    }

    /**
     * After the storage permission check, takes a snapshot; it does not start a recording.
     */
    fun startRecordWithPermission() {
        if (PermissionHelper.requestPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10,
                R.string.pps_open_storage
            )
        ) {
            cameraController.snapshot()
        }
    }

    /**
     * If talking, stops. Otherwise, with RECORD_AUDIO granted, it starts talk and, when the mute
     * value is exactly 0, sets it to 1 for LIVE mode. Without the permission it only requests it
     * with code 11, and talk is not started.
     */
    fun toggleTalk() {
        if (cameraController.isTalking() == true) {
            cameraController.stopTalk(true)
        } else {
            val checkPermissionUtils =
                CheckPermissionUtils(context as Activity)
            if (checkPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                cameraController.startTalk()
                val muteValue = cameraController.getMuteValue()
                if (muteValue != null && muteValue == 0) {
                    cameraController.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
                }
            } else {
                PermissionHelper.requestPermission(
                    context,
                    Manifest.permission.RECORD_AUDIO,
                    11,
                    R.string.pps_open_recording
                )
            }
        }
    }

    /**
     * Only toggles mute on the model.
     */
    fun refreshCameras() {
        cameraController.toggleMute()
    }

    /**
     * Type 1 treats quality as an item index, four per page, starting at page 1. For example,
     * quality 5 gives 5 / 4 + 1 = 2, and quality 0 to 3 give page 1. Type 2 uses quality as the
     * page itself, and other types do nothing. Each branch deinitializes the page before filling
     * it.
     */
    fun setStreamQuality(quality: Int, type: Int) {
        if (type == 1) {
            val page = (quality / 4 + 1)
            cameraController.deinitPageCameras(page)
            cameraController.pageFill(page)
        } else if (type == 2) {
            cameraController.deinitPageCameras(quality)
            cameraController.pageFill(quality)
        }
    }

    fun controlPtz(direction: PTZDirection) {
        cameraController.startPtz(direction)
    }

    fun setFocus(focus: CameraFocus) {
        cameraController.setFocus(focus)
    }

    fun onRecordStarted() {
        mView.startRecordRefresh()
        mView.otherControllerBtnEableByRecordState(false)
    }

    val isRecordingActive: Boolean?
        get() = cameraController.isRecording()

    /**
     * Switches only when the target differs from the current index and returns whether it did.
     * previousIndex is read after selectCamera so the grid redraws both the old and the new item.
     */
    fun switchCamera(to: Int?): Boolean {
        val currentIndex = cameraController.currentIndex
        val needSwitch = to == null || currentIndex != to
        if (needSwitch) {
            cameraController.selectCamera(to)
            val deviceBean = cameraController.getCurrentCamera()?.deviceBean
            deviceBean?.name?.let { mView.updateTitleName(it) }

            val oldIndex = cameraController.previousIndex
            mView.updateMutliCameraGridViewByItem(oldIndex, to!!)
            mView.resetOperationView()
            cameraController.getCurrentCamera()?.isPreview?.let { mView.updateTabLayout(it) }
        } else {
            cameraController.getCurrentCamera()?.isPreview?.let { mView.updateTabLayout(it) }
        }
        return needSwitch
    }

    init {
        this.context = context
        val cameraIds = intent.getStringArrayListExtra("subDeviceIds")
        val libVersionUuid =
            intent.getStringExtra("extra_camera_uuid")
        // Defaults to 0 when the extra is absent.
        val homeId = intent.getLongExtra("homeId", 0)
        cameraController =
            MultiCameraModel(this.context, homeId, cameraIds, libVersionUuid, mHandler)
    }
}
