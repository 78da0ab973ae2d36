/*
 * Callers make these emergency-contact calls in a coroutine and get each outcome back as a
 * Resource. deleteContacts takes integer ids, and addContact takes the contact's fields one by
 * one.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

/**
 * Emergency contacts of a home: update, list, delete, add.
 */
interface IEmergencyService {
    suspend fun deleteContacts(homeId: Long, ids: ArrayList<Int>): Resource<Boolean>

    suspend fun updateContacts(homeId: Long, contacts: ArrayList<EmergencyContactBean>): Resource<Boolean>

    suspend fun getContacts(homeId: Long): Resource<ArrayList<EmergencyContactBean>>

    /**
     * The result's data type is nullable, so a SUCCESS result may still carry no contact.
     */
    suspend fun addContact(
        homeId: Long,
        name: String,
        phone: String,
        email: String,
        relation: String,
        type: Int
    ): Resource<out EmergencyContactBean?>
}
