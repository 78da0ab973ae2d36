/*
 * Keeps a home's device and group list in step with device-service events, and sends user
 * reorderings or room moves to the light SDK, reporting outcomes through BaseModel result codes.
 * Construction looks up the family and device services, reads the current home id and registers a
 * listener, which onDestroy unregisters. Device and group additions, removals and renames all lead
 * to reloadHomeData, which refreshes the shared FamilyHomeDataManager and reports code 3 once its
 * data is ready. Sorting and moving share one callback that dismisses the progress dialog and
 * reports code 1 or 2.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.device.management.model.IDeviceManagementModel
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.homepage.view.bean.Style
import com.tuya.smart.interior.enums.BizParentTypeEnum
import com.tuya.smart.light.home.sdk.TuyaLightSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

class DeviceManagementModel(ctx: Context, handler: SafeHandler) :
    BaseModel(ctx, handler),
    IDeviceManagementModel {
    /**
     * Null when no family service is registered, in which case refreshHome does nothing.
     */
    var familyService: AbsFamilyService? = null
    var deviceService: AbsDeviceService? = null
    /**
     * Falls back to zero when the family service is missing; refreshHome treats zero as no home.
     */
    var homeId: Long = 0
    /**
     * Filled lazily by getListStyle and then kept for the life of the model.
     */
    @JvmField
    var listStyle: Style? = null
    /**
     * Share events are ignored; every other event reloads home data so the list reflects the
     * change.
     */
    val deviceServiceListener: OnDeviceServiceListener = object : OnDeviceServiceListener {
        override fun onShareGroupChanged(groupBeans: List<GroupBean>) {
        }

        override fun onShareFamilyRemoved() {
        }

        override fun onShareDeviceChanged(deviceBeans: List<DeviceBean>) {
        }

        override fun onDeviceRemoved(devId: String) {
            notifyHomeChanged()
        }

        override fun onGroupNameChanged(groupId: Long, newName: String) {
            notifyHomeChanged()
        }

        override fun onDevicesAdd(devIds: List<String>?, supportDpsSort: Boolean) {
            notifyHomeChanged()
        }

        override fun onDeviceNameChanged(deviceId: String, newName: String) {
            notifyHomeChanged()
        }

        override fun onGroupAdd(groupId: Long) {
            notifyHomeChanged()
        }

        override fun onGroupDissolved(groupId: Long) {
            notifyHomeChanged()
        }
    }
    /**
     * Used by both sortDevicesInHome and moveItemsToRoom, so either one ends in code 1 on success
     * or code 2 with the SDK's error code and message.
     */
    val sortResultCallback: IResultCallback = object : IResultCallback {
        override fun onError(errorCode: String, errorMsg: String) {
            ProgressDialogHelper.dismiss()
            resultError(getSortErrorCode(), errorCode, errorMsg)
        }

        override fun onSuccess() {
            ProgressDialogHelper.dismiss()
            resultSuccess(getDeviceSortSuccessCode(), null)
        }
    }

    open fun getSortErrorCode(): Int {
        return 2
    }

    open fun getHomeLoadSuccessCode(): Int {
        return 3
    }

    open fun getDeviceSortSuccessCode(): Int {
        return 1
    }

    override fun onDestroy() {
        deviceService?.unregisterDeviceServiceListener(deviceServiceListener)
    }

    /**
     * Runs after the property initializers above it, so deviceServiceListener already exists when
     * it is registered.
     */
    init {
        familyService = ServiceLocator.getInstance().getService(
            AbsFamilyService::class.java.getName()
        )
        homeId = familyService?.getCurrentHomeId() ?: 0L
        deviceService = ServiceLocator.getInstance().getService<AbsDeviceService>(
            AbsDeviceService::class.java.getName()
        )
        deviceService?.registerDeviceServiceListener(deviceServiceListener)
    }

    /**
     * Also does nothing when the SDK returns no home bean for the id.
     */
    fun refreshHome() {
        if (familyService == null || homeId == 0L) return
        val homeBean: ITuyaHome = TuyaLightSdk.newHomeInstance(homeId)
        val ownerHomeBean = homeBean.homeBean
        if (ownerHomeBean != null) {
            reloadHomeData(ownerHomeBean)
        }
    }

    /**
     * Code 3 is posted to the IO executor from the data-ready callback, so it reaches listeners
     * off the caller's thread.
     */
    fun reloadHomeData(homeBean: HomeBean?) {
        FamilyHomeDataManager.getInstance().refreshHomeData(null as Runnable?)
        FamilyHomeDataManager.getInstance().runWhenDataReady(Runnable {
            ThreadSchedulers.getIoExecutor().execute(Runnable {
                resultSuccess(getHomeLoadSuccessCode(), null)
            })
        })
    }

    /**
     * Each device-service event starts a full refresh.
     */
    fun notifyHomeChanged() {
        reloadHomeData(TuyaLightSdk.getDataInstance().getHomeBean(homeId))
    }

    // -1 and -2 are the virtual rooms that are sorted inside the home
    fun sortItems(devList: List<HomeItemUIBean>, roomId: Long?) {
        if (roomId == null) {
            sortDevicesInHome(devList)
        } else if (roomId == -1L) {
            sortDevicesInHome(devList)
        } else if (roomId == -2L) {
            sortDevicesInHome(devList)
        } else {
            moveItemsToRoom(devList, roomId)
        }
    }

    fun getHomeItems(): List<HomeItemUIBean> {
        return FamilyHomeDataManager.getInstance().uiBeanList
    }

    /**
     * A cached style name is parsed with Style.valueOf, which throws if the stored text matches no
     * constant. Otherwise the style comes from the item count and is saved: 11 items give
     * TYPE_MULTI, 10 or fewer give TYPE_FEW.
     */
    fun getListStyle(): Style? {
        if (listStyle == null) {
            val cached = cachedListType
            if (!TextUtils.isEmpty(cached)) {
                listStyle = Style.valueOf(cached!!)
            } else {
                listStyle = if (getHomeItems().size > 10) Style.TYPE_MULTI else Style.TYPE_FEW
                saveListStyle(listStyle!!)
            }
        }
        return listStyle
    }

    val cachedListType: String?
        get() = PreferenceStore2.getString2("home_list_type")

    fun saveListStyle(listType: Style) {
        PreferenceStore2.putString2("home_list_type", listType.name)
    }

    /**
     * List order is kept, so each bean's position in the request matches its position in
     * deviceList. Groups take their id from extractGroupId, and devices take theirs from
     * stripDevPrefix.
     */
    fun sortDevicesInHome(deviceList: List<HomeItemUIBean>) {
        val beans: MutableList<DeviceAndGroupInHomeBean> = ArrayList<DeviceAndGroupInHomeBean>()
        for (itemUIBean in deviceList) {
            val bean = DeviceAndGroupInHomeBean()
            if (itemUIBean.isGroup) {
                bean.bizId = extractGroupId(itemUIBean.getId()).toString()
                bean.bizType = BizParentTypeEnum.GROUP.type
            } else {
                bean.bizId = stripDevPrefix(itemUIBean.getId())
                bean.bizType = BizParentTypeEnum.DEVICE.type
            }
            beans.add(bean)
        }
        val homeBean: ITuyaHome = TuyaLightSdk.newHomeInstance(homeId)
        homeBean.sortDevInHome(homeId.toString(), beans, sortResultCallback)
    }

    /**
     * Builds the same id and type pairs as sortDevicesInHome, but in the room bean's fields, and
     * sends them to the target room.
     */
    fun moveItemsToRoom(items: List<HomeItemUIBean>, roomId: Long) {
        val beans: MutableList<DeviceAndGroupInRoomBean> = ArrayList()
        for (itemUIBean in items) {
            val bean = DeviceAndGroupInRoomBean()
            if (itemUIBean.isGroup) {
                bean.id = extractGroupId(itemUIBean.getId()).toString()
                bean.type = BizParentTypeEnum.GROUP.type
            } else {
                bean.id = stripDevPrefix(itemUIBean.getId())
                bean.type = BizParentTypeEnum.DEVICE.type
            }
            beans.add(bean)
        }
        TuyaLightSdk.newRoomInstance(roomId).moveDevGroupListFromRoom(beans, sortResultCallback)
    }

    companion object
}
