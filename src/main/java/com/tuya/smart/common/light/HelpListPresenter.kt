/*
 * Runs a device help-list screen. queryDeviceProduct shows a loading dialog and asks the model to
 * load help for the device's product. The model is built with the presenter's mHandler, and
 * handleMessage reads its messages: it closes the dialog, then hands the loaded list to the view
 * or shows the error as a toast.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.sub.help.Contract
import com.tuya.smart.activator.auto.ui.sub.help.SubDeviceConfigHelpListModel
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk

class HelpListPresenter(
        private val context: Context,
        private val view: Contract.View
) : BasePresenter(), Contract.Presenter {

    private val helpListModel = SubDeviceConfigHelpListModel(context, mHandler)

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            0 -> {
                ProgressDialogHelper.dismiss()
                view.onQueryListSuccess(helpListModel.getDataList())
            }
            1 -> {
                ProgressDialogHelper.dismiss()
                // Message what 1 must carry a Result in obj; any other payload throws
                // ClassCastException here.
                val result = msg.obj as Result
                view.showToast(result.error)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        helpListModel.onDestroy()
    }

    fun queryDeviceProduct(devId: String) {
        ProgressDialogHelper.showMessageRes(context, R.string.loading)
        val device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        if (device != null && device.productBean != null) {
            val productBean = device.productBean
            helpListModel.loadHelpList(productBean.id)
        } else {
            // With no device or no product, the dialog is closed and the view gets no callback at
            // all.
            ProgressDialogHelper.dismiss()
        }
    }
}
