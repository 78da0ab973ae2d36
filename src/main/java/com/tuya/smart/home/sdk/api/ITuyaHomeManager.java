/*
 * Declares the operations on the user's homes. Each method returns void and reports its outcome
 * through the callback passed in. Changes to homes reach every listener added with
 * registerTuyaHomeChangeListener until unRegisterTuyaHomeChangeListener removes it.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import java.util.List;

/** The user's homes: list, create, query, join and change listeners. */
public interface ITuyaHomeManager {
    void queryHomeList(ITuyaGetHomeListCallback callback);

    void queryHomeInfo(long homeId, ITuyaHomeResultCallback callback);

    void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback);

    void joinHomeByInviteCode(String inviteCode, IResultCallback callback);

    void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener);

    /**
     * Pass the same instance given to registerTuyaHomeChangeListener to stop its notifications.
     */
    void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener);

    void onDestroy();
}
