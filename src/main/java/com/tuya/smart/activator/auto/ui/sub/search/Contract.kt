// Contract of the gateway sub-device search screen: the view that shows the sub-devices found and the presenter
// that asks the gateway to search.
package com.tuya.smart.activator.auto.ui.sub.search

import android.graphics.Rect
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean

interface Contract {

    interface View {
        fun showScanResult(bean: DeviceScanConfigBean, rect: Rect?, count: Int)
        fun showScanFailureMsg(msg: String)
        fun showScanError()
        fun startScanAgain()
    }

    interface Presenter {
        fun startScanGwSubDevice(gatewayId: String)
        fun release()
    }
}
