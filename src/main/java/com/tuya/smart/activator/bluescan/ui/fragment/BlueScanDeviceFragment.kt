/*
 * Drives the Bluetooth scan-and-pair page. A lazily built presenter scans for devices, activates
 * them and reports back through the IBlueScanDeviceView callbacks in this class. Those callbacks
 * push each change into the adapter's list and the device counters. The Wi-Fi name and password
 * arrive through onActivityResult, and the presenter reads them back through the getters;
 * resetWifiNamePwdAndToken clears them. Buttons on list items route to the presenter's activate
 * and cancel calls, so each device moves from found to activating and then to success, retry or
 * failure.
 */
package com.tuya.smart.activator.bluescan.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.activity.DeviceNotFindOrResetActivity
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter
import com.tuya.smart.activator.bluescan.ui.base.ScanDeviceFragment
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody
import com.tuya.smart.activator.ui.kit.viewutil.RippleView
import com.tuya.smart.common.light.ActivatorConfig
import com.tuya.smart.common.light.ActivityTransition2
import com.tuya.smart.common.light.BlueActivatePresenter

class BlueScanDeviceFragment : ScanDeviceFragment(), IBlueScanDeviceView {
    /**
     * Built on first access with the context current at that moment, and shared with every adapter
     * call that follows.
     */
    override val mAdapter: BlueScanDeviceAdapter by lazy { BlueScanDeviceAdapter(context) }
    private val mPresenter: BlueActivatePresenter by lazy { BlueActivatePresenter(context, this) }
    private var wifiName: String = ""
    private var wifiPwd: String = ""
    private var token: String = ""
    override fun startScan() {
        // Scans only when no "flagDeviceList" was passed in through the arguments; a fragment
        // opened with a ready-made list skips scanning, and so does a try-again click.
        if (null == arguments || null == requireArguments().getSerializable("flagDeviceList")) {
            super.startScan()
            requireView().findViewById<RippleView>(R.id.rippleView).startRippleAnimation()
            mPresenter.startScan()
        }
    }

    override fun onClickTryAgain() {
        startScan()
    }

    override fun resetWifiNamePwdAndToken() {
        wifiName = ""
        wifiPwd = ""
        token = ""
    }

    override fun showNextBtn() {
        val btnNext = requireView().findViewById<Button>(R.id.btn_next)
        btnNext.visibility = View.VISIBLE
    }

    override fun isFindDevice(deviceData: TyDiscoverDeviceData) {
        hasDeviceAnim()
        mAdapter.addData(deviceData)
        // Counts are re-read after the add; for example, finding a third device gives a total of 3
        // while the success count stays the same.
        refreshCurrentDevicesNum(mAdapter.dataList.size, mAdapter.currentSuccessedDeviceNum)
        // Batch add appears only once the list holds at least two devices: the first find gives
        // size 1 and hides it, and the second gives size 2 and shows it.
        showOrHideAllActivate(mAdapter.dataList.size > 1)
    }

    override fun clickCannotSearchDevice() {
        // Scan callbacks are dropped before leaving, so no results arrive while the help screen is
        // up.
        mPresenter.unregisterScanCallback()
        val intent = Intent(context, DeviceNotFindOrResetActivity::class.java)
        // Forwards the incoming link mode, or -1 when the arguments lack it.
        intent.putExtra("linkmode", arguments?.getInt("linkmode", -1))
        ActivityTransition2.startActivityForResultWithTransition(
            activity,
            intent,
            5,
            3,
            false
        )
        stopFindDeviceTimeout()
    }

    override fun startDeviceActivate(dataList: List<TyDiscoverDeviceData>) {
        mAdapter.startItemStatus(dataList)
    }

    override fun getToken(): String {
        return token
    }

    override fun getWifiName(): String {
        return wifiName
    }

    override fun getWifiPwd(): String {
        return wifiPwd
    }

    override fun activateSuccess(position: Int) {
        mAdapter.successItemStatus(position)
        val btnNext = requireView().findViewById<Button>(R.id.btn_next)
        btnNext.visibility = View.VISIBLE
        refreshCurrentDevicesNum(mAdapter.dataList.size, mAdapter.currentSuccessedDeviceNum)
    }

    override fun activateCanRetry(position: Int, errMsg: String?) {
        mAdapter.retryItemStatus(position, errMsg)
    }

    override fun activateCancel(position: Int) {
        mAdapter.cancelItemStatus(position)
    }

