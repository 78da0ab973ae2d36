/*
 * Backs a multi-camera panel that shows cameras in pages of four cells and sends playback controls
 * to whichever cell is focused. At construction it registers for camera notify events and builds
 * the camera list on an io thread. The list comes either from the given device ids in their order
 * or from a home's devices whose category is "sp", sorted. The list is then padded to a multiple
 * of four, and the second and third cells of each group are swapped. Recording, talk, mute,
 * snapshot, PTZ and focus go to the focused camera, and results come back as numbered handler
 * messages. The cameras list is shared by the loader thread and destroyCameras, which both lock on
 * it.
 */
package com.tuya.smart.common.light

import android.annotation.SuppressLint
import android.content.Context
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.model.IMutliPanelModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * A non-empty deviceIds takes precedence over homeId, and initialDevId only picks the first
 * focused cell when the list is built from the home.
 */
class MultiCameraModel(
    context: Context?,
    @JvmField var homeId: Long,
    @JvmField var deviceIds: List<String>?,
    @JvmField var initialDevId: String?,
    handler: SafeHandler?
) : BaseModel(context, handler), IMutliPanelModel, CameraNotifyEvent {

    /**
     * Real cells followed by padding cells; after loadCameras its size is a multiple of four
     * unless it is empty, and it holds the swapped order that swapColumns produces.
     */
    @JvmField var cameras = mutableListOf<MutilCamera>()
    /**
     * Padding cells added by loadCameras, kept so switchLayout can take them out of cameras and
     * put them back.
     */
    @JvmField var paddingCameras = mutableListOf<MutilCamera>()
    /**
     * Cells of the page last passed to pageFill; deinitPageCameras acts on this list.
     */
    @JvmField var pageCameras = mutableListOf<MutilCamera>()
    @JvmField var currentCamera: MutilCamera? = null
    /**
     * Set by selectCamera to the index held before the change.
     */
    @JvmField var previousIndex = 0
    @JvmField var currentIndex = 0
    /**
     * True when the list was built from deviceIds; the first cell is then focused.
     */
    @JvmField var fromDeviceList = false
    /**
     * Holds the loading subscription so onDestroy can cancel it.
     */
    @JvmField val disposables = CompositeDisposable()

    init {
        TuyaSmartSdk.getEventBus().register(this)
        initData()
    }

    /**
     * Runs loadCameras on an io thread, then posts 3104 on the main thread. An exception is
     * printed and swallowed, so no onNext is emitted and 3104 is not sent in that case.
     */
    @SuppressLint("CheckResult")
    fun initData() {
        val disposable = Observable
            .create<String> { e ->
                try {
                    // Holding the cameras lock keeps destroyCameras from clearing the list in the
                    // middle of a load.
                    synchronized(cameras) {
                        // Skips loading if the subscription was already disposed, for example when
                        // onDestroy ran before the io thread started.
                        if (!e.isDisposed) loadCameras()
                    }
                    e.onNext("init data Success")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mHandler.sendEmptyMessage(3104) }

        disposables.add(disposable)
    }

    override fun getCameras(): List<MutilCamera> = cameras

    /**
     * Appends real cells, then pads, swaps and picks the focused cell. initData calls it with the
     * cameras lock held.
     */
    fun loadCameras(): List<MutilCamera> {
        if (!deviceIds.isNullOrEmpty()) {
            fromDeviceList = true
            val ids = deviceIds!!
            for (i in ids.indices) {
                val device = TuyaHomeSdk.getDataInstance().getDeviceBean(ids[i])
                val multiCamera = MutilCamera().apply {
                    deviceBean = device
                    channelId = i
                }
                cameras.add(multiCamera)
            }

            if (cameras.size == 0) return cameras
        } else {
            fromDeviceList = false
            if (homeId == 0L) {
                // A homeId of 0 is replaced by the family id, and the field keeps the new value.
                homeId = FamilyServiceHolder.getFamilyId()
            }

            val home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)
            val deviceList = home?.getDeviceList()
            if (deviceList != null && deviceList.size > 0) {
                for (i in deviceList.indices) {
                    val device = deviceList[i]
                    // channelId is the index in the home's full device list, so it can have gaps;
                    // for example, matches at positions 0 and 2 give channelIds 0 and 2.
                    if ("sp" == device?.productBean?.category) {
                        val multiCamera = MutilCamera().apply {
                            deviceBean = device
                            channelId = i
                        }
                        cameras.add(multiCamera)
                    }
                }
            }

            // With no matching device, the list stays empty with no padding, and currentCamera
            // stays null.
            if (cameras.size == 0) return cameras

            // Only the home-derived list is sorted; deviceIds order is kept as given.
            CameraListSorter.sort(cameras)
        }

        // Pad the list with empty cells so every page holds four cameras
        val emptyCount = 4 - (cameras.size % 4)
        // Example: 6 cameras give 6 % 4 = 2, so emptyCount is 2 and the list grows to 8. With 8
        // cameras, emptyCount is 4, which means no padding.
        if (emptyCount != 4) {
            for (i in 1..emptyCount) {
                val empty = MutilCamera().apply {
                    desplayOrder = cameras.size
                }
                paddingCameras.add(empty)
            }
            cameras.addAll(paddingCameras)
        }

        // Runs after padding so the last group is full and both swapped indexes exist. Swapping
        // the same pair again, as switchLayout does, restores the order.
        swapColumns(3, 2)

        // From deviceIds, the first cell is focused. Otherwise each cell's devId is matched
        // against initialDevId, and cameras[0] is chosen when initialDevId is null; if nothing
        // matches, currentCamera stays null.
        if (fromDeviceList) {
            currentCamera = cameras[0]
            currentIndex = 0
        } else if (cameras.isNotEmpty()) {
            for (i in cameras.indices) {
                val targetDevId = initialDevId
                if (targetDevId == null) {
                    currentCamera = cameras[0]
                    break
                }

                if (targetDevId == cameras[i].devId) {
                    currentCamera = cameras[i]
                    currentIndex = i
                    break
                }
            }
        }

        currentCamera?.isFocused = true
        return cameras
    }

    // Swaps the two given positions (counted back from the end of each group of four) in every group
    fun swapColumns(col1: Int, col2: Int) {
        // rows counts whole groups of four. With 8 cells and (3, 2), it swaps indexes 1 and 2,
        // then 5 and 6.
        val rows = cameras.size / 4
        for (i in 1..rows) {
            Collections.swap(
                cameras,
                i * 4 - col1,
                i * 4 - col2
            )
        }
    }

    /**
     * An out-of-range index gives null here, while getDevIdAt gives an empty string.
     */
    override fun getSafeDevId(index: Int?): String? =
        if (index!! >= 0 && index < cameras.size) cameras[index].devId else null

    override fun getCurrentIndex(): Int = currentIndex

    override fun getDevIdAt(index: Int?): String? =
        if (index != null && cameras.size > index && index >= 0) cameras[index].devId else ""

    /**
     * Records the focused camera to videoPath. isRecording follows the callback result, with 2019
     * posted on success and 2018 on failure.
     */
    override fun startRecording(videoPath: String) {
        System.currentTimeMillis()
        currentCamera?.cameraP2P?.startRecordLocalMp4(
            videoPath,
            mContext,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    currentCamera?.isRecording = true
                    mHandler.sendEmptyMessage(2019)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    currentCamera?.isRecording = false
                    mHandler.sendEmptyMessage(2018)
                }
            }
        )
    }

    /**
     * page is 1-based: cell i belongs to page i / 4 + 1, so page 2 collects indexes 4 to 7. A page
     * below 1 or past the end leaves pageCameras empty.
     */
    override fun pageFill(page: Int) {
        pageCameras.clear()
        for (i in cameras.indices) {
            if ((i / 4) + 1 == page) {
                pageCameras.add(cameras[i])
            }
        }
    }

    /**
     * Acts on the cells gathered by the last pageFill call.
     */
    override fun deinitPageCameras(page: Int) {
        for (i in pageCameras.indices) {
            pageCameras[i].deinit()
        }
    }

    override fun getPreviousIndex(): Int = previousIndex

    /**
     * Disposing the load subscription stops 3104 from being posted after the cameras are
     * destroyed.
     */
    override fun onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this)
        disposables.dispose()
        destroyCameras()
    }

    override fun isTalking(): Boolean? = currentCamera?.cameraP2P?.isTalking
    /**
     * Posts 2022 on success and 2021 on failure; stopTalk also posts 2021 when it fails.
     */
    override fun startTalk() {
        currentCamera?.cameraP2P?.startAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                mHandler.sendEmptyMessage(2022)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendEmptyMessage(2021)
            }
        })
    }

    override fun isRecording(): Boolean? = currentCamera?.isRecording

    /**
     * Does nothing unless the focused camera is recording. isRecording is cleared on both success
     * and failure. t only decides whether 2020 is posted, with 0 and the callback data on success
     * or 1 on failure.
     */
    override fun stopRecording(t: Boolean) {
        if (currentCamera?.isRecording == true) {
            currentCamera?.cameraP2P?.stopRecordLocalMp4(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    currentCamera?.isRecording = false
                    if (t) {
                        mHandler.sendMessage(MessageFactory.create(2020, 0, data))
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    currentCamera?.isRecording = false
                    if (t) {
                        mHandler.sendMessage(MessageFactory.create(2020, 1))
                    }
                }
            })
        }
    }

    override fun getMuteValue(): Int? = currentCamera?.muteValue

    override fun getCurrentCamera(): MutilCamera? = currentCamera

    override fun isPtzSupported(): Boolean? = currentCamera?.isSupportPTZ
    override fun isFocusSupported(): Boolean? = currentCamera?.isSupportFocus

    /**
     * PTZ and focus calls do nothing while no camera is focused.
     */
    override fun startPtz(direction: PTZDirection) {
        currentCamera?.startPtz(direction)
    }

    override fun stopPtz() {
        currentCamera?.stopPtz()
    }

    override fun setFocus(value: CameraFocus) {
        currentCamera?.setFocus(value)
    }

    override fun stopFocus() {
        currentCamera?.stopFocus()
    }

    /**
     * A null value returns without calling the camera. The mute value parsed from data, not the
     * requested one, is stored and sent with 2024.
     */
    override fun setMute(playmode: ICameraP2P.PLAYMODE?, value: Int?) {
        val mute = value ?: return
        currentCamera?.cameraP2P?.setMute(playmode, mute, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                val actualMute = data.toInt()
                currentCamera?.muteValue = actualMute
                mHandler.sendMessage(MessageFactory.create(2024, 0, actualMute))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageFactory.create(2024, 1))
            }
        })
    }

    /**
     * Flips between 1 and 0: a stored value of 1 requests 0, and any other value requests 1.
     * Returns early when there is no focused camera or no stored muteValue. It always uses LIVE
     * mode.
     */
    override fun toggleMute() {
        var mute = 1
        val currentMute = currentCamera?.muteValue ?: return

        if (currentMute == 1) {
            mute = 0
        }

        currentCamera?.cameraP2P?.setMute(
            ICameraP2P.PLAYMODE.LIVE,
            mute,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    val muted = data.toInt()
                    currentCamera?.muteValue = muted
                    mHandler.sendMessage(MessageFactory.create(2024, 0, muted))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageFactory.create(2024, 1))
                }
            }
        )
    }

    // Moves the current index to the position it takes after the second and third cell of a page are swapped
    override fun swapCurrentIndexColumn() {
        // Example: index 5 (5 % 4 = 1) becomes 6, and index 6 becomes 5; indexes 4 and 7 stay put.
        // Running it twice restores the index.
        if (currentIndex % 4 == 1) {
            currentIndex += 1
        } else if (currentIndex % 4 == 2) {
            currentIndex -= 1
        }
    }

    /**
     * Mode 2 undoes the swap and then drops the padding, so every group is still full when it is
     * swapped. Any other mode appends the padding first, so the last group is full before swapping
     * again.
     */
    override fun switchLayout(mode: Int): List<MutilCamera>? {
        return if (mode == 2) {
            swapColumns(2, 3)
            cameras.removeAll(paddingCameras)
            cameras
        } else {
            cameras.addAll(paddingCameras)
            swapColumns(3, 2)
            cameras
        }
    }

    /**
     * The file name is built from the focused camera's devId. 2017 carries 0 and the callback data
     * on success, or 1 on failure.
     */
    override fun snapshot() {
        val currentDevId = currentCamera?.devId
        val currentPhotoPath = CameraFileNamer.buildFileName(currentDevId)

        currentCamera?.cameraP2P?.snapshot(
            currentPhotoPath,
            mContext,
            ICameraP2P.PLAYMODE.LIVE,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    mHandler.sendMessage(MessageFactory.create(2017, 0, data))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageFactory.create(2017, 1))
                }
            }
        )
    }

    /**
     * The old cell loses focus, gets muteValue 1 and has its operations reset before focus moves.
     * Only an in-range index replaces currentCamera.
     */
    override fun selectCamera(index: Int?) {
        previousIndex = currentIndex
        currentIndex = index!!
        currentCamera?.isFocused = false

        currentCamera?.muteValue = 1
        currentCamera?.resetOperation()

        if (index < cameras.size && index >= 0) {
            currentCamera = cameras[index]
            currentCamera?.isFocused = true
        }
    }

    /**
     * t decides whether any message is posted: 2023 on success, 2021 on failure.
     */
    override fun stopTalk(t: Boolean) {
        currentCamera?.cameraP2P?.stopAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                if (t) {
                    mHandler.sendEmptyMessage(2023)
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (t) {
                    mHandler.sendEmptyMessage(2021)
                }
            }
        })
    }

    /**
     * A preview start posts 10001 with 0 when status is 1, and 1 otherwise. A connect stop posts
     * 10002 with the event data. A sleep posts 10003 with the devId. Other actions are ignored.
     */
    override fun onEventMainThread(cameraNotifyModel: CameraNotifyModel?) {
        val model = cameraNotifyModel ?: return
        when (model.action) {
            CameraNotifyModel.ACTION.NVR_PREVIEW -> {
                if (model.subAction === CameraNotifyModel.SUB_ACTION.START) {
                    if (model.status == 1) {
                        mHandler.sendMessage(MessageFactory.create(10001, 0))
                    } else {
                        mHandler.sendMessage(MessageFactory.create(10001, 1))
                    }
                }
            }

            CameraNotifyModel.ACTION.CONNECT -> {
                if (model.subAction === CameraNotifyModel.SUB_ACTION.STOP) {
                    mHandler.sendMessage(
                        MessageFactory.create(
                            10002,
                            model.data
                        )
                    )
                }
            }

            CameraNotifyModel.ACTION.SLEEP -> {
                mHandler.sendMessage(MessageFactory.create(10003, model.devId))
            }

            else -> {
            }
        }
    }

    /**
     * Runs under the cameras lock so it cannot overlap a load started by initData. An exception is
     * printed, and the list is cleared either way.
     */
    override fun destroyCameras() {
        synchronized(cameras) {
            try {
                for (camera in cameras) {
                    camera.destroyCamera()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            cameras.clear()
        }
    }
}
