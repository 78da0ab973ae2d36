// Contract of the BLE + Wi-Fi pairing screen: the screen as WifiConfigPresenter drives it (the Wi-Fi choice,
// then the progress page, then the outcome).
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import androidx.fragment.app.Fragment
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean

interface Contract {
    interface View {
        /** Shows this step's page in place of the one shown. */
        fun showFragment(fragment: Fragment)

        /** The pairing's outcome for the device with this uuid; a failure may carry the active limit. */
        fun onConfigResult(
            success: Boolean, devId: String?, devName: String?, uuid: String,
            limitBean: TyDeviceActiveLimitBean? = null
        )
    }
}
