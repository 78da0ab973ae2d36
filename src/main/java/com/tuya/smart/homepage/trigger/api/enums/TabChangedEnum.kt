package com.tuya.smart.homepage.trigger.api.enums

/**
 * Direction of a tab switch, as seen from the tab concerned.
 */
enum class TabChangedEnum {

    /**
     * 进入这个 Tab
     */
    ENTER,

    /**
     * 离开这个 Tab
     */
    LEAVE
}
