// The pairing guide service (TyGuideDeviceService): the category levels and gateway categories of the
// category cache, and the guide tips, under the names its callers use.
package com.tuya.smart.activator.guide.impl

import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.GuideInfoManager
import com.tuya.smart.activator.guide.list.DeviceLevelCacheManager

class TyGuideDeviceServiceImpl : TyGuideDeviceService() {
    private val cache = DeviceLevelCacheManager

    /** The lead (Wi-Fi gateway) category held in memory. */
    override fun pbpdpdp(): CategoryLevelThirdBean? = cache.getLastCategory()

    /** The recommended (Wi-Fi gateway) category, from disk when memory has none. */
    override fun pqdbppq(): CategoryLevelThirdBean? = cache.getSelectedCategory()

    /** The chosen (cable gateway) category held in memory. */
    override fun pbddddb(): CategoryLevelThirdBean? = cache.getRecentCategory()

    /** The custom (cable gateway) category, from disk when memory has none. */
    override fun pbpdbqp(): CategoryLevelThirdBean? = cache.getDefaultCategory()

    override fun qpppdqb() = cache.clearCache()

    override fun bdpdqbp(deviceGroupId: Int, callback: IResultResponse<TyGuideInfoBean>) =
        GuideInfoManager.queryGuideInfo(deviceGroupId, callback)

    override fun bdpdqbp(callback: IResultResponse<List<CategoryLevelOneBean>>) =
        cache.fetchCategoryLevelOne(callback)

    override fun bdpdqbp(level1Code: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) =
        cache.fetchCategoryLevelTwo(level1Code, type, callback)

    override fun bdpdqbp(level1Code: String, type: Int): List<CategoryLevelTwoBean>? =
        cache.getCategoryLevelTwoList(level1Code, type)

    override fun bdpdqbp(categoryCode: Int, bizValue: String): CategoryLevelThirdBean? =
        cache.getCategoryLevelThird(categoryCode, bizValue)

    override fun bdpdqbp(categoryCode: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) =
        cache.fetchCategoryLevelThird(categoryCode, bizValue, callback)

    override fun setWnGatewayBean(bean: CategoryLevelThirdBean) = cache.saveCategory(bean)

    override fun setOtherGatewayBean(bean: CategoryLevelThirdBean) = cache.removeCategory(bean)
}
