// Location permission step of the auto-search screen: the search starts once the permission is held.
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.common.light.PermissionChecker2

class PermissionPresenter(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) :
    Contract.BasePresenter(mContext, mView, mHost) {

    /**
     * Guards startSearch so it runs once per presenter. onStart runs on every return to the
     * foreground, and a grant can also arrive through onRequestPermissionsResult.
     */
    private var searchStarted = false

    fun onStart() {
        // Checked on each onStart, so a permission granted in system settings starts the search on
        // return.
        if (PermissionChecker2.hasLocationPermission(context)) {
            onPermissionGranted()
        } else {
            onPermissionRequest()
        }
    }

    fun onPermissionRequest() {
        // Requesting needs an Activity. With any other context no request is made, and the search
        // waits for a later onStart that finds the permission.
        if (context is Activity) {
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_LOCATION)
        }
    }

    fun onPermissionGranted() {
        if (!searchStarted) {
            searchStarted = true
            host.startSearch()
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result, as for a cancelled request, counts as denied. Every entry must be
        // granted.
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onPermissionGranted()
        }
    }

    /**
     * Never consumes the back press.
     */
    fun onBackPressed(): Boolean = false

    companion object {
        const val REQUEST_CODE_LOCATION = 0x1001
    }
}
