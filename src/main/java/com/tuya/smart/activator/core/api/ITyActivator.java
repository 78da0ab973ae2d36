/*
 * Declares the activation entry point the pairing pages use. It hands out new managers for
 * lightning search, LAN gateway search and activation, returns per-home lists of device ids,
 * gateway ids and tokens, and offers asynchronous token fetches, device binding and result
 * polling. Those asynchronous calls report only through the callbacks they are given. A typical
 * use fetches a token first and then polls with it.
 */
package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack;
import com.tuya.smart.activator.core.api.callback.IResultCallBack;

import java.util.List;

/** Entry to device activation: managers, tokens and the device id lists the pairing pages need. */
public interface ITyActivator {
    /**
     * Returns the ids synchronously, so a caller gets a list straight back with no callback.
     */
    List<String> getHomeDevIds(long homeId);

    ITyLightningSearchManager getLightningSearchManager();

    ITyLocalNetworkSearchManager getLocalNetworkSearchManager();

    List<String> getGroupDevIds(long groupId);

    /**
     * Each call may give a separate manager, so the caller should keep the one it starts with in
     * order to stop it.
     */
    ITyActiveManager getActiveManager();

    void stopDeviceActivate(String devId);

    List<String> getHomeTokens(long homeId);

    void cancelTokensAndDevices(List<String> tokens, List<String> devIds);

    List<String> getSearchDevIds(long homeId);

    /**
     * The first argument is used as the home to bind into.
     */
    void activateDevices(long tokenId, List<String> devIds, IResultCallBack callBack);

    void fetchTokenByHome(long homeId, IDataCallBack<String> callBack);

    void fetchTokenList(IDataCallBack<String> callBack);

    void startLoopActivate(String token, ILoopResultCallBack callBack);
}