    override fun activateFailure(position: Int, errMsg: String?) {
        mAdapter.failureItemStatus(position, errMsg)
    }

    override fun onTimeOutItem() {
        // A timed-out item does not stop the batch; the presenter moves on to the next device.
        mPresenter.activateNext()
    }

    override fun processDeviceStatus(dataList: MutableList<TyDiscoverDeviceData>) {
        mAdapter.processItemStatus(dataList)
    }

    override fun clickBack() {
        mPresenter.onAddAll()
    }

    override fun clickAddAllDevice() {
        // Resets the presenter's Wi-Fi prompt state before the batch starts.
        mPresenter.resetWifiPrompted()
        mPresenter.startAllActivate()
    }

    override fun startAllDeviceActivate() {
        // True only while a Wi-Fi name is held, that is, after onActivityResult stored one and
        // before a reset cleared it.
        mAdapter.startAllStatus(!TextUtils.isEmpty(wifiName))
    }


    override fun onAddDeviceClick(deviceRespBean: TyDiscoverDeviceData?) {
        mPresenter.activateDevice(deviceRespBean)
    }

    override fun onCancelClick(deviceRespBean: TyDiscoverDeviceData?) {
        mPresenter.cancelActivate(deviceRespBean)
    }

    override fun onRetryClick(deviceRespBean: TyDiscoverDeviceData?) {
        // Retry reuses the same activation path as a first add.
        mPresenter.activateDevice(deviceRespBean)
    }

    override fun getAllData(): MutableList<TyDiscoverDeviceData> {
        return mAdapter.dataList
    }

    override fun goNextStep() {
        mPresenter.onAddClick()
    }

    override fun bluetoothClose() {

    }

    override fun getFillingPointData(): Any {
        val devIdParameterCache = java.util.HashMap<String?, Any?>()
        // For each device, devId falls back to the MAC when uuid is null or empty. States map to
        // codes: 1 complete, 2 fail, 3 process, 4 add and 5 retry. Any other state leaves
        // deviceStatus untouched. An empty list returns an empty map.
        for (deviceRespBean in mAdapter.dataList) {
            devIdParameterCache["devId"] =
                if (TextUtils.isEmpty(deviceRespBean.uuid)) deviceRespBean.mac else deviceRespBean.uuid
            when (deviceRespBean.deviceState) {
                TyDeviceStateEnum.DEVICE_COMPLETE_STATE -> devIdParameterCache["deviceStatus"] =
                    1
                TyDeviceStateEnum.DEVICE_FAIL_STATE -> devIdParameterCache["deviceStatus"] =
                    2
                TyDeviceStateEnum.DEVICE_PROCESS_STATE -> devIdParameterCache["deviceStatus"] =
                    3
                TyDeviceStateEnum.DEVICE_ADD_STATE -> devIdParameterCache["deviceStatus"] =
                    4
                TyDeviceStateEnum.DEVICE_RETRY_STATE -> devIdParameterCache["deviceStatus"] =
                    5
                else -> {
                }
            }
            devIdParameterCache["linkMode"] = 7
        }
        return devIdParameterCache
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 388 carries the Wi-Fi result; when data is present, both extras must
        // be set, because !! throws on a missing one.
        if (requestCode == 388) {
            if (null != data) {
                wifiName = data.getStringExtra("ssid")!!
                wifiPwd = data.getStringExtra("psw")!!
            }
            // Runs even when data is null, so the presenter goes on with whatever name and
            // password were already held.
            mPresenter.onWifiReady()
        }
    }

    /** A pairing still running when the page closes would answer into a view that is gone. */
    override fun onDestroyView() {
        mPresenter.stopActivating()
        super.onDestroyView()
    }

    override fun onClickAddManual() {
        val categoryLevelThirdBean = ActivatorConfig.getCategoryBean()
        // Opens the guide only when the category lists more than one link mode; for example, 2
        // modes opens it, while 1 or none does nothing. Without a context the guide is skipped,
        // but the activity still finishes.
        if (!categoryLevelThirdBean?.linkModeTypes.isNullOrEmpty() &&
            categoryLevelThirdBean?.linkModeTypes?.size!! > 1
        ) {
            context?.let {
                ActivatorUiBody
                    .openActivatorGuide(it, categoryLevelThirdBean, null, false, -1)
            }
            finishActivity()
        }
    }
}
