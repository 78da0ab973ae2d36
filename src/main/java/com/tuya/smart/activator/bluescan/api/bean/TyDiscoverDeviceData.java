package com.tuya.smart.activator.bluescan.api.bean;

import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;

/**
 * A device found by the BLE scan, as the scan list shows it: the scan record, the product name
 * and icon looked up for it, its pairing type, and its state and place in the list.
 */
public class TyDiscoverDeviceData {
    private final ScanDeviceBean scanDeviceBean;
    private String deviceName;
    private String deviceIcon;
    private String uuid;
    private int flag;
    private TyDeviceBlueActiveTypeEnum deviceType;
    private TyDeviceStateEnum deviceState = TyDeviceStateEnum.DEVICE_ADD_STATE;
    private float process;
    private int positionInList;

    public TyDiscoverDeviceData(ScanDeviceBean scanDeviceBean, String deviceName, String deviceIcon) {
        this.scanDeviceBean = scanDeviceBean;
        this.deviceName = deviceName;
        this.deviceIcon = deviceIcon;
        if (scanDeviceBean != null) {
            boolean single = BleConfigType.PROVIDER_SINGLE_BLE.getType().equals(scanDeviceBean.getProviderName());
            // A single-BLE device is known by its uuid, which the scan reports as its id.
            this.uuid = single ? scanDeviceBean.getId() : null;
            this.deviceType = single ? TyDeviceBlueActiveTypeEnum.SINGLE_BLE : meshType(scanDeviceBean.getConfigType());
        }
    }

    /** As the scan filter marks them (MeshScanFilter): a sub-gateway, a SIG mesh or a classic mesh device. */
    private static TyDeviceBlueActiveTypeEnum meshType(String configType) {
        if (BleConfigType.CONFIG_TYPE_SINGLE.getType().equals(configType)) {
            return TyDeviceBlueActiveTypeEnum.MESH_GW;
        }
        return MeshScanFilter.CONFIG_TYPE_SIG_TOGETHER.equals(configType)
                ? TyDeviceBlueActiveTypeEnum.SIGMESH_SUB : TyDeviceBlueActiveTypeEnum.MESH_SUB;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public String getId() {
        return scanDeviceBean == null ? null : scanDeviceBean.getId();
    }

    public String getMac() {
        return scanDeviceBean == null ? null : scanDeviceBean.getMac();
    }

    public String getData() {
        return scanDeviceBean == null ? null : scanDeviceBean.getData();
    }

    public String getProviderName() {
        return scanDeviceBean == null ? null : scanDeviceBean.getProviderName();
    }

    public String getConfigType() {
        return scanDeviceBean == null ? null : scanDeviceBean.getConfigType();
    }

    public String getProductId() {
        return scanDeviceBean == null ? null : scanDeviceBean.getProductId();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    /** Capability bits of the advert; bit 0 marks a device already flagged by the scan. */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public TyDeviceBlueActiveTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(TyDeviceBlueActiveTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    /** True for the types that need the Wi-Fi name and password to pair. */
    public boolean isNeedWifiDevice() {
        return deviceType == TyDeviceBlueActiveTypeEnum.BLE_WIFI || deviceType == TyDeviceBlueActiveTypeEnum.MESH_GW;
    }

    public TyDeviceStateEnum getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(TyDeviceStateEnum deviceState) {
        this.deviceState = deviceState;
    }

    /** True while the device is queued to pair: shown in progress, not yet started (the pairing queue takes it next). */
    public boolean isActivatable() {
        return deviceState == TyDeviceStateEnum.DEVICE_PROCESS_STATE && process == 0f;
    }

    /** Activation progress, 0 before it starts. */
    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    /** True for the mesh kinds, which pair as a batch through the mesh (SIG mesh sub, mesh sub, mesh gateway). */
    public boolean isSigMeshSubOrMeshSubOrMeshGW() {
        return deviceType == TyDeviceBlueActiveTypeEnum.SIGMESH_SUB || deviceType == TyDeviceBlueActiveTypeEnum.MESH_SUB
                || deviceType == TyDeviceBlueActiveTypeEnum.MESH_GW;
    }
}
