package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import java.util.List;

/** Handle on one Zigbee group: adding and removing member devices through the gateway. */
public interface ITuyaZigbeeGroup {
    void addDeviceToGroup(String gwId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback);

    void delDeviceToGroup(String gwId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback);

    void updateGroupDeviceList(long groupId, List<String> devIds, IResultCallback callback);

    void onDestroy();
}
