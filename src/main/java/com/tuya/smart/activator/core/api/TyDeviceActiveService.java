/*
 * Redeclares every ITyActivator operation as abstract, so any concrete subclass of this fragment
 * base must implement each one itself.
 */
package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack;
import com.tuya.smart.activator.core.api.callback.IResultCallBack;
import com.tuya.smart.common.light.BaseFragment2;

import java.util.List;

/**
 * The activation micro-service, found by its class name in the service registry; TyDeviceActivator
 * forwards every call to it.
 */
public abstract class TyDeviceActiveService extends BaseFragment2 implements ITyActivator {

    @Override
    public abstract List<String> getHomeDevIds(long homeId);

    @Override
    public abstract ITyLightningSearchManager getLightningSearchManager();

    @Override
    public abstract ITyLocalNetworkSearchManager getLocalNetworkSearchManager();

    @Override
    public abstract List<String> getGroupDevIds(long groupId);

    @Override
    public abstract ITyActiveManager getActiveManager();

    @Override
    public abstract void stopDeviceActivate(String devId);

    @Override
    public abstract List<String> getHomeTokens(long homeId);

    @Override
    public abstract void cancelTokensAndDevices(List<String> tokens, List<String> devIds);

    @Override
    public abstract List<String> getSearchDevIds(long homeId);

    /**
     * No value comes back, only success or an error code and message through IResultCallBack.
     */
    @Override
    public abstract void activateDevices(long tokenId, List<String> devIds, IResultCallBack callBack);

    /**
     * The token comes back as a String through IDataCallBack.onSuccess, or an error code and
     * message through onError; fetchTokenList takes no home id.
     */
    @Override
    public abstract void fetchTokenByHome(long homeId, IDataCallBack<String> callBack);

    @Override
    public abstract void fetchTokenList(IDataCallBack<String> callBack);

    /**
     * Each poll hands over the bound devices and the refused ones as TyDeviceActiveLimitBean, or a
     * failure code and message.
     */
    @Override
    public abstract void startLoopActivate(String token, ILoopResultCallBack callBack);
}
