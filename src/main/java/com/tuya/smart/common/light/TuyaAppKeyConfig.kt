// The app's own key as given to the SDK at start, used as the key material when the app encrypts
// a Wi-Fi password for a device (NetworkConfigPresenter).
package com.tuya.smart.common.light

import com.tuya.smart.sdk.TuyaSdk

object TuyaAppKeyConfig {
    val localKey: String
        get() = TuyaSdk.getAppkey()
}
