// Contract of the "reset the device" pairing page: the page, and the presenter that opens the
// page of the mode the user goes on with.
package com.tuya.smart.activator.ui.body.ui.contract

interface ResetDeviceContract {
    interface View

    interface Presenter {
        fun onModeSelected(mode: Int, isBleWifi: Boolean)
    }
}
