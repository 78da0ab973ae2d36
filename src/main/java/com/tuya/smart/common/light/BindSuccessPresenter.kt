/*
 * Drives the screen shown after devices are paired. It merges paired and failed devices into
 * display beans, records which room the user picks for each device, and sends those room
 * assignments. updateDeviceList fills devIds and the display list, then starts mesh clients.
 * selectDeviceInRoom records choices in devRoomMap and in the cached room list. addDevicesToRooms
 * sends one add request per entry; once every callback has arrived, onConfigResult either passes
 * devIds to the room binder or shows a failure dialog, and the binder's replies reach
 * handleMessage through mHandler.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.tuya.smart.activator.bind.success.R
import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean
import com.syteno.stencil.global.model.ISuccessCallback
import com.tuya.smart.activator.bind.success.mvp.contract.BindSuccessContract
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.light.home.sdk.TuyaLightSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.SigMeshBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class BindSuccessPresenter(private val context: Context, private val view: BindSuccessContract.View) : BasePresenter(),
    BindSuccessContract.Present {

    /**
     * Ids of successfully paired devices, kept without duplicates across calls to
     * buildConfigBeans; failed devices are never added here.
     */
    private val devIds: ArrayList<String> = ArrayList<String>()
    /**
     * Device id to chosen room id; as a map key, each device sits in at most one room, and a later
     * selection replaces the earlier one.
     */
    private val devRoomMap = HashMap<String, Long>()
    /**
     * Built with the presenter's mHandler, so its replies arrive in handleMessage.
     */
    private var roomBinder: RoomBindWorker? = RoomBindWorker(context, mHandler)
    /**
     * Gains one id each time the user confirms the failure dialog.
     */
    private val failedDevIds = ArrayList<String>()
    /**
     * Set once any failed device reports GUEST_NOT_SUPPORT_STRONG_BIND; nothing resets it.
     */
    private var guestNotSupportStrongBind = false
    /**
     * Last non-empty error text from a room add request; onConfigResult fills it with a count
     * message if it is still empty.
     */
    private var failMessage: String = ""
    /**
     * Counts callbacks in the current addDevicesToRooms run and is compared with devRoomMap.size
     * to spot the last one.
     */
    private var finishedCount = 0
    var isBlueMeshRegistered = false
    var isSigMeshRegistered = false
    /**
     * Filled by getRoomList on first use; selectDeviceInRoom edits these same beans in place.
     */
    private var roomList: List<RoomBaseBean>? = null
    /**
     * Holds the onDestroy of the current mesh device instance, so it can be released before a
     * replacement or in onDestroy; the next field does the same for Blue mesh.
     */
    private var sigMeshRelease: (() -> Unit)? = null
    private var blueMeshRelease: (() -> Unit)? = null

    /**
     * Successful devices come first, then failed ones, each id once. Example: devices A, B with
     * failures B, empty id, C give beans A, B, C, where B keeps its success data and the empty id
     * is dropped.
     */
    fun buildConfigBeans(
        devList: List<DeviceBean>,
        mFailureDevList: List<TyDeviceActiveLimitBean>
    ): java.util.ArrayList<DevConfigFacadeBean> {
        val mergeDevList = java.util.ArrayList<DevConfigFacadeBean>()
        val tyDevArrayMap = java.util.HashMap<String, DevConfigFacadeBean>()
        devList.forEach { bean ->
            if (!tyDevArrayMap.containsKey(bean.devId)) {
                val devBean = DevConfigFacadeBean().apply {
                    name = bean.name
                    iconUrl = bean.iconUrl
                    devId = bean.devId
                    devUUID = bean.uuid
                }
                mergeDevList.add(devBean)
                tyDevArrayMap.put(bean.devId, devBean)
            }

            if (!devIds.contains(bean.devId)) {
                devIds.add(bean.devId)
            }
        }
        mFailureDevList.forEach { bean ->
            val devId = bean.id
            // A device that both succeeded and failed is shown as succeeded, since its id is
            // already in the map.
            if (!TextUtils.isEmpty(devId) && !tyDevArrayMap.containsKey(devId)) {
                val devBean = DevConfigFacadeBean().apply {
                    name = bean.name
                    failStatus = bean.errorMsg
                    iconUrl = bean.iconUrl
                    this.devId = bean.id
                    errorCode = bean.errorCode
                    devUUID = bean.uuid
                }
                mergeDevList.add(devBean)
                tyDevArrayMap.put(bean.id, devBean)
                // Only failures that passed the check above can set the flag.
                if (TextUtils.equals(bean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")) {
                    guestNotSupportStrongBind = true
                }
            }
        }
        return mergeDevList
    }

    /**
     * Returns true for every message, including codes it does not act on.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // result of the room binding sent by the worker
            64 -> {
                // Expects obj to be a Result wrapping a Boolean; any other type throws
                // ClassCastException.
                val msgO = msg.obj as Result
                view.finishConfigDevsToRoom(msgO.obj as Boolean)
            }
            // room binding request failed
            65 -> {
                ToastUtil5.showStatusToast(context, context.getString(R.string.ty_ez_status_failed))
            }
        }
        return true
    }

    /**
     * Each release is nulled after running, so a repeated onDestroy does not call it twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        roomBinder?.onDestroy()
        sigMeshRelease?.invoke()
        sigMeshRelease = null
        blueMeshRelease?.invoke()
        blueMeshRelease = null
    }

    /**
     * errorCnt and failedId are locals shared by all callbacks, and only the callback that brings
     * finishedCount up to the map size calls onConfigResult. Example: three entries with one
     * failure call onConfigResult(1, thatId) after the third reply. With an empty map no request
     * is sent and onConfigResult is not reached.
     */
    override fun addDevicesToRooms() {
        val it: Iterator<*> = devRoomMap.entries.iterator()
        var errorCnt = 0
        var failedId = ""
        // Reset so a later run counts from zero.
        finishedCount = 0
        view.showButtonLoading(true)
        while (it.hasNext()) {
            val entry = it.next() as Map.Entry<*, *>
            val id = entry.key as String
            val roomId = (entry.value as Long)
            TuyaLightSdk.newRoomInstance(roomId).addDevice(id, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    ++errorCnt
                    ++finishedCount
                    failedId = id
                    if (!TextUtils.isEmpty(error)) {
                        failMessage = error
                    }
                    if (finishedCount == devRoomMap.size) {
                        // failedId is the last device whose request failed.
                        onConfigResult(errorCnt, failedId)
                    }
                }


                override fun onSuccess() {
                    ++finishedCount
                    if (finishedCount == devRoomMap.size) {
                        onConfigResult(errorCnt, failedId)
                    }
                }
            })
        }
    }

    /**
     * A null or empty list skips the binder and reports success straight to the view.
     */
    fun notifyDevicesAdded(devIds: List<String>?) {
        if (devIds != null && devIds.isNotEmpty()) {
            roomBinder?.bindDevices(devIds)
        } else {
            view.finishConfigDevsToRoom(true)
        }
    }

    /**
     * The view receives rooms and devices together; mesh clients start only after that.
     */
    override fun updateDeviceList(devList: List<DeviceBean>, mFailureDevList: List<TyDeviceActiveLimitBean>) {
        val rooms = getRoomList()
        val devices = buildConfigBeans(devList, mFailureDevList)
        view.onUpdateDevList(rooms, devices)
        startMeshClients(devList)
    }

    /**
     * Keeps devRoomMap and the rooms' deviceIdList in step. Selecting adds the device to the
     * target room and strips it from every other room; deselecting strips it from all rooms.
     * Example: device d listed in room 1 and selected for room 2 ends with devRoomMap[d] = 2 and
     * only room 2 listing d. A null devId throws at the !! below.
     */
    override fun selectDeviceInRoom(target: DeviceBaseBean, updateView: Boolean) {
        val roomId = target.roomId
        val devId = target.devId
        val isSelected = target.isChecked
        if (isSelected) {
            devRoomMap[devId!!] = roomId
        } else {
            if (devRoomMap.containsKey(devId!!)) {
                devRoomMap.remove(devId)
            }
        }

        // This is the cached list, so the edits below persist for later getRoomList calls.
        val rooms = getRoomList()
        rooms.forEach { room ->

            val deviceIds = room.deviceIdList
            if (room.roomId == roomId) {
                if (deviceIds != null) {
                    if (isSelected) {
                        if (!deviceIds.contains(devId)) {
                            deviceIds.add(devId)
                        }
                    } else {
                        if (deviceIds.contains(devId)) {
                            deviceIds.remove(devId)
                        }
                    }
                } else {
                    // A room with no list gets a new one only when selecting; deselecting has
                    // nothing to remove.
                    if (isSelected) {
                        val deviceList = arrayListOf<String>()
                        deviceList.add(devId)
                        room.deviceIdList = deviceList
                    }
                }
            } else { // Not the same room of bond devices. Remove devices from these rooms.
                deviceIds?.let {
                    if (it.contains(devId)) {
                        it.remove(devId)
                    }
                }
            }

        }
        if (updateView) {
            view.onUpdateRoomList(rooms)
        }
    }

    /**
     * The callback gets the new name only on success; on error only a toast with the SDK message
     * appears.
     */
    override fun renameDevice2(devId: String, titleName: String, callback: ISuccessCallback) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(titleName, object : IResultCallback {
            override fun onError(code: String, error: String) {
                ToastUtil5.showToast(
                    context,
                    context.getString(R.string.fail) + " " + error
                )
            }

            override fun onSuccess() {
                callback.onSuccess(titleName)
                ToastUtil5.showToast(
                    context,
                    context.getString(R.string.success)
                )
            }
        });
    }

    /**
     * devId is the last failed device and is recorded only if the user confirms. On success, all
     * of devIds, not just devices with a room choice, go to the room binder.
     */
    private fun onConfigResult(errorCnt: Int, devId: String) {
        view.showButtonLoading(false)
        if (errorCnt == 0) {
            notifyDevicesAdded(devIds)
        } else {
            if (TextUtils.isEmpty(failMessage)) {
                // Used only when no callback supplied error text; the format receives errorCnt.
                failMessage = String.format(
                    context.getString(R.string.ty_config_dev_fialed_count),
                    errorCnt
                )
            }

            // Requires context to be an Activity, otherwise the cast throws. Cancel does nothing,
            // leaving the screen as it is.
            FamilyDialogUtils.showConfirmCancel(
                (context as Activity),
                context.getString(R.string.ty_simple_confirm_title),
                failMessage, object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        failedDevIds.add(devId)
                        view.finishConfigDevsFailed()
                    }

                    override fun onCancelClick() {
                    }
                })
        }
    }

    /**
     * Loads once; an empty list from a failed load is cached too, so no later call retries.
     */
    fun getRoomList(): List<RoomBaseBean> {
        if (roomList == null) {
            roomList = loadRoomList()
        }
        return roomList!!
    }

    /**
     * Any exception, or a null list from the data source, yields an empty list. Only roomId and
     * name are copied.
     */
    private fun loadRoomList(): List<RoomBaseBean> {
        return try {
            val homeId = DeviceActiveManager.getInstance().homeId
            val dataSource = TuyaHomeSdk.getDataInstance()
            val rooms = dataSource.getHomeRoomList(homeId)
                ?: return ArrayList<RoomBaseBean>()
            rooms.map {
                RoomBaseBean().apply {
                    roomId = it.roomId
                    roomName = it.name
                }
            }

        } catch (ex: Exception) {
            ArrayList<RoomBaseBean>()
        }
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    override fun getDevIds(): ArrayList<String> = devIds

    fun getFailedDevIds(): ArrayList<String> = failedDevIds

    fun isGuestNotSupportStrongBind() = guestNotSupportStrongBind

    /**
     * True when no device has a room selected.
     */
    override fun isDevRoomMapEmpty() = devRoomMap.isEmpty()

    /**
     * Checks each device's cached bean; a device marked Blue mesh is not also counted as Sig mesh,
     * and devices missing from the cache are ignored. For each kind found, it starts the client
     * for the home's first mesh of that kind and registers a listener that sets the matching flag.
     */
    fun startMeshClients(devList: List<DeviceBean>) {
        var hasBlueMeshDevice = false
        var hasSigMeshDevice = false
        devList.forEach {
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it.devId)
            if (null != deviceBean) {
                if (deviceBean.isBlueMesh) {
                    hasBlueMeshDevice = true
                } else if (deviceBean.isSigMesh) {
                    hasSigMeshDevice = true
                }
            }
        }

        // The flag turns true only after a listener sees at least one online device. Until then,
        // each call starts the client again and replaces the previous listener.
        if (!isSigMeshRegistered && hasSigMeshDevice) {
            val homeId = DeviceActiveManager.getInstance().homeId
            // A zero home id skips Sig mesh startup but still lets the Blue mesh check run.
            if (homeId != 0L) {
                val home = TuyaHomeSdk.newHomeInstance(homeId);
                if (home == null || home.homeBean == null) {
                    // Returns from the whole method, so the Blue mesh branch is skipped too.
                    return;
                }

                val meshList = home.homeBean?.sigMeshList
                var mesh: SigMeshBean? = null
                if (meshList != null && meshList.isNotEmpty()) {
                    mesh = meshList.get(0)
                }

                if (mesh != null) {
                    TuyaHomeSdk.getTuyaSigMeshClient().startClient(mesh)

                    val sigDevice = TuyaHomeSdk.newSigMeshDeviceInstance(mesh.meshId)
                    // The previous instance is released before the new one replaces it.
                    sigMeshRelease?.invoke()
                    sigMeshRelease = { sigDevice.onDestroy() }

                    sigDevice.registerMeshDevListener(object : MeshDevListenerAdapter() {
                        override fun onStatusChanged(onlineDevIds: List<String>?, offlineDevIds: List<String>?, meshId: String?) {
                            if (onlineDevIds != null && onlineDevIds.isNotEmpty()) {
                                isSigMeshRegistered = true
                            }
                        }
                    })
                }
            }
        }

        if (!isBlueMeshRegistered && hasBlueMeshDevice) {
            val homeId = DeviceActiveManager.getInstance().homeId
            if (homeId == 0L) {
                return
            }

            val home = TuyaHomeSdk.newHomeInstance(homeId)
            if (home == null || home.homeBean == null) {
                return
            }

            // Only the first mesh of the home is used.
            val meshList = home.homeBean?.meshList
            var mesh: BlueMeshBean? = null
            if (meshList != null && meshList.isNotEmpty()) {
                mesh = meshList.get(0)
            }

            if (mesh != null) {
                TuyaHomeSdk.getTuyaBlueMeshClient().startClient(mesh)
                val blueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(mesh.meshId)
                blueMeshRelease?.invoke()
                blueMeshRelease = { blueMeshDevice.onDestroy() }
                blueMeshDevice.registerMeshDevListener(object : MeshDevListenerAdapter() {
                    override fun onStatusChanged(onlineDevIds: List<String>?, offlineDevIds: List<String>?, meshId: String?) {
                        if (onlineDevIds != null && onlineDevIds.isNotEmpty()) {
                            isBlueMeshRegistered = true
                        }
                    }
                })
            }

        }
    }

}
