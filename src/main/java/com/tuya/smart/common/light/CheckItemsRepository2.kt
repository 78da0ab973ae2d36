/*
 * Loads check items from CheckItemsProvider and reports every item as not passed, whatever its id
 * or type. Guide URLs for a key come from one shared GetGuideUrlBusiness instance.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsDataSource
import com.tuya.smart.push.keeplive.data.source.remote.GetGuideUrlBusiness

class CheckItemsRepository2(context: Context) : CheckItemsDataSource {
    val guideUrlBusiness = GetGuideUrlBusiness()
    override suspend fun getCheckItems(): List<CheckItem> {
        return CheckItemsProvider.loadCheckItems()
    }

    override suspend fun isCheckItemPassed(itemId: String, type: Int): Boolean {
        return false
    }

    override suspend fun getGuideUrl(key: String): String? {
        return guideUrlBusiness.getGuideUrl(key)
    }

}
