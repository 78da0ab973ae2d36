/*
 * Coordinates a device search screen by passing lifecycle, permission, activity-result and message
 * callbacks on to five helper presenters, each built with this object as host so they can reach
 * its shared lists and map through the getters. The found devices in devMap decide three things:
 * whether the delayed Wi-Fi tip appears, what the scan timeout does, and how dispatchByDeviceType
 * routes a pick. Each startSearch restarts the searches and reschedules the 10-second and
 * 90-second checks on mHandler. New devices are placed on screen by a single-thread executor that
 * records every rectangle it hands out, and onDestroy clears the handler and shuts that executor
 * down.
 */
package com.tuya.smart.activator.auto.ui.searchv2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.Message
import com.tuya.smart.activator.auto.ui.searchv2.presenter.PermissionPresenter
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.utils.runOnMainThread
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.common.light.SearchConfigPresenter as DeviceConfigPresenter
import com.tuya.smart.common.light.DeviceScanPresenter2
import com.tuya.smart.common.light.DeviceSearchPresenter
import com.tuya.smart.common.light.PreferenceStore2
import com.tuya.smart.common.light.ScanConfigPresenter
import com.tuya.smart.common.light.dpToPx
import com.tuya.smart.common.light.getScreenWidth
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.Random
import java.util.concurrent.Executors

class SearchConfigPresenter(mContext: Context, mView: Contract.View):BasePresenter(),Contract.HostPresenter {

    /**
     * Off by default; while false, the 90-second check still stops both searches but shows no
     * timeout dialog.
     */
    private var timeOutEnable=false
    private val context = mContext
    val view = mView

    private val model: SearchConfigModel=
        SearchConfigModel(context,mHandler)

    /**
     * Only its size matters in this class: empty lets the Wi-Fi tip and the timeout fire, and more
     * than one entry sends dispatchByDeviceType to the multi-device chooser.
     */
    private val devMap= hashMapOf<String,DeviceScanConfigBean>()

    /**
     * updateDeviceList clears this and leaves exactly one entry when the chosen bean carries a
     * device.
     */
    private val deviceBeans=ArrayList<DeviceBean>()

    /**
     * Filled by updateDeviceList only when the bean has no device but has an error response, again
     * as a single entry.
     */
    private val activeLimitBeans=ArrayList<TyDeviceActiveLimitBean>()

    private val keys=ArrayList<String>()

    protected val permissionPresenter = PermissionPresenter(context, view, this)

    private val scanPresenter = com.tuya.smart.common.light.ScanConfigPresenter(context, view, this)

    private val wifiPresenter= DeviceScanPresenter2(
        context,
        view,
        this
    )

    private val configPresenter= DeviceConfigPresenter(context, view, this)

    private val bindPresenter= DeviceSearchPresenter(
        context,
        view,
        this
    )

    override fun onCreate() {
        scanPresenter.onCreate()
    }

    /**
     * Does nothing once any device is in devMap, so a search that found something never times out.
     */
    private fun checkScanTimeout(){
        if(devMap.isEmpty()){
            // The dialog needs a live Activity and timeouts switched on, but the searches below
            // are stopped whenever devMap is empty.
            if (context is Activity && !context.isFinishing && timeOutEnable) {
                view.showScanTimeoutDialog()
            }
            wifiPresenter.stopSearch()
            configPresenter.stopSearch()
        }
    }

    override fun onResume() {
        scanPresenter.onResume()
    }

    override fun onPause() {
        wifiPresenter.stopBleScan()
    }

    override fun onStop() {
        scanPresenter.onStop()
    }

    override fun onBackPressed(): Boolean {
        return permissionPresenter.onBackPressed()
    }
    /**
     * Every message goes to all four sub-presenters in turn and is always reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        wifiPresenter.handleMessage(msg)
        scanPresenter.handleMessage(msg)
        configPresenter.handleMessage(msg)
        bindPresenter.handleMessage(msg)
        return true
    }

    /**
     * Clearing the handler keeps the pending 10-second and 90-second checks from firing after
     * teardown; shutdownNow then drops any queued placement or search-start task.
     */
    override fun onDestroy() {
        permissionPresenter.onDestroy()
        wifiPresenter.onDestroy()
        scanPresenter.onDestroy()
        model.onDestroy()
        bindPresenter.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        executor.shutdownNow()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        permissionPresenter.onRequestPermissionsResult(
            requestCode, permissions,
            grantResults
        )
    }

