/*
 * Shows the state of a camera's cloud-disk service. The constructor builds a CloudDiskModel around
 * the presenter's handler and starts loading storage info at once, so the model's results come
 * back as messages to handleMessage. Message 30001 either opens the returned web URI or shows a
 * toast. Message 30002 carries an order JSON that becomes a status label, a service name and a
 * formatted expiry date for the view. queryService and queryOrder make the same model request and
 * differ only in the argument passed.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.ipc.camera.clouddisk.R
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskManagerModel
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView

class CloudDiskPresenter(context: Context?, devId: String, mView: ICameraCloudDiskManagerView) : BasePresenter(context) {
    private var view: ICameraCloudDiskManagerView
    private var model: ICameraCloudDiskManagerModel
    private var context: Context

    init {
        view = mView
        // The parameter is nullable, but `!!` makes construction throw NullPointerException when
        // the context is null.
        this.context = context!!
        // The model gets mHandler, which is how its replies reach handleMessage.
        model = CloudDiskModel(context, mHandler, devId)
        model.loadStorageInfo()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            30001 -> {
                // An arg1 of 0 counts as success, and obj is then cast to the URI String.
                if (msg.arg1 == 0) {
                    DeviceNavigator.openWebUri(msg.obj as String)
                } else {
                    ToastUtil.showToast(context, R.string.ty_add_wifi_id)
                }
            }
            30002 -> {
                if (msg.arg1 == 0) {
                    val order = msg.obj as JSONObject
                    val status = order.getString("ServedStatus")
                    val expireTime = order.getLong("ServedEnd")
                    val name = order.getString("ServedName")
                    // label shown for the current service state
                    var resId: Int = R.string.ipc_ai_fr_renewal
                    // The expiry time is formatted as a date such as 2024/01/31. A status that
                    // matches no branch below keeps the renewal label.
                    val expireTimeStr = DateFormatUtils.format(expireTime, "yyyy/MM/dd")
                    when {
                        "activated" == status -> resId = R.string.ipc_ai_fr_renewal
                        "nonactivated" == status -> resId = R.string.ipc_ai_fr_service_expried
                        "non-existent" == status -> resId = R.string.ipc_ai_fr_service_inactive
                    }
                    view.showCloudDiskService(resId, name, expireTimeStr)
                }
            }
        }
        // Every message falls through to the base handler, including the two codes handled above.
        return super.handleMessage(msg)
    }

    fun queryService() {
        // An empty argument here, against "order" in queryOrder, is the only difference between
        // the two requests.
        model.loadCloudStorageUrl("")
    }

    fun queryOrder() {
        model.loadCloudStorageUrl("order")
    }
}
