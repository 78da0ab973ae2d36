/*
 * Dismisses a light group by its id. The group kind decides which group API is used: sig mesh,
 * blue mesh or a plain group. Every outcome goes through dismissListener, which on success tells
 * the optional device service that the group is dissolved and then calls the caller's callback.
 */
package com.tuya.smart.common.light

import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.light.home.sdk.TuyaLightSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaGroup

class GroupDismisser : LightDeviceProvider() {

    private lateinit var currentGroupId: String
    val deviceService: AbsDeviceService?

    private lateinit var callback: IResultCallback

    init {
        deviceService =
                ServiceLocator.getInstance().getService(
                    AbsDeviceService::class.java.name
                ) as AbsDeviceService?
    }

    override fun requestMeshInfo(id: String, callback: IResultCallback) {
        // Both the callback and the id must be stored before any dismissal, because
        // dismissListener reads them later.
        this.callback = callback
        currentGroupId = id
        // A non-numeric id makes toLong throw before the callback is used.
        val groupBean = TuyaLightSdk.getDataInstance().getGroupBean(id.toLong())
        // A group with no stored bean counts as already dismissed.
        if (groupBean == null) {
            dismissListener.onSuccess()
            return
        }
        if (groupBean.type == 1) {
            //mesh设备组
            val meshId = groupBean.meshId
            // A non-null sig mesh bean for the mesh id selects the sig mesh group. Otherwise the
            // blue mesh group is used.
            val bean = getSigMeshBean2(meshId)
            val group: ITuyaGroup? =
                    if (bean != null) getSigMeshGroup(groupBean.id) else getBlueMeshGroup(
                        groupBean.id
                    )
            if (group != null) {
                group.dismissGroup(dismissListener)
            } else {
                dismissListener.onSuccess()
            }
        } else {
            //非mesh设备组
            val mGroup = getGroup(groupBean.id)
            if (mGroup != null) {
                mGroup.dismissGroup(dismissListener)
            } else {
                dismissListener.onSuccess()
            }
        }
    }

    private val dismissListener = object : IResultCallback {
        override fun onError(code: String?, error: String?) {
            callback.onError(code, error)
        }

        override fun onSuccess() {
            try {
                // Any exception from parsing the id or from the service is swallowed, so
                // callback.onSuccess still runs.
                deviceService?.onGroupDissolved(currentGroupId.toLong());
            } catch (e: Exception) {
            }
            callback.onSuccess()
        }

    }
}
