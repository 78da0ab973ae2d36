/*
 * Fetches cover items for a list of devices in a home through a lazily created CameraServiceImpl.
 * It returns LiveData that starts in the loading state.
 */
package com.tuya.smart.homearmed.data.repository

import androidx.lifecycle.LiveData
import com.tuya.smart.common.light.CameraServiceImpl
import com.tuya.smart.homearmed.data.NetworkResource
import com.tuya.smart.homearmed.data.bean.CoverBean
import com.tuya.smart.homearmed.data.bean.Resource

import java.util.ArrayList

class CoverRepository : IRepository {

    private val coverServiceLazy = lazy { CameraServiceImpl() }

    /**
     * Reading the lazy value creates the service if getCovers was never called.
     */
    override fun destroy() {
        getCoverService().onDestroy()
    }

    fun getCovers(
        homeId: Long,
        devIds: ArrayList<String>
    ): LiveData<Resource<ArrayList<CoverBean>?>> {
        return object : NetworkResource<ArrayList<CoverBean>?>() {
            override suspend fun createCall(): Resource<ArrayList<CoverBean>?> {
                // devIds is passed on as given, and an empty list is not filtered here.
                return getCoverService().getCoverList(homeId, devIds)
            }
        }.getResult()
    }

    fun getCoverService(): CameraServiceImpl {
        return coverServiceLazy.value
    }
}
