// The keep-alive checks' repository that the use cases read: the app's local check source.
package com.tuya.smart.push.keeplive.data.source

import android.content.Context
import com.tuya.smart.common.light.CheckItemsRepository2

interface CheckItemsRepository : CheckItemsDataSource {

    /** One repository for the app, over the local source CheckItemsRepository2. */
    class Impl private constructor(source: CheckItemsDataSource) : CheckItemsRepository, CheckItemsDataSource by source {
        companion object {
            @Volatile
            private var instance: Impl? = null

            fun getInstance(context: Context): Impl =
                instance ?: synchronized(this) {
                    instance ?: Impl(CheckItemsRepository2(context.applicationContext)).also { instance = it }
                }
        }
    }
}
