/*
 * Builds the "more" menu for the current devId and delivers it through the callback that
 * requestMenu stores. loadMenus tries a group first, then a device, and appends entries through
 * the base class's add helpers in a fixed call order. Shared items and items for users where
 * isAdmin is false are trimmed. The finished list goes to refreshMenuList, and renderMenuList
 * forwards the rendered items to the stored callback.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.IMenuBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.util.ArrayList

/**
 * @ClassName MoreMenuPresenter
 * @Description 更多菜单加载和分发
 */
open class MoreMenuPresenter(ctx: Context) : BasePanelMoreSource(ctx) {

    /**
     * Set by requestMenu and read by renderMenuList; a later request replaces it, and while it is
     * null the rendered items are dropped.
     */
    private var callback: ITuyaResultCallback<List<IUIItemBean>>? = null

    var sourceName = "PanelMoreLocalSource"

    override fun requestMenu(callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        // Stored before loadMenus so that any rendering triggered during loading already finds
        // this callback.
        this.callback = callback;
        // 加载菜单
        loadMenus()
    }

    fun loadMenus() {
        // 加载菜单
        val menuBeanList = ArrayList<IMenuBean>()
        val mGroupBean = getGroupBean(devId)
        val mDeviceBean = getDeviceBean(devId)
        // A group match wins over a device with the same devId; if neither is found,
        // refreshMenuList still runs with an empty list.
        if (mGroupBean != null) {
            addGroupMenus(menuBeanList, mGroupBean, devPosition)
        } else if (mDeviceBean != null) {
            addDeviceMenus(menuBeanList, mDeviceBean, devPosition)
        }
        refreshMenuList(menuBeanList)
    }

    override fun renderMenuList(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }

    /**
     * 组装设备菜单数据
     */
    fun addDeviceMenus(menuBeanList: ArrayList<IMenuBean>, mDeviceBean: DeviceBean, devPosition: String?) {
        val isShared = mDeviceBean.isShare
        // A shared device gets only the shared-from, sync control, third control and offline
        // support entries; an owned device gets image, name and every device section.
        if (isShared) {
            addSharedMenus(menuBeanList, mDeviceBean, devPosition)
        } else {
            addDeviceImageAndPosition(menuBeanList, mDeviceBean.iconUrl, mDeviceBean.name)
            addDeviceBaseMenus(menuBeanList, mDeviceBean)
            addDeviceAdvancedMenus(menuBeanList, mDeviceBean)
            addDeviceExtraMenus(menuBeanList, mDeviceBean)
            addThirdControlMenu(menuBeanList, devId, MenuConfig.size24)
            addOfflineSupportMenu(menuBeanList, devId, MenuConfig.size27)
            addMigrationMenu(menuBeanList, MenuConfig.size61)
            addNetPoolMenu(menuBeanList, mDeviceBean, MenuConfig.size16)
        }
        // This tail runs for shared and owned devices alike.
        addOtherSection(menuBeanList, MenuConfig.size30)
        addEmptyItem(menuBeanList, 40, MenuConfig.size63)
        addShareDeleteMenu(menuBeanList, mDeviceBean, MenuConfig.size66)
    }

    /**
     * 设备基础菜单
     */
    fun addDeviceBaseMenus(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        addSyncControlMenu(menuBeanList, mDeviceBean, MenuConfig.size33)
        // Sync control is added for every user; the multi-control and link entries are added only
        // when isAdmin is true.
        val isAdmin = isAdmin
        if (!isAdmin) {
            return
        }
        addMultiControlLinkMenu(menuBeanList, mDeviceBean, MenuConfig.size39)
        addLinkMenu(menuBeanList, mDeviceBean, MenuConfig.size48)
    }

    /**
     * 设备高级菜单
     */
    fun addDeviceAdvancedMenus(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        // When isAdmin is false, none of the share, firmware update or group creation entries are
        // added.
        val isAdmin = isAdmin
        if (!isAdmin) {
            return
        }
        addShareMenu(menuBeanList, mDeviceBean, MenuConfig.size42)
        addFirmwareUpdateMenu(menuBeanList, mDeviceBean, MenuConfig.size60)
        addGroupCreateMenu(menuBeanList, mDeviceBean, MenuConfig.size45)
    }

    /**
     * 设备额外菜单
     */
    fun addDeviceExtraMenus(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        // 9.设备信息
        addDeviceInfoMenu(menuBeanList, mDeviceBean, MenuConfig.size15)
        // 10 加入场景
        addSceneMenu(menuBeanList, mDeviceBean, MenuConfig.size21A)
        addFeedbackMenu(menuBeanList, MenuConfig.size51)
        addShortcutMenu(menuBeanList, devId, MenuConfig.size54)
        addNetworkCheckMenu(menuBeanList, mDeviceBean, MenuConfig.size57)
    }

    /**
     * 组装分享设备菜单数据
     */
    fun addSharedMenus(
        menuBeanList: ArrayList<IMenuBean>, mDeviceBean: DeviceBean?,
        devPosition: String?
    ) {
        // When called for a shared group, mDeviceBean is null, so addSyncControlMenu receives null
        // here.
        addSharedFromMenu(menuBeanList, devPosition, true, MenuConfig.size32)
        addSyncControlMenu(menuBeanList, mDeviceBean, MenuConfig.size33)
        addThirdControlMenu(menuBeanList, devId, MenuConfig.size24)
        addOfflineSupportMenu(menuBeanList, devId, MenuConfig.size27)
    }

    /**
     * 组装群组菜单
     */
    fun addGroupMenus(menuBeanList: ArrayList<IMenuBean>, mGroupBean: GroupBean, devPosition: String?) {
        // A shared group reuses the shared block with no device bean; an owned group gets its
        // image, name and group entries instead.
        val isShare = mGroupBean.isShare
        if (isShare) {
            addSharedMenus(menuBeanList, null, devPosition)
        } else {
            addDeviceImageAndPosition(menuBeanList, mGroupBean.iconUrl, mGroupBean.name)
            addGroupAdvancedMenus(menuBeanList, mGroupBean)
        }
        addOtherSection(menuBeanList, MenuConfig.size30)
        addEmptyItem(menuBeanList, 40, MenuConfig.size63)
        // Groups add size66 through addGroupRemoveMenu, where devices use addShareDeleteMenu.
        addGroupRemoveMenu(menuBeanList, mGroupBean, MenuConfig.size66)
    }

    /**
     * 组设备高级菜单
     */
    fun addGroupAdvancedMenus(menuBeanList: MutableList<IMenuBean>, groupBean: GroupBean) {
        addGroupEditMenu(menuBeanList, groupBean, MenuConfig.size18)
        addGroupShareMenu(menuBeanList, groupBean, MenuConfig.size36)
        // 9. 群组的场景模式
        addSceneMenuIfSupported(menuBeanList, MenuConfig.size21B)
    }

}
