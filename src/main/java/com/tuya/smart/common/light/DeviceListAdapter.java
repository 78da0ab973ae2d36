/*
 * Adapts the current home's devices to the list-item contract of HomeItemUpdater. getDataList
 * rebuilds the device list from the home bean cached by the light SDK data instance and keeps only
 * devices outside any group. castToData, findDataById and getAllIds each rebuild that list again.
 * Item keys come from DeviceKeyUtils and are stripped back to raw device IDs before lookup. Online
 * state, Bluetooth status and status tips come from the device's Bluetooth, mesh and mesh-Wi-Fi
 * flags, the product attribute bit 0x1000, and the Bluetooth and location state read from the
 * inherited listener. Room names come from the SDK data instance, and data-point parse beans come
 * from the inherited device service, which may be null.
 */
package com.tuya.smart.common.light;

import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.repository.R;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DeviceListAdapter extends HomeItemUpdater<DeviceBean> {


    @Override
    public int getRoomSortId(DeviceBean device) {
        // A null device sorts as 0 within its room.
        return device != null ? device.getDisplayOrder() : 0;
    }

    @Override
    public long getActiveTime(DeviceBean device) {
        return device.getTime();
    }

    @Override
    public boolean isShared(DeviceBean deviceBean) {
        return deviceBean.getIsShare();
    }

    @Override
    public boolean isValidItem(DeviceBean data) {
        // Valid means non-null with a non-empty name or a non-empty icon URL; either one is
        // enough, so a device with an icon but no name still passes.
        boolean ret = false;
        if (data != null) {
            ret |= !TextUtils.isEmpty(data.getName());
            ret |= !TextUtils.isEmpty(data.getIconUrl());
            if (!ret) {
                String errMsg = "isDataLegal getDevId " + data.getDevId() + "getName "
                        + data.getName() + " getIconUrl " + data.getIconUrl();
            }
            return ret;
        }
        return ret;

    }

    @Override
    public boolean needsRefresh(DeviceBean data) {
        // True for a null device or for a non-virtual Bluetooth device that is not reachable
        // locally; virtual, locally online and non-Bluetooth devices need no refresh.
        return null == data || (data.isBluetooth() && !data.isVirtual() && !data.getIsLocalOnline());
    }

    @Override
    public DeviceBean castToData(Object deviceBean) {
        // The key is turned into text, so a null key becomes "null" and is looked up like any
        // other ID.
        String id = String.valueOf(deviceBean);
        List<DeviceBean> dataCache = getDataList();
        // Streams are not used below Android N, so this path scans the list and returns the first
        // device with that ID, or null when none matches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (DeviceBean deviceBean1 : dataCache) {
                if (deviceBean1.getDevId().equals(id)) {
                    return deviceBean1;
                }
            }
            return null;
        } else {
            // The merge function keeps the later bean when two devices share an ID, so toMap does
            // not throw IllegalStateException on duplicates.
            Map<String, DeviceBean> deviceBeanMap = dataCache.stream().collect(Collectors.toMap(DeviceBean::getDevId, Function.identity(), (oldBean, newBean) -> newBean));
            return deviceBeanMap.get(id);
        }
    }

    /**
     * Keys produced by getItemId pass this check; findDataById returns null for any string that
     * fails it.
     */
    public boolean isValidDeviceId(String id) {
        return DeviceKeyUtils.isDevKey(id);
    }

    @Override
    public String getItemId(DeviceBean deviceBean) {
        return DeviceKeyUtils.buildDevKey(deviceBean);
    }

    public Object toLibraryKey(String deviceId) {
        // Reverses getItemId, turning an item key back into the raw device ID.
        return DeviceKeyUtils.stripDevPrefix(deviceId);
    }

    @Override
    public String getDataId(DeviceBean deviceBean) {
        return DeviceKeyUtils.getDevIdOrEmpty(deviceBean);
    }

    @Override
    public String getIconUrl(DeviceBean deviceBean) {
        return deviceBean.getIconUrl();
    }

    @Override
    public List<DeviceBean> getDataList() {
        // A new copy-on-write list is built on each call, so each caller owns its result; it stays
        // empty when the current home has no cached home bean.
        List<DeviceBean> deviceBeanList = new CopyOnWriteArrayList<>();
        HomeBean homeBean = TuyaLightSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
        if (null != homeBean) {
            for (DeviceBean deviceBean : homeBean.getDeviceList()) {
                // Devices with a nonzero group ID are left out; getSkipFlag returns that same
                // value for a device.
                if (0 == deviceBean.getBelongGroupId()) {
                    deviceBeanList.add(deviceBean);
                }
            }
        }
        return deviceBeanList;
    }

    @Override
    public long getSkipFlag(DeviceBean deviceBean) {
        return deviceBean.getBelongGroupId();
    }

    @Override
    public ProductBean getProductBean2(DeviceBean deviceBean) {
        ProductBean productBean = null;
        // Null when the device or its product bean is null; getCategory2 and getProductType2 fall
        // back to null and 0 in the same way.
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            productBean = deviceBean.getProductBean();
        }
        return productBean;
    }

    @Override
    public String getCategory2(DeviceBean deviceBean) {
        String category = null;
        if (deviceBean != null &&  deviceBean.getProductBean() != null) {
            category = deviceBean.getProductBean().getCategory();
        }
        return category;
    }

    @Override
    public int getProductType2(DeviceBean deviceBean) {
        int productType = 0;
        if (deviceBean != null &&  deviceBean.getProductBean() != null) {
            productType = deviceBean.getProductBean().getProductType();
        }
        return productType;
    }

    // Checks product attribute bit 0x1000
    public static boolean isSubDeviceProduct(DeviceBean deviceBean) {
        boolean isSubDevice = false;
        if (deviceBean.getProductBean() != null) {
            ProductBean productBean = deviceBean.getProductBean();
            isSubDevice = (productBean.getAttribute() & 0x1000L) != 0L;
        }
        return isSubDevice;
    }

    public static boolean isWifiSubDevice(DeviceBean deviceBean) {
        boolean isWifiSubDevice = false;
        if (deviceBean.getProductBean() != null) {
            ProductBean productBean = deviceBean.getProductBean();
            // Same attribute test as isSubDeviceProduct, and it also requires a Wi-Fi device;
            // false when the product bean is null.
            isWifiSubDevice = (productBean.getAttribute() & 0x1000L) != 0L && deviceBean.isWifiDevice();
        }
        return isWifiSubDevice;
    }

    @Override
    public boolean shouldAddLinkId(DeviceBean deviceBean) {
        // Only BLE mesh devices get a link ID; a null device gets none.
        return null != deviceBean && deviceBean.isBleMesh();
    }

    public static boolean isCategory04(DeviceBean deviceBean) {
        if (TextUtils.isEmpty(deviceBean.getCategory())) {
            return false;
        }

        String deviceMainVenderId = getMainVenderId(deviceBean.getCategory());
        if (TextUtils.isEmpty(deviceMainVenderId) || deviceMainVenderId.length() != 4) {
            return false;
        }
        // The fourth character followed by the first must read "04": for main ID "4ab0" that is
        // "0" + "4", so true, while "0ab4" gives "40" and false.
        return TextUtils.equals(deviceMainVenderId.substring(3, 4) + deviceMainVenderId.substring(0, 1), "04");
    }

    public static String getMainVenderId(String category) {
        String result = "";
        String msg = "getDeviceMainVenderId " + category;

        if (!TextUtils.isEmpty(category)) {
            // Keeps the text before the first comma, so "4ab0,x1" gives "4ab0" and a category
            // without a comma is returned whole; empty or null gives "".
            result = category.split(",")[0];
        }
        return result;
    }

    public static boolean isParentOnline(DeviceBean deviceBean) {
        // True only when the device has a parent ID, that parent is found and online, and the
        // device itself is cloud online.
        if (!TextUtils.isEmpty(deviceBean.getParentId())) {
            DeviceBean parent = TuyaLightSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
            if (parent != null && parent.getIsOnline() && deviceBean.isCloudOnline()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isUpdating(DeviceBean deviceBean) {
        boolean hasUpgrade = false;
        if (null != deviceBean) {
            List<DeviceBean.DevUpgradeStatus> upgradeList = deviceBean.getDevUpgradeStatus();
            // Stops at the first entry whose upgrade status is 2; null entries are skipped, and a
            // null device or a null or empty list yields false.
            if (null != upgradeList && upgradeList.size() > 0) {
                for (DeviceBean.DevUpgradeStatus upgradeStatus : upgradeList) {
                    if (upgradeStatus == null) {
                        continue;
                    }
                    if (upgradeStatus.getUpgradeStatus() == 2) {
                        hasUpgrade = true;
                        break;
                    }
                }
            }
        }
        return hasUpgrade;
    }

    @Override
    public DeviceBean findDataById(String deviceBeanId) {
        if (deviceBeanId != null && isValidDeviceId(deviceBeanId)) {
            // Strips the key prefix so the lookup compares raw device IDs against the rebuilt,
            // group-free list; on Android N and later duplicates resolve to the last match, and
            // before it to the first.
            String devId = DeviceKeyUtils.stripDevPrefix(deviceBeanId);
            List<DeviceBean> dataCache = getDataList();
            DeviceBean deviceBean = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Map<String, DeviceBean> deviceBeanMap = dataCache.stream().collect(Collectors.toMap(DeviceBean::getDevId, Function.identity(), (oldBean, newBean) -> newBean));
                deviceBean = deviceBeanMap.get(devId);
            } else {
                for (DeviceBean bean : dataCache) {
                    if (TextUtils.equals(devId, bean.getDevId())) {
                        deviceBean = bean;
                        break;
                    }
                }
            }
            return deviceBean;
        } else {
            return null;
        }
    }


    @Override
    public boolean isOnline(DeviceBean deviceBean) {
        // Bluetooth and mesh devices whose product has no Wi-Fi always count as online. With
        // Wi-Fi, mesh-Wi-Fi devices use cloud status and the rest use their plain online flag, as
        // all other devices do.
        if (deviceBean.isBluetooth() || deviceBean.isBleMesh()) {
            if (deviceBean.getProductBean().hasWifi()) {
                if (deviceBean.isBlueMeshWifi()) {
                    return deviceBean.isCloudOnline();
                } else {
                    return deviceBean.getIsOnline();
                }
            } else {
                return true;
            }
        } else {
            return deviceBean.getIsOnline();
        }
    }

    @Override
    public void updateStatusTip(DeviceBean deviceBean, HomeItemUIBean result) {
        // For an offline Bluetooth device the tip names the first cause found, in this order:
        // Bluetooth off, location off, else a generic Bluetooth-offline text.
        if (deviceBean.isBluetooth() && !result.isOnline()) {
            if (!listener.isBluetoothEnabled()) {
                result.setStatusTip(ServiceLocator3.getApplication().getResources().getString(R.string.bluetooth_off));
            } else if (!listener.isLocationEnabled()) {
                result.setStatusTip(ServiceLocator3.getApplication().getResources().getString(R.string.ty_gprs_locate));
            } else {
                result.setStatusTip(ServiceLocator3.getApplication().getResources().getString(R.string.device_bluetooth_offline));
            }
        } else if (deviceBean.isBleMesh() && !deviceBean.isBleMeshWifi()) {
            // Mesh devices without mesh Wi-Fi show the local, cloud or offline text from
            // getStatusText.
            String statusText = getStatusText(deviceBean);
            result.setStatusTip(statusText);
        } else if (isWifiSubDevice(deviceBean)) {
            // Wi-Fi sub-devices get an empty tip; every other device falls through to the
            // inherited tip logic.
            result.setStatusTip("");
        } else {
            super.updateStatusTip(deviceBean, result);
        }
    }

    public final String getStatusText(DeviceBean deviceBean) {
        // Local online wins over cloud online; a device with neither gets the offline text.
        String string = deviceBean.getIsLocalOnline()
                ? ServiceLocator3.getApplication().getText(R.string.ty_mesh_ble_status_local_online).toString()
                : deviceBean.getIsOnline()
                    ? ServiceLocator3.getApplication().getText(R.string.ty_mesh_ble_status_cloud_online).toString()
                    : ServiceLocator3.getApplication().getText(R.string.ty_mesh_ble_status_offline).toString();
        // Sub-device products replace that text with one based on data-point age and the value
        // under key "100".
        if (isSubDeviceProduct(deviceBean)) {
            String lower = System.currentTimeMillis() + "  " + (System.currentTimeMillis() - deviceBean.getDpMaxTime());
            // No data point reported within the last day
            if (System.currentTimeMillis() - deviceBean.getDpMaxTime() > 24 * 60 * 60 * 1000) {
                return ServiceLocator3.getApplication().getString(R.string.state_abnormal);
            }
            string = ServiceLocator3.getApplication().getString(R.string.ty_mesh_ble_lowpower_state);
            try {
                // A missing dps map or a non-Integer value throws, which is caught below, leaving
                // the low-power-state text set just above.
                Integer power = (Integer) deviceBean.getDps().get("100");
                // Power 0 shows the no-state text, 1 to 10 (or a negative value) shows the
                // low-power text, and above 10 or a missing value keeps the earlier text.
                if (power != null && (power <= 10)) {
                    string = power == 0 ? ServiceLocator3.getApplication().getString(R.string.bluemesh_lowpower_no_state)
                            : ServiceLocator3.getApplication().getString(R.string.low_power);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return string;
    }

    @Override
    public String getName(DeviceBean deviceBean) {
        return null != deviceBean ? deviceBean.getName() : "";
    }

    @Override
    public void bindDataToBean(HomeItemUIBean result, DeviceBean bean) {
        // Clearing first keeps room IDs from piling up when the same UI bean is bound again.
        result.getRoomBelongList().clear();
        RoomBean roomBeanWithDevice = TuyaLightSdk.getDataInstance().getDeviceRoomBean(bean.getDevId());
        if (null != roomBeanWithDevice) {
            result.getRoomBelongList().add(roomBeanWithDevice.getRoomId());
            result.setRoomBelong(roomBeanWithDevice.getName());
        } else {
            result.setRoomBelong("");
        }
    }

    @Override
    public void updateDpInfo(DeviceBean deviceBean, IClientParseBean iClientParseBean, HomeItemUIBean result) {
        long currentTime = System.currentTimeMillis();
        updateSwitchStatus(iClientParseBean, result);
        updateSensorList(iClientParseBean, result);
        String msg = "updateHomeBeanByDpsChange time consuming: " + (System.currentTimeMillis() - currentTime) + "ms";
    }

    @Override
    public BleOnlineStatus getBleOnlineStatus(DeviceBean data) {
        // Sub-device mesh products always count as online, and mesh devices that pass isCategory04
        // follow isParentOnline.
        boolean isOnline = data.isBluetooth() ? data.getIsOnline() :
                (data.isBleMesh() ? (isSubDeviceProduct(data) ? true
                        : isCategory04(data) ? isParentOnline(data)
                        : data.isBlueMeshWifi() ? data.isCloudOnline()
                        : data.getIsOnline()) : false);
        // Non-Bluetooth, non-mesh devices and products with Wi-Fi get INVISIBLE, so the computed
        // online value matters only for the remaining devices.
        if (!data.isBluetooth() && !data.isBleMesh()) {
            return BleOnlineStatus.INVISIBLE;
        }
        if (data.getProductBean() != null && data.getProductBean().hasWifi()) {
            return BleOnlineStatus.INVISIBLE;
        }
        return isOnline ? BleOnlineStatus.BLE_ONLINE : BleOnlineStatus.BLE_OFFLINE;
    }

    @Override
    public int getClientSortId(DeviceBean data) {
        return null != data ? data.getHomeDisplayOrder() : 0;
    }

    @Override
    public IClientParseBean getDpParseBean(DeviceBean data) {
        // The field is read once into a local, so the null check and the call see the same
        // service.
        AbsDeviceService deviceService = this.deviceService;
        if (deviceService != null)
            return deviceService.getParseBean(data.getDevId());
        return null;
    }

    @Override
    public IClientParseBean getClientParseBean(DeviceBean data) {
        AbsDeviceService deviceService = this.deviceService;
        if (deviceService != null)
            return deviceService.createParseBean(data);
        return null;
    }

    @Override
    public List<String> getAllIds() {
        List<DeviceBean> dataCache = getDataList();
        List<String> listIds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // IDs come out in getDataList order as item keys built by getItemId, not as raw device
            // IDs.
            listIds = dataCache.stream().map(this::getItemId).collect(Collectors.toList());
        } else {
            listIds = new ArrayList<>();
            for (DeviceBean deviceBean : dataCache) {
                listIds.add(getItemId(deviceBean));
            }
        }
        return listIds;
    }

    @Override
    public long getErrorCode(DeviceBean deviceBean) {
        return deviceBean.getErrorCode();
    }
}
