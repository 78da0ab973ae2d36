/*
 * Turns the security SDK's callback-based emergency contact manager into suspend functions that
 * list, add, save and delete a home's contacts. Each method gets the manager for the given homeId
 * and passes it a callback that holds the suspended continuation. It then returns whatever
 * Resource that callback resumes with. Both onSuccess and onError resume normally, so SDK failures
 * reach the caller as Resource.error values rather than thrown exceptions. The class is also a
 * CoroutineScope whose context is taken from a private scope.
 */
package com.tuya.smart.homearmed.data.service.emergency

import com.tuya.smart.common.light.createDefaultScope
import com.tuya.smart.common.light.TuyaSecuritySdkImpl
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IEmergencyService
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

class EmergencyService : IEmergencyService, CoroutineScope {
    /**
     * Coroutines launched with this service as receiver run in this scope's context; none of the
     * shown methods launch any.
     */
    private val scope: CoroutineScope = createDefaultScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The SDK instance is fetched on first access only. Kotlin's default lazy mode synchronizes
     * that first call, and later reads reuse the same instance.
     */
    val mTuyaSecurityBaseSdk: TuyaSecuritySdkImpl by lazy {
        TuyaSecuritySdkImpl.getInstance()
    }

    /**
     * suspendCoroutine cannot be cancelled, so the caller waits until the SDK calls one callback
     * method. If neither is called it stays suspended, and a second resume on the same
     * continuation throws IllegalStateException.
     */
    override suspend fun deleteContacts(homeId: Long, ids: ArrayList<Int>): Resource<Boolean> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getEmergencyContactManager(homeId).deleteContacts(ids, ContactIdsCallback(continuation))
        }

    override suspend fun updateContacts(
        homeId: Long,
        contacts: ArrayList<EmergencyContactBean>
    ): Resource<Boolean> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getEmergencyContactManager(homeId).saveContacts(contacts, ContactSaveCallback(continuation))
        }

    override suspend fun getContacts(homeId: Long): Resource<ArrayList<EmergencyContactBean>> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getEmergencyContactManager(homeId).getContactList(ContactListCallback(continuation))
        }

    override suspend fun addContact(
        homeId: Long,
        name: String,
        phone: String,
        email: String,
        relation: String,
        type: Int
    ): Resource<out EmergencyContactBean?> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getEmergencyContactManager(homeId)
                .addContact(name, phone, email, relation, type, ContactInfoCallback(continuation))
        }


    /**
     * Bridges addContact's single-bean result. onSuccess passes the bean through even when it is
     * null, so a success Resource may hold no contact.
     */
    class ContactInfoCallback(
        private val continuation: Continuation<Resource<EmergencyContactBean?>>
    ) : ITuyaResultCallback<EmergencyContactBean> {
        override fun onSuccess(bean: EmergencyContactBean?) {
            continuation.resume(Resource.success(bean))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resume(Resource.error(errorCode, errorMessage))
        }
    }

    /**
     * Resolves updateContacts with the SDK's Boolean, which may be null on success.
     */
    class ContactSaveCallback(
        private val continuation: Continuation<Resource<Boolean>>
    ) : ITuyaResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            continuation.resume(Resource.success(result))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resume(Resource.error(errorCode, errorMessage))
        }
    }


    /**
     * Has the same shape as ContactSaveCallback and is used only by deleteContacts.
     */
    class ContactIdsCallback(
        private val continuation: Continuation<Resource<Boolean>>
    ) : ITuyaResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            continuation.resume(Resource.success(result))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resume(Resource.error(errorCode, errorMessage))
        }
    }


    class ContactListCallback(
        private val continuation: Continuation<Resource<ArrayList<EmergencyContactBean>>>
    ) : ITuyaResultCallback<ArrayList<EmergencyContactBean>> {
        /**
         * A null list is passed through as it is, so callers must not treat a success as a
         * non-empty list.
         */
        override fun onSuccess(list: ArrayList<EmergencyContactBean>?) {
            continuation.resume(Resource.success(list))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resume(Resource.error(errorCode, errorMessage))
        }
    }
}
