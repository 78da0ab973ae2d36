/*
 * Presents a cloud-disk screen by building an NvrCloudDiskModel wired to its own handler and
 * turning the model's handler messages into view calls. The service status is requested at
 * construction. An activated status (30002) triggers capacity and property requests, and the JSON
 * results under 30003 and 30004 are parsed into beans before they reach the view. Parse failures
 * are printed and leave the view unchanged.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.ipc.camera.clouddisk.R
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskCapacityBean
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskModel
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView

class CloudDiskPresenter2(context: Context?, devId: String, view: ICameraCloudDiskView) : BasePresenter(context) {
    var context: Context
    var view: ICameraCloudDiskView
    var model: ICameraCloudDiskModel

    init {
        // Throws when no context is given, so the presenter cannot be built without one.
        this.context = context!!
        this.view = view
        model = NvrCloudDiskModel(this.context, mHandler, devId)
        // The status request starts here, so no public call is needed to begin the flow.
        model.requestServeStatus()
    }

    fun updateSubIdProperty(enabled: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean) {
        model.setDiskOpenStatus(diskSubIdPropertyBean, enabled)
    }

    fun loadDiskCapacity() {
        model.requestDiskCapacity()
    }

    fun loadDiskProperty() {
        model.requestDiskProperty()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg!!.what) {
            // arg1 0 means obj is a URI string to open; any other value only shows a toast.
            30001 -> if (msg.arg1 == 0) {
                DeviceNavigator.openWebUri(msg.obj as String)
            } else ToastUtil.showToast(context, R.string.ty_add_wifi_id)
            // 云盘服务状态
            30002 -> if (msg.arg1 == 0) {
                val status = msg.obj as String

                // Only these three strings are handled; any other status, or an arg1 other than 0,
                // leaves the view unchanged.
                when (status) {
                    "activated" -> {
                        view.showActivationCloudDisk()
                        refreshActivationStatus()
                        loadDiskProperty()
                    }
                    "nonactivated" -> view.showExpiredCloudDisk()
                    "non-existent" -> view.showUnOpenedCloudDisk()
                }
            }
            // 云盘容量
            30003 -> {
                var result = msg.obj as JSONObject

                try {
                    var cd = JSON.parseObject(result.toJSONString(), DiskCapacityBean::class.java)
                    // The expiry field is formatted as year/month/day before display.
                    val expiryTime = DateUtils2.formatDate(cd.expireData, "yyyy/MM/dd")
                    view.showActivationCloudDiskCapacity(cd.usedCapacity,  cd.capacity, cd.serviceName, expiryTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
            // 云盘设备属性
            30004 -> {
                var result = msg.obj as JSONObject

                try {
                    var cd = JSON.parseObject(result.toJSONString(), DiskPropertyBean::class.java)

                    // Counts become strings by concatenation, so 3 used of 5 devices reaches the
                    // view as "3" and "5".
                    var useDeviceCount = "" + cd.usedDeviceCount

                    var deviceCount = "" + cd.deviceCount
                    view.showActivationCloudDiskProperty(useDeviceCount, deviceCount, cd.propertyList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
            // 子设备云盘状态
            30005 -> {
                // obj must already be a DiskSubIdPropertyBean; it is passed to the view unparsed.
                var dsb = msg.obj as DiskSubIdPropertyBean

                view.setDiskStatus(dsb)
            }
        }
        // Every message, handled or not, is also passed to the base presenter, whose result is
        // returned.
        return super.handleMessage(msg)
    }

    /**
     * Only re-requests capacity; property data is requested separately through loadDiskProperty.
     */
    fun refreshActivationStatus() {
        model.requestDiskCapacity()
    }
}
