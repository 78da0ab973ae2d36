/*
 * Exposes device activation as one process-wide singleton that forwards every ITyActivator call,
 * with its arguments and callbacks unchanged, to a TyDeviceActiveService. The service is looked up
 * once, on the first call, and then reused by all later calls.
 */
package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.common.light.ServiceLocator

object TyDeviceActivator : ITyActivator {

    /**
     * Resolved through ServiceLocator by the class's full name on first access; if the lookup
     * gives null or an object of another type, the cast throws and that first forwarded call
     * fails.
     */
    private val mTyDeviceActiveService: TyDeviceActiveService by lazy {
        ServiceLocator.getInstance()
            .getService(TyDeviceActiveService::class.java.name) as TyDeviceActiveService
    }

    override fun getHomeDevIds(homeId: Long): List<String> = mTyDeviceActiveService.getHomeDevIds(homeId)

    override fun getLightningSearchManager(): ITyLightningSearchManager =
        mTyDeviceActiveService.getLightningSearchManager()

    override fun getLocalNetworkSearchManager(): ITyLocalNetworkSearchManager =
        mTyDeviceActiveService.getLocalNetworkSearchManager()

    override fun getGroupDevIds(groupId: Long): List<String> =
        mTyDeviceActiveService.getGroupDevIds(groupId)

    override fun getActiveManager(): ITyActiveManager = mTyDeviceActiveService.getActiveManager()

    override fun stopDeviceActivate(devId: String) = mTyDeviceActiveService.stopDeviceActivate(devId)

    override fun getHomeTokens(homeId: Long): List<String> =
        mTyDeviceActiveService.getHomeTokens(homeId)

    override fun cancelTokensAndDevices(tokens: List<String>, devIds: List<String>) =
        mTyDeviceActiveService.cancelTokensAndDevices(tokens, devIds)

    override fun getSearchDevIds(homeId: Long): List<String> =
        mTyDeviceActiveService.getSearchDevIds(homeId)

    /**
     * The devIds list may hold null entries and is passed on as given; the outcome arrives through
     * callBack rather than as a return value.
     */
    override fun activateDevices(
        tokenId: Long,
        devIds: List<String?>,
        callBack: IResultCallBack
    ) = mTyDeviceActiveService.activateDevices(tokenId, devIds, callBack)

    /**
     * The token arrives through the callback and is typed nullable here, while fetchTokenList
     * delivers non-null strings.
     */
    override fun fetchTokenByHome(homeId: Long, callBack: IDataCallBack<String?>) =
        mTyDeviceActiveService.fetchTokenByHome(homeId, callBack)

    override fun fetchTokenList(callBack: IDataCallBack<String>) =
        mTyDeviceActiveService.fetchTokenList(callBack)

    /**
     * Results for the given token come back through the loop callback, possibly more than once.
     */
    override fun startLoopActivate(token: String, callBack: ILoopResultCallBack) =
        mTyDeviceActiveService.startLoopActivate(token, callBack)
}
