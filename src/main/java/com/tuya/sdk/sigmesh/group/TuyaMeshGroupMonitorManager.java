/*
 * Listens for device MQTT results of type TimeWindow and turns those whose getEnd() equals this
 * group's id into IGroupListener events. A count of 0 reports the group removed, a count of 2
 * reports its info updated, and other counts are ignored. The constructor registers the listener,
 * and onDestroy must be called to unregister it.
 */
package com.tuya.sdk.sigmesh.group;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.common.light.TimeWindow;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.api.IGroupListener;

public class TuyaMeshGroupMonitorManager implements IDeviceMqttProtocolListener {

    public final IGroupListener mIGroupListener;

    public final long mGroupId;


    public TuyaMeshGroupMonitorManager(long groupId, IGroupListener listener) {
        // A null listener throws before anything is registered.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        mGroupId = groupId;

        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            // If the device plugin is unavailable, nothing is registered and no events arrive.
            devicePlugin.getSyteNoDeviceInstance().registerDeviceMqttListener(TimeWindow.class, this);
        }
        mIGroupListener = listener;
    }

    public void onDestroy() {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getSyteNoDeviceInstance().unRegisterDeviceMqttListener(TimeWindow.class, this);
        }

    }

    @Override
    public void onResult(Object object) {
        // Results of any other type are ignored.
        if (object instanceof TimeWindow) {
            onMqtt37((TimeWindow) object);
            return;
        }
    }



    private void onMqtt37(TimeWindow data37) {
        if (data37.getCount() == 0) {
            // group removed
            if (mIGroupListener != null && data37.getEnd() == mGroupId) {
                mIGroupListener.onGroupRemoved(data37.getEnd());
            }
        } else if (data37.getCount() == 2) {
            // group info updated
            if (mIGroupListener != null && data37.getEnd() == mGroupId) {
                mIGroupListener.onGroupInfoUpdate(mGroupId);
            }
        }
    }

}
