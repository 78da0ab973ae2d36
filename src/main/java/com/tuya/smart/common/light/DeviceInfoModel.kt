/*
 * A model wrapper that forwards info fetching and teardown to one DeviceInfoHelper built from the
 * same context; either callback may be null.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.mvp.model.BaseModel

class DeviceInfoModel(ctx: Context) : BaseModel(ctx) {

    private val helper = DeviceInfoHelper(ctx)

    fun fetchInfo(onName: ((String) -> Unit)?, onPair: ((String, String) -> Unit)?) {
        helper.fetchInfo(onName, onPair)
    }

    override fun onDestroy() {
        helper.onDestroy()
    }
}
