/*
 * Routes the scan-configuration screen's actions to other screens, system settings and the
 * bind-success flow, and reacts to results posted as messages. The model, configured devices and
 * activation limits come from the host presenter. The model serves URL and domain queries, while
 * devices and limits feed the bind-success manager. Messages 4353 and 4354 open an in-app web page
 * through the router unless a web view is already on top, and 4355 shows a failure toast.
 * Observing a bind result hands data to the bind-success manager, whose listener ends in
 * handleBindResult; that method clears the device cache and finishes the activity.
 */
package com.tuya.smart.common.light

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.auto.activity.ScanConfigSubChooseGatewayActivity
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.sdk.bean.DeviceBean

class ScanConfigPresenter(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) : Contract.BasePresenter(mContext, mView, mHost), Contract.RoutePresenter {
    /**
     * Model taken from the host; fetchCommonUrl and queryDomainUrl are issued on it.
     */
    @JvmField
    val model: SearchConfigModel
    /**
     * Configured devices from the host; may be null, so bind-result code treats null as empty.
     */
    @JvmField
    val devices: List<DeviceBean>?
    @JvmField
    val activeLimits: List<TyDeviceActiveLimitBean>

    /**
     * msg.obj must be a Result for every message, since the cast runs before the switch; each
     * message, handled or not, then goes to the superclass, whose return value is returned.
     */
    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result
        when (msg.what) {
            4353 -> {
                // A payload that is not a String is ignored and no page is opened.
                val toUrl = result.obj as? String
                if (toUrl != null) {
                    forwardWebPage(toUrl)
                }
            }
            4354 -> {
                val linkUrl = result.obj as? String
                if (linkUrl != null) {
                    openWebPageFromLink(linkUrl)
                }
            }
            4355 -> {
                showQueryDomainFailed(result)
            }
            else -> {}
        }
        return super.handleMessage(msg)
    }

    override fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // The 0x1002 request code lets this result be told apart from the app-settings request,
        // 0x1003.
        context.startActivityForResultWithAnim(intent, REQUEST_CODE_LOCATION_PERMISSION)
    }

    override fun loadCommonUrl(assertModel: Int) {
        model.fetchCommonUrl(assertModel)
    }

    fun openWebPage(url: String?) {
        // Avoids putting another web page on top of one already shown.
        if (!canOpenWebPage()) {
            return
        }
        val bundle = Bundle()
        bundle.putString("Uri", url)
        // The URL travels to the "tuyaweb" route in the bundle under the key "Uri".
        val webIntent = UrlRouter.buildRoute(context, "tuyaweb", bundle)
        UrlRouter.execute(webIntent)
    }

    /**
     * Same web-view gating as openWebPage; used for message 4353.
     */
    fun forwardWebPage(url: String?) {
        openWebPage(url)
    }

    @SuppressLint("NewApi")
    fun canOpenWebPage(): Boolean {
        // Looks only at the most recent task's top activity; an empty task list or a caught
        // exception counts as allowed, so an inspection failure does not block opening.
        return try {
            val mActivityManager = context
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskInfoList = mActivityManager.getRunningTasks(1)
            if (runningTaskInfoList != null && runningTaskInfoList.size > 0) {
                val taskInfo = runningTaskInfoList[0]
                val componentInfo = taskInfo.topActivity
                if (componentInfo != null) {
                    val className = componentInfo.className
                    // Matched by substring, so any class whose name contains WebViewActivity
                    // counts.
                    if (className!!.contains("WebViewActivity")) {
                        //当前开启的就要是网页了
                        return false
                    }
                }
            }
            true
        } catch (e: Exception) {
            true
        }
    }

    override fun openWifiChoose() {
        // Wi-Fi picker in AUTO_SCAN mode with request code 4100.
        WifiChooseActivity.start(context, WifiChooseActivity.WifiChooseType.AUTO_SCAN, null, false, 4100, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun openScanFindDevice() {
        val intent = Intent(context, ScanConfigFindDeviceActivity::class.java)
        // Passes the host's current device map values as a JSON string under
        // EXTRA_SCAN_FIND_BEAN_JSON.
        intent.putExtra(EXTRA_SCAN_FIND_BEAN_JSON, JSON.toJSONString(getHost().getDevMap().values))
        context.startActivityForResultWithAnim(intent)
        // The current screen is finished right after launching, so the find-device screen replaces
        // it.
        finishActivity(context)
    }

    override fun checkLocationPermission() {
        host.onPermissionRequest()
    }

    /**
     * Same web-view gating as openWebPage; used for message 4354.
     */
    fun openWebPageFromLink(url: String?) {
        openWebPage(url)
    }

    override fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI makes the settings screen open on this app's details page.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivityForResultWithAnim(intent, REQUEST_CODE_APP_DETAIL_SETTINGS_ACTIVITY)
    }

    override fun onFaqClick(key: String) {
        model.queryDomainUrl("faq", key)
    }

    override fun openAddMeshDevice(bean: DeviceScanConfigBean, meshType: String) {
        // Device data is sent as JSON, along with the config id, the mesh type and request code
        // 4104.
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(context,
                JSON.toJSONString(bean.data), 0, bean.deviceConfigId, 4104, meshType)
    }

    override fun openSubGateway(id: String) {
        val intent = Intent(context, ScanConfigSubChooseGatewayActivity::class.java)
        intent.putExtra("gateway_sub_selected_id", id)
        intent.putExtra("extra_device_config_type", ConfigModeEnum.ZIGSUB.type)
        // Request code 4106; the extras carry the selected gateway id and the ZIGSUB config type.
        context.startActivityForResultWithAnim(intent, 4106, 3)
    }

    /**
     * Devices and limits are handed over before the bind-success screen starts; the listener then
     * reports the timeout flag and failed device ids to handleBindResult.
     */
    override fun observeBindResult(resultCount: Int) {
        TyBindSuccessManager.setBindResult(devices.orEmpty(), activeLimits)
        TyBindSuccessManager.startBindSuccess(context)
        TyBindSuccessManager.setQueue(false)
        TyBindSuccessManager.setResultListener(IResultListener { hasTimeout: Boolean, failDevs: List<String> -> handleBindResult(hasTimeout, failDevs) })
    }

    fun showQueryDomainFailed(result: Result) {
        // The whole Result is formatted into the localized tip through String.format.
        val tip = String.format(R.string.query_domain_fail_tip.getStringRes(context), result)
        ToastUtils.show(context, tip)
    }

    /**
     * Example: with one configured device A, hasTimeout true and result ["B"], A is reported as
     * found; with result ["A"] or null it is not. The cache is cleared whenever devices is
     * non-empty, and the activity is finished in every case.
     */
    fun handleBindResult(hasTimeout: Boolean, result: List<String>?) {
        if (devices != null && !devices.isEmpty()) {
            val configDevices = devices
            if (hasTimeout && configDevices != null && configDevices.size == 1
                    && result != null && !result.contains(configDevices[0].devId)) {
                DeviceActiveManager.getInstance().notifyDeviceFound(configDevices[0].devId)
            }
            DeviceCacheManager.getInstance().clearAll()
        }
        finishActivity(context)
    }

    companion object {
        /**
         * 请求打开位置信息开关
         */
        const val REQUEST_CODE_LOCATION_PERMISSION = 0x1002

        /**
         * 请求打开设置中的该应用设置中去设置权限
         */
        const val REQUEST_CODE_APP_DETAIL_SETTINGS_ACTIVITY = 0x1003
        /**
         * Intent extra key for the JSON device list set in openScanFindDevice.
         */
        const val EXTRA_SCAN_FIND_BEAN_JSON = "scanFindBeansJson"
    }

    init {
        // All three fields are read from the host once, at construction.
        model = mHost.getModel()
        devices = mHost.getDeviceBeans()
        activeLimits = mHost.getActiveLimitBeans()
    }
}
