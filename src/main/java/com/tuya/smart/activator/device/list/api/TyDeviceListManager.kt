/*
 * Singleton that implements IDeviceListService by forwarding every call unchanged to a
 * TyDeviceListService found through ServiceLocator. It keeps no state of its own apart from that
 * one service reference.
 */
package com.tuya.smart.activator.device.list.api

import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener
import com.tuya.smart.common.light.LazyBase
import com.tuya.smart.common.light.ServiceLocator

public object TyDeviceListManager : IDeviceListService {
    private val serviceLazy = LazyBase.lazy {
        // The cast is to a non-null type, so a null or differently typed lookup result throws when
        // this block runs.
        ServiceLocator.getInstance().getService(TyDeviceListService::class.java.name) as TyDeviceListService
    }
    /**
     * Every override reads this getter, so the first forwarded call is the one that triggers the
     * lookup.
     */
    private val service get() = serviceLazy.value

    override fun addToolbarLineStateListener(listener: IToolbarLineStateListener) {
        service.addToolbarLineStateListener(listener);
    }

    override fun refreshDeviceList() {
        service.refreshDeviceList();
    }

    override fun showDeviceList() {
        service.showDeviceList();
    }

    /**
     * Nothing is cached here, so each call asks the service again and returns whatever fragment it
     * supplies.
     */
    override fun getDeviceListFragment(): TyBaseDeviceListFragment {
        return service.getDeviceListFragment();
    }

    override fun addToolbarStateListener(listener: IToolbarStateListener) {
        service.addToolbarStateListener(listener);
    }
}
