// The activation micro-service that TyDeviceActivator forwards to: the mode dispatcher
// (DeviceActiveManager2), the lightning and LAN gateway searches, and the token and device-id
// calls of ActivatorManager.
package com.tuya.smart.activator.core;

import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.ITyLightningSearchManager;
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActiveService;
import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack;
import com.tuya.smart.activator.core.api.callback.IResultCallBack;
import com.tuya.smart.common.light.ActivatorManager;
import com.tuya.smart.common.light.DeviceActiveManager2;
import com.tuya.smart.common.light.GatewaySearcher;
import com.tuya.smart.common.light.LightningSearchManager;

import java.util.List;

public class TyDeviceActiveServiceImpl extends TyDeviceActiveService {

    /**
     * Every call below goes to the one ActivatorManager instance that its companion returns.
     */
    private static ActivatorManager manager() {
        return ActivatorManager.Companion.getInstance();
    }

    @Override
    public List<String> getHomeDevIds(long homeId) {
        return manager().getOnlineDeviceIds(homeId);
    }

    @Override
    public ITyLightningSearchManager getLightningSearchManager() {
        // Each call creates a new search manager, so the caller must keep the same instance to
        // stop the search it started.
        return new LightningSearchManager();
    }

    @Override
    public ITyLocalNetworkSearchManager getLocalNetworkSearchManager() {
        // Also a new instance on each call, so stopSearch only reaches a search started on the
        // same object.
        return new GatewaySearcher();
    }

    @Override
    public List<String> getGroupDevIds(long homeId) {
        // The id passed in is used as a home id, and the result is that home's online gateway ids.
        return manager().getOnlineGatewayIds(homeId);
    }

    @Override
    public ITyActiveManager getActiveManager() {
        // Each call returns a new dispatcher, and stopActive only stops an activation started on
        // that same instance.
        return new DeviceActiveManager2();
    }

    @Override
    public void stopDeviceActivate(String devId) {
        manager().removeDevice(devId);
    }

    @Override
    public List<String> getHomeTokens(long homeId) {
        return manager().getLightningActiveDevices(homeId);
    }

    @Override
    public void cancelTokensAndDevices(List<String> tokens, List<String> devIds) {
        manager().bindDevicesByToken(tokens, devIds);
    }

    @Override
    public List<String> getSearchDevIds(long homeId) {
        return manager().getLightningDeviceIds(homeId);
    }

    @Override
    public void activateDevices(long homeId, List<String> devIds, IResultCallBack callBack) {
        // The binding runs asynchronously, and the outcome reaches the caller only through
        // callBack.
        manager().bindNewConfigDevices(homeId, devIds, callBack);
    }

    @Override
    public void fetchTokenByHome(long homeId, IDataCallBack<String> callBack) {
        // The token for this home arrives later through callBack, not as a return value.
        manager().getActivatorToken2(homeId, callBack);
    }

    @Override
    public void fetchTokenList(IDataCallBack<String> callBack) {
        manager().fetchToken(callBack);
    }

    @Override
    public void startLoopActivate(String token, ILoopResultCallBack callBack) {
        // Polling uses the token from one of the fetch calls above, and each result is passed to
        // callBack.
        manager().pollConfigResult(token, callBack);
    }
}
