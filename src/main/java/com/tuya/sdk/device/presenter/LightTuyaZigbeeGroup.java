/*
 * Zigbee group subclass whose constructors, onDestroy and sendCommand each just call the
 * superclass, so it behaves exactly like TuyaZigbeeGroup.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

public class LightTuyaZigbeeGroup extends TuyaZigbeeGroup {

    public LightTuyaZigbeeGroup() {
        super();
    }

    public LightTuyaZigbeeGroup(long groupId) {
        super(groupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void sendCommand(String gwId, List<String> devIds,
                            String dpJsonStr, int contentType, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        // All arguments, including contentType and the callback, go to the parent unchanged.
        super.sendCommand(gwId, devIds, dpJsonStr, contentType, callback);

    }
}
