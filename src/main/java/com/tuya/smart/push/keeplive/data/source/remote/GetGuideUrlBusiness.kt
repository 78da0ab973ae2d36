package com.tuya.smart.push.keeplive.data.source.remote

import java.util.concurrent.ConcurrentHashMap

/**
 * Keep-alive guide page URLs by phone brand (upper case, e.g. "XIAOMI"), as the app sets them.
 * The cloud request that fills them is not part of this repository.
 */
class GetGuideUrlBusiness {

    companion object {
        private val urls = ConcurrentHashMap<String, String>()

        fun putGuideUrl(brand: String, url: String) {
            urls[brand] = url
        }
    }

    fun getGuideUrl(brand: String): String? = urls[brand]
}