    override fun onStart() {
        permissionPresenter.onStart()
    }

    override fun onRestart() {
        scanPresenter.onRestart()
    }

    override fun onRelease() {
        bindPresenter.removeDevices()
    }

    override fun onRefresh() {
        wifiPresenter.refreshDeviceList()
    }

    override fun onConfirm() {
        scanPresenter.openWifiChoose()
    }

    override fun onPermissionRequest() {
        permissionPresenter.onPermissionRequest()
    }

    override fun onPermissionGranted() {
        permissionPresenter.onPermissionGranted()
    }

    private fun checkWifiPassword() {
        var currentWifi = Wifi.getCurrentSsid()
        val password =
            PreferenceStore2.getString2("TY_WIFI_PASSWD" + currentWifi)
        // Example: no device found yet, an SSID is known, but nothing is stored under
        // TY_WIFI_PASSWD plus that SSID, so the tip shows; one found device suppresses it.
        if (devMap.isEmpty() && (currentWifi == "" || password.isEmpty())) {
            view.showConfigWifiTip()
        }
    }

    /**
     * Returns a 60dp by 86dp box with its left edge in [0, screen width minus 60dp) and its top in
     * [0, 194dp); at density 3 on a 1080px-wide screen, x falls in [0, 900) and the box is 180 by
     * 258 pixels.
     */
    private fun getRand(): Rect? {
        // Once 11 entries exist, no more slots are handed out.
        if (rects.size >= 11) return null
        val randomX = Random().nextInt(context.getScreenWidth() - 60f.dpToPx(context))
        val randomY =
            Random().nextInt(194.dpToPx(context))
        return Rect(
            randomX, randomY, randomX + 60f.dpToPx(context),
            randomY + 86f.dpToPx(context)
        )
    }

    /**
     * 多设备选择
     */
     override fun onMultipleDevices() {
        scanPresenter.openScanFindDevice()
    }

    /**
     * 开始搜索
     */
     override fun startSearch() {
        // The old search is stopped on the same executor thread before the new one starts, so
        // restart steps never interleave with an earlier run.
        executor.execute {
            // Gives this worker thread a Looper for calls that need one; the check matters because
            // preparing the same thread twice throws.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            stopSearch()
            log("startSeatch")
            model.clearToken()
            wifiPresenter.stopBleScan()
            wifiPresenter.promptLocationPermission()
            wifiPresenter.startBleScan()
            configPresenter.resumeSearch()
            configPresenter.refreshSelectedGateway()
        }
        // Removing pending callbacks first means repeated starts reset the 10-second and 90-second
        // checks instead of stacking them.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({ checkWifiPassword() }, 10000L)
        mHandler.postDelayed({ checkScanTimeout() }, 90000L)
    }

    /**
     * 停止搜索
     */
    override fun stopSearch() {
        log("stopSearch")
        wifiPresenter.stopSearch()
        configPresenter.stopSearch()
    }

     fun onBluetoothDevice(bean: DeviceScanConfigBean) {
        configPresenter.openAddMeshGwDevice(bean)
    }

    override fun selectDeviceType(type: Int) {
        scanPresenter.loadCommonUrl(type)
    }

    override fun getModel(): SearchConfigModel {
        return this.model
    }

    override fun getActiveLimitBeans(): ArrayList<TyDeviceActiveLimitBean> {
        return this.activeLimitBeans
    }

    fun startMeshConnect(configBean: DeviceScanConfigBean, meshType: String) {
        scanPresenter.openAddMeshDevice(configBean, meshType)
    }

    override fun getKeys(): ArrayList<String> {
        return this.keys
    }

    override fun getDevMap(): HashMap<String, DeviceScanConfigBean> {
        return this.devMap
    }

    override fun removeDeviceById(id: String) {
        model.removeDevice(id)
    }

    override fun getDeviceBeans(): ArrayList<DeviceBean> {
        return this.deviceBeans
    }

    fun onBlueDevice(bean: DeviceScanConfigBean) {
        configPresenter.openFreeScanBind(bean)
    }

    fun onOtherDevice(bean: DeviceScanConfigBean) {
        configPresenter.openLightningBind(bean)
    }

    override fun handleEventType(eventType: Int) {
        scanPresenter.observeBindResult(eventType)
    }


    override fun onKey(key: String) {
        scanPresenter.onFaqClick(key)

    }

