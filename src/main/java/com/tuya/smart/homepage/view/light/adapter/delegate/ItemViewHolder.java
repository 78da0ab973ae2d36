/*
 * Base holder for a home-list item that picks between an online and an offline style; subclasses
 * supply update, offlineUpdate and onlineUpdate. setItemBackgroundStyle looks up the DeviceBean
 * from the item id and fills in the public fields subclasses read: the switch status, the switch
 * LED dp code and the SIG mesh flag. It then calls exactly one of offlineUpdate or onlineUpdate.
 */
package com.tuya.smart.homepage.view.light.adapter.delegate;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DpCodeHelper;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public int isOnline;
    public String switchLedId;
    public boolean isSigMesh;
    public DeviceBean deviceBean;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void update(HomeItemUIBean itemUIBean);

    public abstract void offlineUpdate(HomeItemUIBean item);

    public abstract void onlineUpdate(HomeItemUIBean item);

    public void setItemBackgroundStyle(HomeItemUIBean item) {
        String devId = item.getId();
        // An id such as "dev-abc" becomes "abc"; replace removes every "dev-" in the string, not
        // only the prefix.
        if (devId.startsWith("dev-")) {
            devId = devId.replace("dev-", "");
        }

        deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        // Holders are reused, so the flags are reset on each bind; switchLedId is only set when a
        // DeviceBean is found.
        isSigMesh = false;
        boolean isSLedSupport = false;
        boolean isMGrTpRlt = false;

        // isOnline holds the item's switch status, not its connection state.
        isOnline = item.getSwitchStatus();
        if (deviceBean != null) {
            // 绑定sled特殊处理
            if (deviceBean.getProductBean().isLightStandard() && DpCodeHelper.isSwitchLedSupported(deviceBean.getProductBean())) {
                isSLedSupport = true;
                switchLedId = DpCodeHelper.getSwitchLedDpCode(deviceBean.getProductBean());
            } else {
                switchLedId = "";
            }

            // Counts as SIG mesh only for SIG mesh devices that are not the SIG mesh Wi-Fi kind.
            isSigMesh = this.deviceBean.isSigMesh() && !this.deviceBean.isSigMeshWifi();
            // A SIG mesh device with an empty parent id, or a parent id with no known device, is
            // marked by isMGrTpRlt.
            if (isSigMesh && (TextUtils.isEmpty(this.deviceBean.getParentId())
                    || TuyaLightSdk.getDataInstance().getDeviceBean(this.deviceBean.getParentId()) == null)) {
                isMGrTpRlt = true;
            }
        }

        // The parent lookup at the end runs only when isMGrTpRlt is false, which means the parent
        // was found; the lookups before it run only for SIG mesh, where deviceBean is known to be
        // set.
        boolean devInOff = (!item.isOnline() && !item.isGroup())
                || (isSigMesh
                && (!this.deviceBean.isCloudOnline() || isMGrTpRlt
                || !TuyaLightSdk.getDataInstance().getDeviceBean(this.deviceBean.getParentId()).getIsOnline()));
        boolean upgrade = item.isUpdating() && !item.isGroup();

        // A non-group item without switch LED support always gets the offline style. Any other
        // item is online only if none of the checks hit, e.g. an online group that is not updating
        // and not BLE-offline.
        if (!isSLedSupport && !item.isGroup()) {
            offlineUpdate(item);
        } else {
            if (devInOff || upgrade || item.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE || isMGrTpRlt) {
                offlineUpdate(item);
            } else {
                onlineUpdate(item);
            }

        }
    }


}
