/*
 * Hosts a BlueScanDeviceFragment in the activity_blue_scan container. It sends back presses to
 * that fragment and relays activity results to every attached fragment.
 */
package com.tuya.smart.activator.bluescan.ui.activity

import android.content.Intent
import android.os.Bundle

import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.fragment.BlueScanDeviceFragment
import com.syteno.stencil.base.activity.BaseActivity

class BlueScanActivity : BaseActivity() {


    lateinit var blueScanFragment: BlueScanDeviceFragment

    override fun getPageName(): String { return BlueScanActivity::class.java.simpleName}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blue_scan)
        addFragment()
    }

    private fun addFragment() {
        // Created in onCreate; onBackPressed relies on this lateinit field being set.
        blueScanFragment = BlueScanDeviceFragment()
        supportFragmentManager.beginTransaction().add(R.id.defult_framelayout_container, blueScanFragment).commitAllowingStateLoss()
    }

    /** The system back leaves the page as its arrow does. */
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the page closes only if clickBack closes it.
        blueScanFragment.clickBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (supportFragmentManager.getFragments().isNotEmpty()){
            // Each attached fragment gets every result, so each one has to filter by requestCode.
            for (fragment in supportFragmentManager.getFragments()){
                fragment.onActivityResult(requestCode,resultCode,data)
            }
        }
    }
}
