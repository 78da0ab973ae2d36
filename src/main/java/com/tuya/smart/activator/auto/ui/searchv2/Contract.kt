// Contract of the auto-search screen: the screen's view, the host presenter it talks to, and the
// part presenters (scan, device operate, route, config) the host hands its work to.
package com.tuya.smart.activator.auto.ui.searchv2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Groups the screen's interfaces and has no members of its own.
 */
interface Contract {

    /**
     * Implemented by the screen; the presenters call it to show results, dialogs and loading.
     */
    interface View {
        fun showScanTimeoutDialog()
        fun showConfigWifiTip()
        /**
         * rect is the free spot where the new device is drawn.
         */
        fun notifyFindNewDevice(rect: Rect, bean: DeviceScanConfigBean)
        fun updateDeviceName(id: String, name: String)
        fun hideChooseGateway()
        fun showSelectedGateway(name: String)
        fun showConfigFailDialog(type: Int)
        fun showGwSubOverLimit(desc: String)
        fun updateWifiConfig(configured: Boolean)
        fun showLoading()
        fun hideLoading()
    }

    /**
     * Mirrors the activity lifecycle and input: the screen forwards each callback here, and the
     * host keeps the shared state that the parts reach through the getters below.
     */
    interface HostPresenter {
        fun onCreate()
        fun onStart()
        fun onResume()
        fun onPause()
        fun onStop()
        fun onRestart()
        fun onBackPressed(): Boolean
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onPermissionRequest()
        fun onPermissionGranted()
        fun startSearch()
        fun stopSearch()
        fun onRefresh()
        fun onConfirm()
        fun onRelease()
        fun onKey(key: String)
        fun onMultipleDevices()
        fun selectDeviceType(type: Int)
        fun handleEventType(eventType: Int)
        fun setTimeoutEnabled(enable: Boolean)
        fun buildAndShowRect(configBean: DeviceScanConfigBean)
        fun dispatchByDeviceType()
        fun removeDeviceById(id: String)
        /**
         * Shared state: the part presenters reach the model and collections through these getters
         * instead of keeping their own copies.
         */
        fun getModel(): SearchConfigModel
        /**
         * Found devices keyed by a String id, the same id form that removeDeviceById and
         * updateDeviceName take.
         */
        fun getDevMap(): HashMap<String, DeviceScanConfigBean>
        fun getDeviceBeans(): ArrayList<DeviceBean>
        fun getActiveLimitBeans(): ArrayList<TyDeviceActiveLimitBean>
        fun getKeys(): ArrayList<String>
    }

    /** Base of the part presenters: they share the host's context, view and model. */
    abstract class BasePresenter(
        @JvmField val context: Context,
        @JvmField val view: View,
        @JvmField val host: HostPresenter
    ) : com.tuya.smart.android.mvp.presenter.BasePresenter() {
        fun getContext(): Context = context
        fun getView(): View = view
        fun getHost(): HostPresenter = host
        /**
         * Empty defaults, so each part overrides only the lifecycle steps it needs; none runs
         * unless the host calls it.
         */
        open fun onCreate() {}
        open fun onResume() {}
        open fun onStop() {}
        open fun onRestart() {}
        open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    }

    /**
     * Start and stop of the Bluetooth search.
     */
    interface ScanPresenter {
        fun startBleScan()
        fun stopBleScan()
    }

    interface DeviceOperatePresenter {
        fun removeDevices()
    }

    /**
     * Opens the other screens and settings pages the search leads to.
     */
    interface RoutePresenter {
        fun openLocationSettings()
        fun openAppSettings()
        fun checkLocationPermission()
        fun loadCommonUrl(assertModel: Int)
        fun onFaqClick(key: String)
        fun openWifiChoose()
        fun openScanFindDevice()
        fun openAddMeshDevice(bean: DeviceScanConfigBean, meshType: String)
        fun openSubGateway(id: String)
        /**
         * resultCount is the number of bind results to wait for.
         */
        fun observeBindResult(resultCount: Int)
    }

    /**
     * Picks the pairing flow for a found device, one open method per kind: BLE Wi-Fi, mesh, mesh
     * gateway, free-scan bind, or lightning.
     */
    interface ConfigPresenter {
        fun resumeSearch()
        fun stopSearch()
        fun refreshSelectedGateway()
        fun chooseGateway()
        fun openSearchBleWifi(configBean: DeviceScanConfigBean)
        /**
         * Same name as the one in RoutePresenter but in a separate interface, so a class
         * implementing both has one method serving both.
         */
        fun openAddMeshDevice(configBean: DeviceScanConfigBean, subDevType: String)
        fun openAddMeshGwDevice(configBean: DeviceScanConfigBean)
        fun openFreeScanBind(configBean: DeviceScanConfigBean)
        /**
         * The ForResult variant differs from openFreeScanBind only in its name here; which screen
         * gets the result is up to the implementer.
         */
        fun openFreeScanBindForResult(configBean: DeviceScanConfigBean)
        fun openLightningBind(configBean: DeviceScanConfigBean)
    }
}
