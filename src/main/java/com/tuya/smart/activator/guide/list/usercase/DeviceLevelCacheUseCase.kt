/*
 * Caches device category data in three levels, plus a Wi-Fi and a cable gateway entry, first in
 * memory and then in FileStorage, with DeviceLevelUseCaseImpl as the network source. Each callback
 * getter answers from memory when it has data and otherwise fetches. A successful fetch fills
 * memory and writes to storage. A failed fetch falls back to the stored copy before passing the
 * error on. The level-one fetch also seeds the level-two list for the first level-one code and
 * both gateways. clearCache empties memory only, so stored copies still serve fallbacks, load
 * calls and synchronous reads afterwards.
 */
package com.tuya.smart.activator.guide.list.usercase

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.list.contract.IDeviceLevelCacheUseCase
import com.tuya.smart.common.light.DeviceLevelUseCaseImpl
import com.tuya.smart.common.light.FileStorage

class DeviceLevelCacheUseCase : IDeviceLevelCacheUseCase {

    /**
     * Declared var because the level-one error fallback replaces the whole list with the one read
     * from storage.
     */
    private var level1Categories = arrayListOf<CategoryLevelOneBean>()
    /**
     * Keyed by level-one code; getters treat an empty list here the same as a missing one.
     */
    private val level2Categories = hashMapOf<String, List<CategoryLevelTwoBean>>()
    /**
     * Key is bizValue with level appended, so "abc" at level 2 is stored under "abc2".
     */
    private val level3Categories = hashMapOf<String, CategoryLevelThirdBean>()

    /**
     * Set by the setters or by the level-one fetch; the get methods return this memory value only,
     * and load reads storage on a miss.
     */
    private var wifiGateway: CategoryLevelThirdBean? = null
    private var cableGateway: CategoryLevelThirdBean? = null

    private val deviceLevelUseCase by lazy { DeviceLevelUseCaseImpl() }

    // ================= Gateway =================
    override fun getWifiGateway(): CategoryLevelThirdBean? = wifiGateway

    /**
     * A null read from storage leaves the field null, so the next call tries storage again.
     */
    override fun loadWifiGateway(): CategoryLevelThirdBean? {
        if (wifiGateway == null) {
            wifiGateway = FileStorage.readObject(CACHE_KEY_WIFI_GATEWAY, CategoryLevelThirdBean::class.java)
        }
        return wifiGateway
    }

    override fun getCableGateway(): CategoryLevelThirdBean? = cableGateway

    override fun loadCableGateway(): CategoryLevelThirdBean? {
        if (cableGateway == null) {
            cableGateway = FileStorage.readObject(CACHE_KEY_CABLE_GATEWAY, CategoryLevelThirdBean::class.java)
        }
        return cableGateway
    }

    /**
     * Updates memory and storage together, so getWifiGateway answers at once and loadWifiGateway
     * can restore the value after clearCache.
     */
    override fun setWifiGateway(bean: CategoryLevelThirdBean) {
        wifiGateway = bean
        FileStorage.writeObject(bean, CACHE_KEY_WIFI_GATEWAY)
    }

    override fun setCableGateway(bean: CategoryLevelThirdBean) {
        cableGateway = bean
        FileStorage.writeObject(bean, CACHE_KEY_CABLE_GATEWAY)
    }

    // ================= Level1 =================
    override fun getLevel1Categories(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        // An empty list counts as not loaded, so an empty result triggers a new fetch on every
        // call.
        if (level1Categories.isNotEmpty()) {
            callback.onSuccess(level1Categories)
            return
        }
        fetchLevel1Categories(callback)
    }

    private fun fetchLevel1Categories(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        deviceLevelUseCase.getCategories(object : IResultResponse<CategoryResultBean> {
            override fun onSuccess(bean: CategoryResultBean?) {
                // All three lists must be present. If any is missing, the error goes straight to
                // the caller without trying the stored fallback.
                if (bean?.level1List == null || bean.defaultLevel2List == null || bean.defaultWglist == null) {
                    callback.onError("data is null", "")
                    return
                }

                level1Categories.clear()
                level1Categories.addAll(bean.level1List!!)
                FileStorage.writeObject(level1Categories, CACHE_KEY_LEVEL1)

                // The default level-two list belongs to the first level-one code; if that code is
                // "A", it is cached under "A" and stored as "category_level_2_A".
                if (level1Categories.size > 0) {
                    val level1Code = level1Categories[0].level1Code
                    level2Categories[level1Code] = bean.defaultLevel2List!!
                    FileStorage.writeObject(bean.defaultLevel2List!!, CACHE_KEY_LEVEL2_PREFIX + level1Code)
                }

                // A gateway whose first link mode equals LINK_MODE_CABLE becomes the cable
                // gateway. Any other gateway, including one with no link modes, becomes the Wi-Fi
                // gateway. When there are several of one kind, the last one wins, and a kind
                // absent from the list keeps its earlier value.
                bean.defaultWglist?.forEach { wg ->
                    if (wg.linkModes.isNotEmpty() && wg.linkModes[0].linkMode == LINK_MODE_CABLE) {
                        cableGateway = wg
                    } else {
                        wifiGateway = wg
                    }
                }

                // Only non-null gateways are written, so a stored gateway survives a fetch that
                // has no gateway of that kind.
                cableGateway?.let { FileStorage.writeObject(it, CACHE_KEY_CABLE_GATEWAY) }
                wifiGateway?.let { FileStorage.writeObject(it, CACHE_KEY_WIFI_GATEWAY) }

                callback.onSuccess(level1Categories)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // Network failure: a stored level-one list turns the failure into success, and the
                // error only reaches the caller when nothing is stored.
                val novaList = FileStorage.readList(CACHE_KEY_LEVEL1, CategoryLevelOneBean::class.java)
                if (novaList == null) {
                    callback.onError(errorMessage, errorCode)
                } else {
                    level1Categories.clear()
                    // A stored list that is not an ArrayList gives an empty list, which is still
                    // passed to onSuccess.
                    level1Categories = novaList as? ArrayList<CategoryLevelOneBean> ?: arrayListOf()
                    callback.onSuccess(level1Categories)
                }
            }
        })
    }

