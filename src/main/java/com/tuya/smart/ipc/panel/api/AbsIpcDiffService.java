/*
 * Declares, as an abstract fragment, what a camera panel implementation must supply: taking dp
 * values by int id, string id, object or whole map, reporting dp events, reading int and string
 * values back, and reacting to device removal, panel errors and status.
 */
package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.common.light.BaseFragment2;

import java.util.Map;

public abstract class AbsIpcDiffService extends BaseFragment2 {
    public abstract void updateDpValue(int dpId, String value);

    public abstract void updateDpObject(String dpStr, Object dpValue);

    public abstract void updateDpString(String dpId, String dpValue);

    public abstract void reportDpEvent(String eventId, String eventKey, Object eventValue, String type, String time, long eventTime);

    public abstract void updateDpMap(Map<String, Object> localDps);

    public abstract void onDeviceRemoved(String messageEvent);

    public abstract int getIntValue(int dpId);

    public abstract String getStringValue(String dpId);

    public abstract void notifyPanelError(String devStatus);

    public abstract void handleIpcStatus(String ipcStatus);

}
