/*
 * Declares a SwitchType enum that maps the offline-reminder switch to its string key.
 */
package com.tuya.smart.panel.base.usecase.panelmore

class SwitchChangeUseCase {

    enum class SwitchType(val type: String) {
        OFFLINE_REMIND("offline_remind"),
    }

}
