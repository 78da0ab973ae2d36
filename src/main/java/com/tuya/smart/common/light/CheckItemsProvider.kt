// The keep-alive checks this phone needs: notifications, battery optimization, and auto-start where the brand has a page for it.
package com.tuya.smart.common.light

import com.tuya.smart.push.keep_alive.R
import com.tuya.smart.push.keeplive.data.CheckItem

/**
 * Each CheckItem carries one of these ids, a title and a path text, with the title and path read
 * from string resources.
 */
object CheckItemsProvider {
    const val ITEM_NOTIFICATION = "notification"
    const val ITEM_BATTERY = "battery"
    const val ITEM_AUTO_START = "auto_start"

    /**
     * Builds a fresh mutable list on each call from ServiceLocator3's application, so the texts
     * follow the app's current resources; notification stays first and battery second.
     */
    fun loadCheckItems(): List<CheckItem> {
        val app = ServiceLocator3.getApplication()
        val items = mutableListOf(
            CheckItem(ITEM_NOTIFICATION, app.getString(R.string.keep_alive_item_notification),
                app.getString(R.string.keep_alive_item_notification_path)),
            CheckItem(ITEM_BATTERY, app.getString(R.string.keep_alive_item_battery),
                app.getString(R.string.keep_alive_item_battery_path))
        )
        // The brands AutoStartPermissionHelper.openAutoStartSettings opens a page for.
        if (BrandChecker.isHuawei() || BrandChecker.isXiaomi() || BrandChecker.isOppo() || BrandChecker.isVivo()
            || BrandChecker.isMeizu() || BrandChecker.isOnePlus() || BrandChecker.isSamsung() || BrandChecker.isLetv()
            || BrandChecker.isGoogle() || BrandChecker.isSmartisan()) {
            // Appended last, so a phone of a listed brand gets three items with auto-start at
            // index 2, and any other phone gets two.
            items.add(CheckItem(ITEM_AUTO_START, app.getString(R.string.keep_alive_item_auto_start),
                app.getString(R.string.keep_alive_item_auto_start_path)))
        }
        return items
    }
}
