/*
 * Callbacks for changes across the account's homes, keyed by homeId. Shared devices and groups
 * arrive as whole lists, not one at a time.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;

/** Listener for homes added, removed, changed or shared. */
public interface ITuyaHomeChangeListener {
    void onHomeAdded(long homeId);

    void onHomeInvite(long homeId, String homeName);

    void onHomeRemoved(long homeId);

    void onHomeInfoChanged(long homeId);

    void onSharedDeviceList(List<DeviceBean> sharedDeviceList);

    void onSharedGroupList(List<GroupBean> sharedGroupList);

    /**
     * Signals a connection to the server, separate from the home events above.
     */
    void onServerConnectSuccess();
}
