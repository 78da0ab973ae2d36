/*
 * Activity handler whose handle does nothing. onHomeSelected runs the subclass's onHomeReady
 * first, then handle.
 */
package com.tuya.smart.common.light

import android.app.Activity
import com.tuya.smart.home.sdk.bean.HomeBean

abstract class HomeActivityHandler : ActivityHandler() {
    override fun handle(activity: Activity) {
        // Do nothing.
    }

    abstract fun onHomeReady(activity: Activity, homeBean: HomeBean);

    fun onHomeSelected(activity: Activity, homeBean: HomeBean) {
        onHomeReady(activity, homeBean)
        handle(activity)
    }
}
