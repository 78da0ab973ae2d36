/*
 * Reports gateway sub-device events. Data point updates and online changes name devices by node
 * id; removal, addition and info updates name them by device id.
 */
package com.tuya.smart.sdk.api;

import java.util.List;

/** Listener for the sub-devices of a gateway. */
public interface ISubDevListener {
    void onSubDevDpUpdate(String nodeId, String dps);

    void onSubDevRemoved(String devId);

    void onSubDevAdded(String devId);

    void onSubDevInfoUpdate(String devId);

    void onSubDevStatusChanged(List<String> onlineNodeIds, List<String> offlineNodeIds);
}
