/*
 * Singleton facade over one DeviceLevelCacheUseCase for the three category levels. The fetch
 * methods take a callback and get their results back through it, while the other methods return
 * values from the use case directly, and those values may be null. Every method is a one-line
 * delegation, so all state lives in the use case. The use case is built through LazyBase.lazy and
 * read through its value on each call.
 */
package com.tuya.smart.activator.guide.list

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.usercase.DeviceLevelCacheUseCase
import com.tuya.smart.common.light.LazyBase

internal object DeviceLevelCacheManager : IDeviceLevelCache {

    /**
     * Holds the use case, and the public getter below exposes it so that other code works on this
     * same instance.
     */
    private val deviceLevelCacheUseCaseLazy = LazyBase.lazy { DeviceLevelCacheUseCase() }

    val deviceLevelCacheUseCase: DeviceLevelCacheUseCase
        get() = deviceLevelCacheUseCaseLazy.value


    /**
     * Synchronous counterpart of fetchCategoryLevelTwo, keyed by the same levelCode and level
     * pair, and its result is nullable.
     */
    override fun getCategoryLevelTwoList(
        levelCode: String,
        level: Int
    ): List<CategoryLevelTwoBean>? {
        return deviceLevelCacheUseCase.getCachedLevel2Categories(levelCode, level)
    }


    override fun getSelectedCategory(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.loadWifiGateway()
    }

    override fun getLastCategory(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getWifiGateway()
    }

    override fun getDefaultCategory(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.loadCableGateway()
    }

    override fun getRecentCategory(): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getCableGateway()
    }

    override fun getCategoryLevelThird(
        deviceGroupId: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return deviceLevelCacheUseCase.getCachedLevel3Category(deviceGroupId, bizValue)
    }

    override fun saveCategory(bean: CategoryLevelThirdBean) {
        deviceLevelCacheUseCase.setWifiGateway(bean)
    }

    override fun removeCategory(bean: CategoryLevelThirdBean) {
        deviceLevelCacheUseCase.setCableGateway(bean)
    }

    /**
     * Delegates the clearing to the use case, so which cached state is reset is decided there.
     */
    override fun clearCache() {
        deviceLevelCacheUseCase.clearCache()
    }

    override fun fetchCategoryLevelOne(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        deviceLevelCacheUseCase.getLevel1Categories(callback)
    }

    override fun fetchCategoryLevelTwo(
        levelCode: String,
        level: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        deviceLevelCacheUseCase.getLevel2Categories(levelCode, level, callback)
    }

    override fun fetchCategoryLevelThird(
        deviceGroupId: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        deviceLevelCacheUseCase.getLevel3Category(deviceGroupId, bizValue, callback)
    }

}
