package com.tuya.smart.push.keeplive.data.source

import com.tuya.smart.push.keeplive.data.CheckItem

/** Source of the keep-alive checks and of the brand's guide page URL. */
interface CheckItemsDataSource {
    suspend fun getCheckItems(): List<CheckItem>

    /** Whether the check itemId (of the given type) has passed. */
    suspend fun isCheckItemPassed(itemId: String, type: Int): Boolean

    /** URL of the keep-alive guide for the key (the phone brand), or null. */
    suspend fun getGuideUrl(key: String): String?
}
