/*
 * Base for permission-result callbacks that are tied to the FragmentActivity held in target.
 */
package com.tuya.smart.homepage.trigger.api.listener

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

abstract class PermissionResultCallback constructor(val target: FragmentActivity) :
    ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Overload that also passes the activity; a concrete subclass must implement this and the
     * inherited three-argument method.
     */
    abstract fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    )
}
