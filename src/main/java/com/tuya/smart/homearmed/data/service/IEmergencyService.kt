package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

/**
 * Emergency contacts of a home. updateContacts and getContacts are the repository's names for
 * saveContacts and getContactList.
 */
interface IEmergencyService {
    suspend fun deleteContacts(homeId: Long, ids: ArrayList<Int>): Resource<Boolean>

    suspend fun saveContacts(homeId: Long, contacts: ArrayList<EmergencyContactBean>): Resource<Boolean>

    suspend fun getContactList(homeId: Long): Resource<out ArrayList<EmergencyContactBean>?>

    suspend fun addContact(
        homeId: Long,
        name: String,
        phone: String,
        email: String,
        relation: String,
        type: Int
    ): Resource<out EmergencyContactBean?>

    suspend fun updateContacts(homeId: Long, contacts: ArrayList<EmergencyContactBean>): Resource<Boolean> =
        saveContacts(homeId, contacts)

    suspend fun getContacts(homeId: Long): Resource<ArrayList<EmergencyContactBean>> {
        val result = getContactList(homeId)
        return Resource(result.status, result.data, result.errorCode, result.message)
    }
}
