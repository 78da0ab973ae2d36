// Base of the BLE scan page as a fragment: the found-device list, the search hint and the not-found prompts, driven by
// ScanDevicePresenter (permissions, Bluetooth, location, GPS, then the 5 s and 60 s no-device timers); subclasses
// supply the adapter and the actions for add-all, cannot-find, back and next.
package com.tuya.smart.activator.bluescan.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syteno.stencil.base.fragment.BaseFragment
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter
import com.tuya.smart.activator.bluescan.ui.presenter.ScanDevicePresenter
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView
import com.tuya.smart.activator.ui.kit.viewutil.RippleView
import com.tuya.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.tuya.smart.common.light.ScanViewAnimHelper
import com.tuya.smart.common.light.StatTracker

/**
 * The fragment itself listens to the adapter's row buttons and row timeouts and to the timeout
 * popup, so those callbacks reach the subclass's hooks.
 */
abstract class ScanDeviceFragment : BaseFragment(), IScanDeviceView, View.OnClickListener,
    BlueScanDeviceAdapter.ChildClickListener, BlueScanDeviceAdapter.ItemDeviceTimeOutListener,
    TimeoutPopupWindow.OnClickTimeoutListener, TimeoutPopupWindow.OnClickAddManaulListener {

    /**
     * Read in onViewCreated, so a subclass must have the adapter ready before the view is created.
     */
    abstract val mAdapter: BlueScanDeviceAdapter
    /**
     * Set in onViewCreated. onActivityResult and onDestroyView rely on it, so both assume the view
     * has been created.
     */
    lateinit var scanPresenter: ScanDevicePresenter
    private lateinit var tvSearchHint: View
    private lateinit var llDeviceFind: View
    private lateinit var cdNoDeviceFind: View
    private lateinit var tvAddAllDevice: View
    private lateinit var tvSearchResultTitle: TextView

    abstract fun clickAddAllDevice()
    abstract fun clickCannotSearchDevice()
    abstract fun clickBack()
    abstract fun goNextStep()
    abstract fun getFillingPointData(): Any

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scan_device, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvSearchHint = view.findViewById(R.id.tv_search_hint)
        llDeviceFind = view.findViewById(R.id.ll_found_device)
        cdNoDeviceFind = view.findViewById(R.id.cd_no_device_find)
        tvAddAllDevice = view.findViewById(R.id.tv_add_all_device)
        tvSearchResultTitle = view.findViewById(R.id.tvSearchResultTitle)
        val list = view.findViewById<RecyclerView>(R.id.rv_device_list)
        list.layoutManager = LinearLayoutManager(context)
        mAdapter.setOnChildClickListener(this)
        mAdapter.setItemDeviceTimeOutListener(this)
        list.adapter = mAdapter
        // The four buttons share one listener, and onClick sends each to its abstract hook by view
        // id.
        for (id in intArrayOf(R.id.tv_add_all_device, R.id.tv_no_device_find, R.id.iv_back, R.id.btn_next)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
        // The presenter comes after the views, as its startScan callback reads the adapter.
        scanPresenter = ScanDevicePresenter(this, requireActivity())
        // This check may open system screens. Their results come back to onActivityResult, which
        // runs the check again or closes the page.
        scanPresenter.checkPermissionsAndScan()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add_all_device -> clickAddAllDevice()
            R.id.tv_no_device_find -> clickCannotSearchDevice()
            R.id.iv_back -> clickBack()
            R.id.btn_next -> goNextStep()
        }
    }

    /** The no-device timers start only while nothing is listed. */
    override fun startScan() {
        if (mAdapter.dataList.isEmpty()) {
            scanPresenter.start5sNoDeviceTimer()
            scanPresenter.startNoDeviceTimer()
        }
    }

    /** The first device found swaps the search hint for the list and stops the no-device timers. */
    fun hasDeviceAnim() {
        // The empty check has to run before the first device is added. Once the list has a row,
        // this call does nothing.
        if (mAdapter.dataList.isEmpty()) {
            ScanViewAnimHelper.switchViews(context, tvSearchHint, llDeviceFind)
            stopFindDeviceTimeout()
            ScanViewAnimHelper.hideView(context, cdNoDeviceFind)
        }
    }

    fun stopFindDeviceTimeout() {
        scanPresenter.disposeTimers()
    }

    fun refreshCurrentDevicesNum(selectedNums: Int, totalNums: Int) {
        // The format string takes two integers, selected then total. For example, 2 and 5 give the
        // title for 2 of 5 devices.
        tvSearchResultTitle.text = String.format(getString(R.string.ty_activator_add_device_title), selectedNums, totalNums)
    }

    fun showOrHideAllActivate(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not move when it
        // toggles.
        tvAddAllDevice.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    override fun showNoDeviceFind5s() {
        ScanViewAnimHelper.showView(context, cdNoDeviceFind)
    }

    override fun showNoDeviceFind() {
        // With no activity attached, nothing is shown and the timeout event is not tracked either.
        // A finishing activity skips only the popup.
        val activity = activity ?: return
        if (!activity.isFinishing) {
            ScanViewAnimHelper.hideView(context, cdNoDeviceFind)
            TimeoutPopupWindow.show(activity, getString(R.string.ty_activator_scan_device_timeout_content), this, this)
        }
        StatTracker.getInstance().trackEvent("ble_search_timeout")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 5 always checks again, whatever the result. Request 2020 checks again only
            // on cancel, and any other result closes the page. Request 1234 checks again only on
            // OK, and any other result closes the page.
            5 -> scanPresenter.checkPermissionsAndScan()
            2020 -> if (resultCode == Activity.RESULT_CANCELED) scanPresenter.checkPermissionsAndScan() else finishActivity()
            1234 -> if (resultCode == Activity.RESULT_OK) scanPresenter.checkPermissionsAndScan() else finishActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ripple lookup tolerates a missing view or ripple, and in that case stops nothing.
        view?.findViewById<RippleView>(R.id.rippleView)?.stopRippleAnimation()
        // Pending row timeouts are removed before the presenter is released, so none of them fires
        // against a torn-down page.
        mAdapter.stopUiRefresh()
        scanPresenter.onDestroy()
    }
}
