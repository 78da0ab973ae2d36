// Fetches the pairing token of the current home for the pairing pages (DeviceInfoModel): the token
// goes to the first callback, an error (code, message) to the second; none after onDestroy.
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.callback.IDataCallBack

class DeviceInfoHelper(@Suppress("UNUSED_PARAMETER") ctx: Context) {
    private var destroyed = false

    fun fetchInfo(onName: ((String) -> Unit)?, onPair: ((String, String) -> Unit)?) {
        TyDeviceActivator.fetchTokenByHome(ActivatorConfig.instance.currentHomeId,
            object : IDataCallBack<String?> {
                override fun onSuccess(result: String?) {
                    if (!destroyed) onName?.invoke(result ?: "")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (!destroyed) onPair?.invoke(errorCode ?: "", errorMessage ?: "")
                }
            })
    }

    fun onDestroy() {
        destroyed = true
    }
}
