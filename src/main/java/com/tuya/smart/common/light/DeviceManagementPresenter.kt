/*
 * Drives a device-management screen: it tracks which home items are checked for removal, passes
 * results from the model to the fragment, and narrows the home's item list to one room. The model
 * is built with this presenter's mHandler, so its outcomes come back as messages to handleMessage.
 * Each check or uncheck updates the title and the remove button. Removal runs from the confirm
 * dialog through removeCheckedDevices into the remove manager's callbacks. onDestroy must be
 * called to release the model as well.
 */
package com.tuya.smart.common.light

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.device.management.R
import com.tuya.smart.homepage.device.management.manager.MultiDeviceAndGroupRemoveManager
import com.tuya.smart.homepage.device.management.presenter.IRoomDeviceFilter
import com.tuya.smart.homepage.device.management.view.IDeviceManagementFragment
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.homepage.view.bean.Style
import com.tuya.smart.light.home.sdk.TuyaLightSdk
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import java.util.ArrayList
import java.util.Comparator
import java.util.LinkedList

class DeviceManagementPresenter(
    private val context: Context,
    private val deviceManagementFragment: IDeviceManagementFragment,
    private val roomId: Long?
): BasePresenter(), IRoomDeviceFilter {
    /**
     * Ordered selection shared by the title count, the remove-button state and the remove manager.
     * Sub-devices are put at the front, and membership checks rely on item equality.
     */
    private val checkedItems: LinkedList<HomeItemUIBean> = LinkedList()
    private val removeManager = MultiDeviceAndGroupRemoveManager()
    /**
     * Receives mHandler from BasePresenter, so every load, sort or error result from this model
     * returns through handleMessage.
     */
    private val familyDevicePresenter = DeviceManagementModel(context, mHandler)

    /**
     * A new RoomDeviceFilter is built on each access. It is null when no roomId was given, and
     * then filterItems returns the list unchanged.
     */
    private val roomFilter
        get() = if (roomId != null) {
            RoomDeviceFilter(roomId)
        } else {
            null
        }

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what) {
            // The branch values are codes read from the model at runtime, and the first matching
            // branch wins. An error message's obj must be a Result for the cast to succeed.
            familyDevicePresenter.getSortErrorCode() -> {
                val errorResult: Result = msg.obj as Result
                deviceManagementFragment.updateFamilyDevicesListFail(errorResult.errorCode, errorResult.error)
            }
            familyDevicePresenter.getDeviceSortSuccessCode() -> {
                deviceManagementFragment.updateFamilyDevicesListSuccess()
            }
            // On a home load, the current list is read from FamilyHomeDataManager, passed through
            // the room filter, and handed to the fragment.
            familyDevicePresenter.getHomeLoadSuccessCode() -> {
                val currentHome = FamilyHomeDataManager.getInstance().uiBeanList
                deviceManagementFragment.updateData(filterItems(currentHome))
            }
        }
        // The message is always passed on to the base handler, whether or not a branch matched.
        return super.handleMessage(msg)
    }

    private fun updateTitle() {
        // With a non-empty selection the count is put into the title, for example 3 checked items
        // gives the selected-text string with 3. An empty selection restores the plain management
        // title.
        if (checkedItems.size > 0) {
            val title = context.resources.getString(
                    R.string.homepage_device_selected_text, checkedItems.size)
            deviceManagementFragment.setTitleText(title)
        } else {
            val title = context.resources.getString(R.string.homepage_device_management_title)
            deviceManagementFragment.setTitleText(title)
        }
    }

    fun getStyle(): Style {
        // The model computes and caches the list style on first access.
        return familyDevicePresenter.getListStyle()!!
    }

    fun reloadDevices() {
        familyDevicePresenter.refreshHome()
    }

    private fun removeCheckedItem(item: HomeItemUIBean) {
        if (checkedItems.contains(item)) {
            checkedItems.remove(item)
        }
        updateTitle()
    }

    fun addCheckedItem(item: HomeItemUIBean) {
        if (item.isGroup) {
            checkedItems.add(item)
        } else {
            // The id is passed through stripDevPrefix before the lookup. If the SDK has no bean
            // for it, the method returns early, so nothing is added and neither the button nor the
            // title is updated.
            val dev = TuyaLightSdk.getDataInstance().getDeviceBean(item.id.stripDevPrefix)
                    ?: return
            // Sub-devices go to the front of the list
            if (dev.isZigBeeSubDev || dev.is433SubDev || dev.isInfraredSubDev) {
                checkedItems.addFirst(item);
            } else {
                checkedItems.add(item)
            }
        }
        deviceManagementFragment.setRemoveDevicesEnable(checkedItems.size > 0)
        updateTitle()
    }

    fun toggleItemChecked(clickedItem: HomeItemUIBean): Boolean {
        // At most 9 items can be checked. A tenth unchecked item is refused with a toast, returns
        // false and keeps its tag. An item that is already checked can still be unchecked when the
        // count is 9.
        if (checkedItems.size >= 9 && !checkedItems.contains(clickedItem)) {
            ToastUtil5.show(
                context,
                context.getString(R.string.ty_device_sort_delete_max)
            )
            return false
        }
        // The tag serves as the checked flag, and null counts as unchecked, so the first click
        // sets it to true. Any tag that is not a Boolean makes the cast fail.
        if (clickedItem.tag == null) {
            clickedItem.tag = true
        } else {
            val tag = clickedItem.tag as Boolean
            clickedItem.tag = !tag
        }
        val tag = clickedItem.tag as Boolean
        if (tag) {
            addCheckedItem(clickedItem)
        } else {
            removeCheckedItem(clickedItem)
        }
        // Needed for the uncheck path, because removeCheckedItem updates only the title.
        deviceManagementFragment.setRemoveDevicesEnable(checkedItems.size > 0)
        return true
    }


    /**
     * Removes all checked devices and groups.
     */
    fun removeCheckedDevices() {
        // An empty selection does nothing, so no loading page is shown.
        if (checkedItems.size <= 0) {
            return
        }
        ProgressUtils.showFullPageLoadingNoText(context)
        // The live checkedItems list is handed over. Both callbacks skip UI work once the activity
        // is finishing and swallow any exception raised inside them.
        removeManager.removeDevices(checkedItems, object : MultiDeviceAndGroupRemoveManager.DeviceRemoveResult {
            override fun onSuccess(successCount: Int, failureCount: Int) {
                try {
                    if ((context as Activity).isFinishing) {
                        return
                    }
                    ProgressUtils.dismissFullPageLoadingIfAllowed()
                    // The title reflects whatever checkedItems holds at this point.
                    updateTitle()
                } catch (_: Exception) {}
            }

            override fun onFail(failItems: ArrayList<HomeItemUIBean>) {
                try {
                    if ((context as Activity).isFinishing) {
                        return
                    }
                    ProgressUtils.dismissFullPageLoadingIfAllowed()
                    val failMessage = "removeDevices--onFail:$failItems"
                    updateTitle()
                    deviceManagementFragment.clearChecked()
                    deviceManagementFragment.notifyItemChanged()
                    deviceManagementFragment.setRemoveDevicesEnable(checkedItems.size > 0)
                    if (failItems.size <= 0) return
                    // Join the failed device names with commas
                    val deviceNamesBuilder = StringBuilder()
                    for (item in failItems) {
                        if (item.title == null) continue else deviceNamesBuilder.append(
                            item.title + "，"
                        )
                    }
                    val names0 = deviceNamesBuilder.toString()
                    val names = names0.substring(0, names0.length - 1)
                    FamilyDialogUtils.showConfirmDialog(
                        context,
                        context.getString(R.string.device_blew_remove_fail),
                        names,
                        FamilyDialogUtils.ConfirmListener { }
                    )
                } catch (_: Exception) {
                }
            }
        })
    }

    fun moveDevices(deviceList: ArrayList<HomeItemUIBean>) {
        // An empty move list is reported as a successful sort right away, without calling the
        // model.
        if(deviceList.size <= 0) {
            deviceManagementFragment.updateFamilyDevicesListSuccess()
            return
        }
        // The outcome comes back later as a sort-success or sort-error message in handleMessage.
        familyDevicePresenter.sortItems(deviceList, roomId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base presenter is destroyed first, then the model.
        familyDevicePresenter.onDestroy()
    }

    /**
     * 删除二次提示
     */
    fun showRemoveConfirmDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
            context.getString(R.string.device_group_confirm_remove),
            context.getString(R.string.device_group_confirm_removeDetail),
            context.getString(R.string.ty_confirm),
            context.getString(R.string.ty_cancel),
            true, object : BooleanConfirmAndCancelListener {
                // Confirming runs the full removal flow. Cancelling does nothing beyond closing
                // the dialog.
                override fun onConfirm(o: Any?): Boolean {
                    removeCheckedDevices()
                    return true
                }
                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            })
    }

    /**
     * Falls back to the unfiltered input when there is no room filter or the filter returns null.
     * The room filter returns null only for null input, so null in means null out.
     */
    override fun filterItems(sortedCurrentHomeItems: List<HomeItemUIBean>?): List<HomeItemUIBean>? {
        val homeItemsList = sortedCurrentHomeItems
        val roomFilter = this.roomFilter
        if (roomFilter != null) {
            val filteredResult = roomFilter.filterItems(homeItemsList)
            if (filteredResult != null) {
                return filteredResult
            }
        }
        return homeItemsList
    }

    private class RoomDeviceFilter(private val roomId: Long):IRoomDeviceFilter {
        private val clientSortComparator = ClientSortComparator()
        private val roomSortComparator = RoomSortComparator()
        /**
         * The service is looked up by class name and cast as nullable. A missing service leaves
         * the home id at 0, which makes the role -999.
         */
        private val familyService =
            ServiceLocator3.getServiceRegistry().getService(AbsFamilyService::class.java.name) as AbsFamilyService?

        private val currentHomeRole: Int
            get() {
                // The role is -999 when there is no current home id or no home bean for it. Only a
                // positive role lets any items through.
                val homeId = familyService?.currentHomeId ?: 0L
                if (homeId == 0L) {
                    return -999 //断言无权限
                }
                val homeBean = TuyaLightSdk.getDataInstance().getHomeBean(homeId)
                if (homeBean != null) {
                    return homeBean.role
                }
                return -999
            }

        @SuppressLint("JavaChineseString")
        override fun filterItems(sortedCurrentHomeItems: List<HomeItemUIBean>?): List<HomeItemUIBean>? {
            val currentHomeItems = sortedCurrentHomeItems ?: return null
            val newHomeItemsList: MutableList<HomeItemUIBean> = ArrayList()
            // With a role of 0 or less the result is empty. A roomId of -1 keeps all items sorted
            // by clientSortId, -2 gives an empty list, and any other id keeps only the items whose
            // roomBelongList contains it, sorted by roomSortId.
            if (currentHomeRole > 0) {
                if (roomId == -1L) {
                    newHomeItemsList.addAll(currentHomeItems)
                    //客户端房间排序的是所有的设备
                    if (newHomeItemsList.size > 1) {
                        newHomeItemsList.sortWith(clientSortComparator)
                    }
                } else if (roomId != -2L) { //显示实际房间(过滤)
                    for (homeItem in currentHomeItems) {
                        val roomIdList = homeItem.roomBelongList
                        if (roomIdList != null && roomIdList.contains(roomId)) {
                            newHomeItemsList.add(homeItem)
                        }
                    }
                    if (newHomeItemsList.size > 1) {
                        newHomeItemsList.sortWith(roomSortComparator)
                    }
                }
                return newHomeItemsList
            }
            return newHomeItemsList
        }

        private class ClientSortComparator : Comparator<HomeItemUIBean> {
            override fun compare(lhs: HomeItemUIBean, rhs: HomeItemUIBean): Int {
                // Sorts in descending order, so clientSortId 5 comes before 2.
                if (rhs.clientSortId > lhs.clientSortId) {
                    return 1
                } else if (rhs.clientSortId == lhs.clientSortId) {
                    return 0
                }
                return -1
            }
        }

        private class RoomSortComparator : Comparator<HomeItemUIBean> {
            override fun compare(lhs: HomeItemUIBean, rhs: HomeItemUIBean): Int {
                // Sorts in ascending order, so roomSortId 2 comes before 5.
                if (rhs.roomSortId > lhs.roomSortId) {
                    return -1
                } else if (rhs.roomSortId == lhs.roomSortId) {
                    return 0
                }
                return 1
            }

        }
    }
}
