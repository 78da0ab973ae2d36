/*
 * Wraps each emergency-contact request for a home in a NetworkResource and hands its LiveData to
 * the caller. Every public method builds an anonymous NetworkResource. Its suspending createCall
 * passes the arguments unchanged to the matching IEmergencyService method, and getResult() then
 * supplies the LiveData that carries the Resource.
 */
package com.tuya.smart.homearmed.data.repository

import androidx.lifecycle.LiveData
import com.tuya.smart.common.light.LazyBase
import com.tuya.smart.homearmed.data.NetworkResource
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IEmergencyService
import com.tuya.smart.homearmed.data.service.emergency.EmergencyService
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

class EmergencyRepository : IRepository {

    /**
     * Sends the whole contactBeans list for homeId in one request. The Boolean inside the Resource
     * is whatever the service returns.
     */
    fun updateContacts(
        homeId: Long,
        contactBeans: ArrayList<EmergencyContactBean>,
    ): LiveData<Resource<Boolean>> =
        object : NetworkResource<Boolean>() {
            override suspend fun createCall(): Resource<Boolean> {
                return mEmergencyService.updateContacts(homeId, contactBeans)
            }
        }.getResult()

    fun getContacts(
        homeId: Long,
    ): LiveData<Resource<ArrayList<EmergencyContactBean>>> =
        object : NetworkResource<ArrayList<EmergencyContactBean>>() {
            override suspend fun createCall(): Resource<ArrayList<EmergencyContactBean>> {
                return mEmergencyService.getContacts(homeId)
            }
        }.getResult()

    /**
     * The ids list is forwarded as given. Nothing here checks it for empty or duplicate entries.
     */
    fun deleteContacts(
        homeId: Long,
        ids: ArrayList<Int>,
    ): LiveData<Resource<Boolean>> =
        object : NetworkResource<Boolean>() {
            override suspend fun createCall(): Resource<Boolean> {
                return mEmergencyService.deleteContacts(homeId, ids)
            }
        }.getResult()

    /**
     * The result type is nullable, so observers have to handle a Resource whose contact bean is
     * null.
     */
    fun addContact(
        homeId: Long,
        phone: String,
        firstName: String,
        lastName: String,
        areaCode: String,
        type: Int,
    ): LiveData<Resource<EmergencyContactBean?>> =
        object : NetworkResource<EmergencyContactBean?>() {
            override suspend fun createCall(): Resource<EmergencyContactBean?> {
                return mEmergencyService.addContact(homeId, phone, firstName, lastName, areaCode, type)
            }
        }.getResult()

    /**
     * This field is declared after the methods, which works because they read it only inside
     * createCall, after construction has finished.
     */
    private val mEmergencyService: IEmergencyService by LazyBase.createLazy {
        EmergencyService()
    }
}
