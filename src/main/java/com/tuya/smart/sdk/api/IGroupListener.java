package com.tuya.smart.sdk.api;

import java.util.Map;

/** Listener for changes of one group: data points, removal, info. */
public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);

    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeStr);
}
