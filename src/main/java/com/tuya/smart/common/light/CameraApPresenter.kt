/*
 * Drives an access-point settings screen. The view calls refreshApState or submitWifiConfig, the
 * model does the device work, and handleMessage turns messages 2104 and 2105 into view callbacks.
 * The model's cached APBean is the shared state: getApSsid, isSsidEqual and submitWifiConfig all
 * read whatever it last holds, which may be null. submitWifiConfig checks the SSID and password
 * before sending an enable request, or sends a request with empty credentials.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.ap.R
import com.tuya.smart.ipc.ap.bean.APBean
import com.tuya.smart.ipc.ap.model.ICameraAPModel
import com.tuya.smart.ipc.ap.view.ICameraAPView
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import java.util.regex.Pattern

class CameraApPresenter(context: Context, devId: String, view: ICameraAPView) : BasePresenter(context) {
    var view: ICameraAPView
    /**
     * Accepts only 8 to 32 ASCII letters or digits. For example, "abcd1234" passes, while "abcd
     * 1234" and any 33-character string fail.
     */
    val passwordPattern = "^[0-9A-Za-z]{8,32}$"
    var model: ICameraAPModel
    var context: Context

    init {
        this.context = context
        this.view = view
        // The model gets the handler inherited from BasePresenter.
        model = CameraApModel(context, devId, mHandler)
    }

    /**
     * submitWifiConfig calls this with 1 plus the checked SSID and password, or with 0 and empty
     * strings.
     */
    fun saveApConfig(apEnable: Int, ssid: String, pwd: String) {
        val apBean = APBean()
        apBean.apEnable = apEnable
        apBean.apssid = ssid
        apBean.appwd = pwd
        model.sendApConfig(apBean)
    }

    fun getApSsid(): String? {
        val apBean = model.getApBean()
        return apBean?.apssid
    }

    /**
     * Both handled codes hide the loading indicator. Every message is then passed on to the
     * superclass.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2104 -> {
                view.hideLoading()
                // On arg1 0, the cached bean's isAp picks the screen. A null bean or any other
                // isAp value changes nothing beyond hiding the loading indicator.
                if (msg.arg1 == 0) {
                    val apBean = model.getApBean()
                    if (apBean != null && apBean.isAp == 1) {
                        view.showDeviceAPModel()
                    } else if (apBean != null && apBean.isAp == 0) {
                        view.showDeviceUnAPModel(apBean.apssid)
                    }
                } else {
                    view.showUnDeviceStatus()
                }
            }

            2105 -> {
                view.hideLoading()
                try {
                    // apEnable picks start or stop feedback, and errcode 0 picks success. Another
                    // apEnable value, a null obj or a parse error (caught and printed) shows
                    // nothing more.
                    if (msg.obj != null) {
                        val ap = JSON.parseObject(msg.obj.toString(), APBean::class.java)
                        if (ap != null && ap!!.apEnable == 1) {
                            if (ap!!.errcode == 0) {
                                view.showStartDeviceAPModelSuccess()
                            } else {
                                view.showStartDeviceAPModelFail()
                            }
                        } else if (ap?.apEnable == 0) {
                            if (ap!!.errcode == 0) {
                                view.showStopDeviceAPModelSuccess()
                            } else {
                                view.showStopDeviceAPModelFail()
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return super.handleMessage(msg)
    }

    fun isSsidEqual(ssid: String?): Boolean {
        val apBean = model.getApBean()
        // With no cached bean, ssid is compared against null.
        if (textEquals(ssid, apBean?.apssid, false)) {
            return true
        }
        return false
    }

    fun refreshApState() {
        view.showLoading()
        model.queryApStatus()
    }

    fun submitWifiConfig(ssid: String, pwd: String) {
        val apBean = model.getApBean()
        // isAp 0 checks and submits new credentials, isAp 1 sends apEnable 0, and a null bean does
        // nothing.
        if (apBean != null && apBean.isAp == 0) {
            // This state exits through ActivityStack2 before any checking.
            if (apBean.apEnable == 0 && apBean.apStatus == 3) {
                ActivityStack2.exit()
                return
            }
            view.showLoading()
            // Each rejection below hides the loading indicator shown just above. An empty SSID is
            // rejected with no message.
            if (TextUtils.isEmpty(ssid)) {
                view.hideLoading()
                return
            }

            if (TextUtils.isEmpty(pwd) || pwd!!.length < 8) {
                view.hideLoading()
                ToastUtil5.showToast(context, R.string.ipc_errmsg_pwd_lower_limit)
                return
            }

            // Length checks run before the pattern. A 5-character password gets the lower-limit
            // toast and a 70-character one gets the upper-limit toast. A 40-character password
            // passes both checks but fails passwordPattern and gets the dialog.
            if (pwd.length > 60) {
                view.hideLoading()
                ToastUtil5.showToast(context, R.string.ipc_errmsg_pwd_upper_limit)
                return
            }

            if (!Pattern.matches(passwordPattern, pwd)) {
                view.hideLoading()
                FamilyDialogUtils.showConfirmDialog(context, context.getString(R.string.ipc_errmsg_ap_pwd_illegal), context.getString(R.string.ipc_errmsg_ap_pwd_illegal_body))
                return
            }

            // When the model reports the AP as enabled, the SSID and password go to the view's
            // dialog instead of being saved here.
            if (model.isApEnabled()!!) {
                view.showAPSyncTimeDialog(ssid, pwd)
            } else {
                saveApConfig(1, ssid, pwd)
            }
        } else if (apBean != null && apBean.isAp == 1) {
            // apStatus 2 opens the camera home screen and sends nothing.
            if (apBean.apStatus == 2) {
                DeviceNavigator.openCameraHome(ServiceLocator3.getApplication())
                return
            }
            saveApConfig(0, "", "")
        }
    }
}