    // ================= Level2 =================
    override fun getLevel2Categories(levelCode: String, level: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        val cached = level2Categories[levelCode]
        if (!cached.isNullOrEmpty()) {
            callback.onSuccess(cached)
            return
        }
        fetchLevel2Categories(levelCode, level, callback)
    }

    private fun fetchLevel2Categories(levelCode: String, level: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        deviceLevelUseCase.getLevelTwoCategories(levelCode, level, object : IResultResponse<List<CategoryLevelTwoBean>> {
            override fun onSuccess(list: List<CategoryLevelTwoBean>?) {
                // An empty or null list is not cached and goes straight to onError without the
                // stored fallback.
                if (list.isNullOrEmpty()) {
                    callback.onError("data is null", "")
                    return
                }
                level2Categories[levelCode] = list
                FileStorage.writeObject(list, CACHE_KEY_LEVEL2_PREFIX + levelCode)
                callback.onSuccess(list)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                // Falls back to the copy stored under the same prefixed key used by the success
                // path and by the level-one fetch.
                val novaList = FileStorage.readList(CACHE_KEY_LEVEL2_PREFIX + levelCode, CategoryLevelTwoBean::class.java)
                if (novaList == null) {
                    callback.onError(errorMessage, errorCode)
                } else {
                    level2Categories[levelCode] = novaList
                    callback.onSuccess(novaList)
                }
            }
        })
    }

    // ================= Level3 =================
    override fun getLevel3Category(level: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        // Must build the key the same way as the fetch and the synchronous getter, or cached
        // entries would never be found.
        val key = bizValue + level
        val cached = level3Categories[key]
        if (cached != null) {
            callback.onSuccess(cached)
            return
        }
        fetchLevel3Category(level, bizValue, callback)
    }

    private fun fetchLevel3Category(level: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        deviceLevelUseCase.getLevelThirdCategories(level, bizValue, object : IResultResponse<CategoryLevelThirdBean> {
            override fun onSuccess(bean: CategoryLevelThirdBean?) {
                if (bean == null) {
                    callback.onError("data is null", "")
                    return
                }
                val key = bizValue + level
                level3Categories[key] = bean
                // Stored under the level-three prefix plus the same combined key, for example
                // "category_level_3_abc2".
                FileStorage.writeObject(bean, CACHE_KEY_LEVEL3_PREFIX + key)
                callback.onSuccess(bean)
            }

            override fun onError(errorMessage: String, errorCode: String) {
                val key = bizValue + level
                // Reads the copy written by an earlier successful fetch for the same key.
                val novaBean = FileStorage.readObject(CACHE_KEY_LEVEL3_PREFIX + key, CategoryLevelThirdBean::class.java)
                if (novaBean == null) {
                    callback.onError(errorMessage, errorCode)
                } else {
                    level3Categories[key] = novaBean
                    callback.onSuccess(novaBean)
                }
            }
        })
    }

    // ================= Synchronous access + Clear =================
    override fun getCachedLevel2Categories(levelCode: String, level: Int): List<CategoryLevelTwoBean>? {
        // Tries memory first, then storage. A list read from storage is returned without being put
        // into memory.
        val cached = level2Categories[levelCode]
        if (!cached.isNullOrEmpty()) return cached
        return FileStorage.readList(CACHE_KEY_LEVEL2_PREFIX + levelCode, CategoryLevelTwoBean::class.java)
    }

    /**
     * Reads memory only, so it returns null after clearCache or before any level-three fetch for
     * this key.
     */
    override fun getCachedLevel3Category(level: Int, bizValue: String): CategoryLevelThirdBean? {
        val key = bizValue + level
        return level3Categories[key]
    }

    /**
     * Stored files are kept, so fetch fallbacks, load calls and getCachedLevel2Categories can
     * still return stored data.
     */
    override fun clearCache() {
        level1Categories.clear()
        level2Categories.clear()
        level3Categories.clear()
        cableGateway = null
        wifiGateway = null
    }

    companion object {
        private const val CACHE_KEY_LEVEL1 = "category_level_1"
        private const val CACHE_KEY_LEVEL2_PREFIX = "category_level_2_"
        private const val CACHE_KEY_LEVEL3_PREFIX = "category_level_3_"
        private const val CACHE_KEY_CABLE_GATEWAY = "cable_gateway_type"
        private const val CACHE_KEY_WIFI_GATEWAY = "wifi_gateway_type"
        /**
         * Compared only with the first link mode of each default gateway.
         */
        private const val LINK_MODE_CABLE = 8
    }
}
