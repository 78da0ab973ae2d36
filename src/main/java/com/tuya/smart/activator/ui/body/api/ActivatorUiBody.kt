/*
 * Forwards each IActivatorUiBody call (opening the activator guide, opening an activator by uuid,
 * closing) to an ActivatorUiBodyService fetched from ServiceLocator by its class name. The service
 * is looked up on first use and then reused for every later call.
 */
package com.tuya.smart.activator.ui.body.api

import android.app.Activity
import android.content.Context
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.common.light.LazyBase
import com.tuya.smart.common.light.ServiceLocator

internal object ActivatorUiBody : IActivatorUiBody {

    /**
     * The locator lookup is deferred until serviceLazy is first read; the cast fails with an
     * exception if the located object is null or not an ActivatorUiBodyService.
     */
    private val serviceLazy: Lazy<ActivatorUiBodyService> = LazyBase.createLazy {
        ServiceLocator.getInstance().getService(ActivatorUiBodyService::class.java.name) as ActivatorUiBodyService
    }

    override fun openActivatorGuide(
        context: Context,
        target: CategoryLevelThirdBean,
        tempUuid: String?,
        isUnbinding: Boolean,
        cardType: Int
    ) {
        getActivatorUiBodyService().openActivatorGuide(
            context,
            target,
            tempUuid,
            isUnbinding,
            cardType
        )
    }

    override fun close() {
        getActivatorUiBodyService().close()
    }

    override fun openActivator(context: Activity, uuid: String) {
        getActivatorUiBodyService().openActivator(context, uuid)
    }


    /**
     * The first call to this accessor triggers the lookup in serviceLazy; later calls return the
     * same instance.
     */
    fun getActivatorUiBodyService(): ActivatorUiBodyService {
        return serviceLazy.value
    }


}