    fun onSigDevice(bean: DeviceScanConfigBean) {
        configPresenter.openFreeScanBindForResult(bean)
    }

    override fun setTimeoutEnabled(enable: Boolean) {
        this.timeOutEnable=enable
    }


    fun onMeshDevice(bean: DeviceScanConfigBean) {
        configPresenter.openSearchBleWifi(bean)
    }

    /**
     * 找到不重叠的位置并显示新设备
     */
    override fun buildAndShowRect(configBean: DeviceScanConfigBean) {
        // Runs on the single-thread executor, so the reads and writes of rects stay on one thread
        // and placements never race each other. A result that arrives after onDestroy finds the
        // executor shut down and is dropped.
        if (executor.isShutdown) return
        executor.execute {
            var rect: Rect?
            // When no free slot is left, the 1000th try is kept even if it overlaps.
            var tries = 0
            // The loop ends on a null box (no slot left), on a free box, or after 1000 tries; the
            // last try skips the overlap test because of short-circuit evaluation.
            do {
                rect = getRand()
            } while (rect != null && ++tries < 1000 && hasOverlappingRect(rect))
            if (rect != null){
                runOnMainThread{
                    view.notifyFindNewDevice(rect, configBean)
                }
            }
            // A null is stored too, so the list keeps growing and getRand keeps returning null; a
            // device that gets no box is never shown.
            rects.add(rect)
        }
    }

    fun setCurrentBean(bean: DeviceScanConfigBean?) {
        bindPresenter.startConfig(bean)
    }

    /**
     * 对设备用途进行不同操作
     */
    override fun dispatchByDeviceType() {
        // With two or more devices the chooser opens and nothing is dispatched here; with none,
        // firstOrNull gives null and only the stop calls below run.
        val deviceBean = if (devMap.size > 1) {
            onMultipleDevices()
            null
        } else {
            devMap.values.firstOrNull()
        }
        deviceBean?.run {
            when (deviceType) {
                1 ->{
                    setCurrentBean(this)
                }
                2 -> {
                    onBlueDevice(this)
                }
                3 -> {
                    onSigDevice(this)
                }
                4 -> {
                    onBluetoothDevice(this)
                }
                5 -> {
                    // Types 5 and 7 differ only in the mesh name passed on; a configStatus of 4097
                    // goes through configPresenter, and any other value goes through
                    // scanPresenter.
                    if (configStatus == 4097) {
                        configWithType(this, "bluemesh")
                    } else {
                        startMeshConnect(this, "bluemesh")
                    }
                }
                6 -> {
                    onMeshDevice(this)
                }
                7 -> {
                    if (configStatus == 4097) {
                        configWithType(this, "sigmesh")
                    } else {
                        startMeshConnect(this, "sigmesh")
                    }
                }
                8 -> {
                    updateDeviceList(this)
                }
                9 -> {
                    onOtherDevice(this)
                }
            }
        }
        // A pick ends discovery in every case, including when the chooser was opened or no device
        // existed.
        wifiPresenter.stopSearch()
        configPresenter.stopSearch()
        bindPresenter.stopDiscovery()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        configPresenter.onActivityResult(requestCode, resultCode, data)
        scanPresenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Read and written only from the executor thread; null entries stand for devices that got no
     * place.
     */
    private val rects = ArrayList<Rect?>()


    /**
     * Android's Rect.intersect reshapes otherRect only when it returns true, and such a candidate
     * is then thrown away by the retry loop, so the box that gets kept is never altered.
     */
    private fun hasOverlappingRect(otherRect: Rect):Boolean{
        for (rect in rects) {
            if (rect != null && otherRect.intersect(rect)) {
                return true
            }
        }
        return false
    }


    /**
     * A single worker runs both the search restarts and the placements in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    companion object{
        fun log(msg: String) {
        }
    }

    private fun configWithType(
        bean: DeviceScanConfigBean,
        type: String,
    ) {
        configPresenter.openAddMeshDevice(bean, type)
    }

    /**
     * The device takes priority; the error response is stored only when there is no device, and
     * the bind result for event type 8 is observed in both cases, even when neither is present.
     */
    private fun updateDeviceList(bean: DeviceScanConfigBean) {
        bean.deviceBean?.run {
            deviceBeans.clear()
            deviceBeans.add(this)
        } ?: run {
            bean.errorRespBean?.run {
                activeLimitBeans.clear()
                activeLimitBeans.add(this)
            }
        }
        scanPresenter.observeBindResult(8)
    }
}
