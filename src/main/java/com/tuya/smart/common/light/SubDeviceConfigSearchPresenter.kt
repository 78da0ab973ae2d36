/*
 * Drives a scan for sub-devices under a gateway. startScanGwSubDevice configures a sub-device
 * activation with the gateway id as token, starts it and arms a countdown. The listener callbacks
 * record each newly reported device once, give it a random non-overlapping box on screen and hand
 * it to the view. The countdown, the scanAgain flag and timerDisposable are shared between these
 * callbacks. Once something has been found, an expiring countdown asks the view to scan again.
 * release, also run from onDestroy, stops activation and cancels the countdown.
 */
package com.tuya.smart.common.light

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import com.tuya.smart.activator.auto.ui.sub.search.Contract
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.bean.DeviceBean
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * 子设备扫描添加
 */

class SubDeviceConfigSearchPresenter(private val mView: Contract.View, val mContext: Context) : BasePresenter(), Contract.Presenter {
    private val logTag = "SubDeviceConfigSearchPresenter"
    /**
     * Set when a scan starts; release uses it to stop activation, and it stays null if no scan was
     * started.
     */
    private var activeManager: ITyActiveManager? = null
    /**
     * Handle of the running countdown; null means no timer is armed, which the callbacks test
     * before arming a new one.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Becomes true at the first recorded device and is never reset here; it decides whether timer
     * expiry restarts the scan and whether an error reaches the user.
     */
    private var scanAgain: Boolean = false
    /**
     * Boxes handed to the view, in order; null entries are kept when no free box was found, so the
     * size counts every result shown.
     */
    private val scanRects = ArrayList<Rect?>()
    /**
     * Devices already reported, keyed by device id or uuid, so repeated callbacks for the same
     * device add no second result.
     */
    private val deviceConfigs = HashMap<String, DeviceScanConfigBean>()
    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    @SuppressLint("JavaChineseString")
    override fun startScanGwSubDevice(gatewayId: String) {
        val config = ActivatorConfig()
        config.setToken(gatewayId)
        config.setTimeout(DEFAULT_ACTIVE_TIMEOUT)
        config.setActiveMode(TyDeviceActiveModeEnum.SUB)

        config.setActiveListener(object : ITyDeviceActiveListener {
            override fun onActiveSuccess(deviceBean: DeviceBean) {
                val devId = deviceBean.devId
                // Only the first success for a device id adds a result and touches the timer; the
                // cache below is updated on every call, repeats included.
                if (!deviceConfigs.containsKey(devId)) {
                    deviceConfigs[devId] = DeviceScanConfigBean().apply {
                        deviceType = DEVICE_LIST_DEV_TYPE
                        deviceConfigId = deviceBean.devId
                        deviceConfigName = deviceBean.name
                        deviceConfigIcon = deviceBean.iconUrl
                        this.deviceBean = deviceBean
                    }.also {
                        addScanResult(it)
                    }
                    scanAgain = true
                    // Arms the timer only when timerDisposable is null, so a new find does not
                    // restart a countdown already in progress.
                    if (timerDisposable == null) {
                        startScanTimer()
                    }
                }
                DeviceCacheManager.getInstance().apply {
                    addDevice(deviceBean)
                }
            }

            override fun onFind(devId: String) {
            }

            override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                // An empty errCode is ignored entirely; toInt throws NumberFormatException if the
                // code is not numeric.
                if (errorBean.errCode.isNotEmpty()) {
                    val errCode = errorBean.errCode.toInt()
                    // Reaching the sub-device limit is final: the view shows the limit message and
                    // the timer is cancelled, so no rescan follows.
                    if (errCode == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                        mView.showScanFailureMsg(BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc)
                        disposeTimer()
                    } else {
                        // Other errors are shown to the user only while nothing has been found;
                        // after a find they only make sure a timer is armed.
                        if (scanAgain) {
                            if (timerDisposable == null)
                                startScanTimer()
                        } else {
                            mView.showScanError()
                        }
                    }
                }
            }

            // Devices refused for the activation limit are cached and shown like found devices,
            // but keyed by uuid and without a DeviceBean.
            override fun onActiveLimit(deviceActiveLimitBean: TyDeviceActiveLimitBean) {
                DeviceCacheManager.getInstance().apply {
                    addActiveLimitDevice(deviceActiveLimitBean)
                }
                if (!deviceConfigs.containsKey(deviceActiveLimitBean.uuid)) {
                    deviceConfigs[deviceActiveLimitBean.uuid] = DeviceScanConfigBean().apply {
                        deviceType = DEVICE_LIST_DEV_TYPE
                        deviceConfigId = deviceActiveLimitBean.uuid
                        deviceConfigName = deviceActiveLimitBean.name
                        deviceConfigIcon = deviceActiveLimitBean.iconUrl
                    }.also {
                        addScanResult(it)
                    }
                    scanAgain = true
                    if (timerDisposable == null) {
                        startScanTimer()
                    }
                }
            }
        })
        activeManager = TyDeviceActivator.getActiveManager()
        activeManager?.startActive(config)
        // Armed unconditionally, so the first countdown begins together with the scan.
        startScanTimer()
    }

    private fun startScanTimer() {
        // Any earlier countdown is cancelled first, so at most one timer is live.
        disposeTimer()
        Observable.timer(DEFAULT_INIT_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {
                        // With results, expiry asks the view to scan again; without results the
                        // handle is cleared, so a later callback can arm a new timer.
                        if (scanAgain) {
                            mView.startScanAgain()
                        } else {
                            disposeTimer()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Stored at subscribe time so that disposeTimer and the listener's null
                        // checks can see the running timer.
                        timerDisposable = d
                    }

                    override fun onNext(aLong: Long) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    private fun disposeTimer() {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Cleared even when already disposed; the callbacks' null checks depend on this.
        timerDisposable = null
    }

    private fun createRandomRect(): Rect? {
        var rect: Rect? = null
        // Returns null unless the context is an Activity and fewer than eight boxes are stored. A
        // box is 60 by 86 dp; left is random in [0, screen width minus 60 dp) and top in [0, 214
        // dp), so each box lies within the top 300 dp.
        if (mContext is Activity) {
            val boxWith = 60
            val gapHeight = 128
            val boxHeight = 86
            if (scanRects.size < 8) {
                val screenWidth = ScreenUtil.getScreenWidth(mContext)
                val left = Random().nextInt(screenWidth - WifiConfigSaver.dpToPx(mContext, boxWith.toFloat()))
                val top = Random().nextInt(WifiConfigSaver.dpToPx(mContext, (boxHeight + gapHeight).toFloat()))
                val right = left + WifiConfigSaver.dpToPx(mContext, boxWith.toFloat())
                val bottom = top + WifiConfigSaver.dpToPx(mContext, boxHeight.toFloat())
                rect = Rect(left, top, right, bottom)
            }
        }
        return rect
    }


    private fun isOverlapping(rect: Rect): Boolean {
        for (tempRect in scanRects) {
            // Rect.intersect shrinks rect to the overlap when it returns true; findFreeRect then
            // discards that rect, so a returned box is never altered.
            if (tempRect != null && rect.intersect(tempRect)) {
                return true
            }
        }
        return false
    }

    private fun findFreeRect(): Rect? {
        var rect = createRandomRect()
        // Random boxes are retried until one misses every stored box; after 200 tries null is
        // returned. A null rect ends the loop.
        var attempts = 1
        while (rect != null && isOverlapping(rect)) {
            if (attempts++ >= 200) {
                return null
            }
            rect = createRandomRect()
        }
        return rect
    }

    private fun addScanResult(scanConfigBean: DeviceScanConfigBean) {
        val rect = findFreeRect()
        // A null rect is still added, so the count passed to the view includes devices that got no
        // box.
        scanRects.add(rect)
        mView.showScanResult(scanConfigBean, rect, scanRects.size)
    }

    override fun release() {
        // Does nothing to activation if no scan was started.
        activeManager?.stopActive()
        disposeTimer()
    }

    companion object {
        private const val DEFAULT_ACTIVE_TIMEOUT = 120L
        /**
         * In seconds, as passed to Observable.timer.
         */
        private const val DEFAULT_INIT_TIMEOUT = 115L
        /**
         * Device type set on every scan result this presenter builds.
         */
        private const val DEVICE_LIST_DEV_TYPE = 8
    }
}
