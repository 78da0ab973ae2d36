// Data of the home tiles' dp controls: the parsed dps of a device or group tile, and publishing dps to it.
// publishDps answers 0 when sent, -1 for a uiId that is not a device, -2 for a device this home does not hold.
// getGroupDpStatus (a group's check) answers -2 for a group without devices, -3 when none is online, else sends the dps (0).
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class DpDataManager implements IDpStatusModel {
    public Context context;

    public DpDataManager(Context context) {
        this.context = context;
    }

    private static AbsDeviceService deviceService() {
        return (AbsDeviceService) ServiceLocator3.getService(AbsDeviceService.class.getName());
    }

    /** The parsed dps of the tile, or null when its device or group is unknown. */
    public IClientParseBean getClientParseBean(String uiId) {
        if (HomeItemUIBean.isDevice(uiId)) {
            String devId = uiId.substring(HomeItemUIBean.DEVICE_PREFIX.length());
            AbsDeviceService service = deviceService();
            if (service == null) {
                return null;
            }
            IClientParseBean bean = service.getParseBean(devId);
            return bean != null ? bean : service.createParseBean(TuyaLightSdk.getDataInstance().getDeviceBean(devId));
        }
        GroupBean group = getGroupDevices(uiId);
        if (group == null) {
            return null;
        }
        return new ClientParseBean(TuyaLightSdk.getDataInstance().getProductBean(group.getProductId()), group.getDps(), null);
    }

    /** The group of a group tile (with its devices), or null. */
    public GroupBean getGroupDevices(String uiId) {
        if (!HomeItemUIBean.isGroup(uiId)) {
            return null;
        }
        try {
            return TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(uiId.substring(HomeItemUIBean.GROUP_PREFIX.length())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int publishDps(String uiId, String dps) {
        if (!HomeItemUIBean.isDevice(uiId)) {
            return -1;
        }
        String devId = uiId.substring(HomeItemUIBean.DEVICE_PREFIX.length());
        AbsDeviceService service = deviceService();
        if (service == null || TuyaLightSdk.getDataInstance().getDeviceBean(devId) == null) {
            return -2;
        }
        service.publishDeviceDps(devId, dps, null);
        return 0;
    }

    @Override
    public int getGroupDpStatus(String uiId, String dps) {
        GroupBean group = getGroupDevices(uiId);
        if (group == null || group.getDeviceBeans() == null || group.getDeviceBeans().isEmpty()) {
            return -2;
        }
        boolean online = false;
        for (DeviceBean device : group.getDeviceBeans()) {
            online |= device.getIsOnline();
        }
        if (!online) {
            return -3;
        }
        AbsDeviceService service = deviceService();
        if (service == null) {
            return -1;
        }
        service.publishGroupDps(group.getId(), dps, null);
        return 0;
    }

    public void onDestroy() {
        context = null;
    }
}
