package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.CoverBean
import com.tuya.smart.homearmed.data.bean.Resource

/**
 * Cover pictures of the home's security cameras.
 */
interface ICameraService {
    suspend fun getCoverList(homeId: Long, devIds: ArrayList<String>): Resource<ArrayList<CoverBean>>

    fun onDestroy()
}
