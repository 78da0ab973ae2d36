package com.tuya.sdk.device.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.sdk.device.cache.SmartCacheManager;
import com.tuya.smart.common.light.DeviceDpEvent;
import com.tuya.smart.common.light.GroupDpDispatcher;
import com.tuya.smart.common.light.NameInfoBean;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.interior.event.DeviceDpsUpdateEvent;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Device cache of the device layer. Server device beans are kept in the smart cache by device
 * id; a DeviceBean is built from one by copying the same-named properties and attaching the
 * cached product. The dps that BLE devices report (on the event bus) update it as reports over MQTT do.
 */
public class TuyaDevListCacheManager implements ITuyaDevListCacheManager, DeviceDpsUpdateEvent {

    private static final TuyaDevListCacheManager INSTANCE = new TuyaDevListCacheManager();

    private TuyaDevListCacheManager() {
        TuyaBaseSdk.getEventBus().register(this);
    }

    /** A BLE device's report (BLEEventSender): its values take it and the device message listeners hear it. */
    @Override
    public void onEvent(NameInfoBean event) {
        LinkedHashMap<String, Object> dps = JSON.parseObject(event.getDetail(),
                new TypeReference<LinkedHashMap<String, Object>>() {
                });
        if (event.getDisplayName() != null && dps != null) {
            GroupDpDispatcher.dispatchDeviceDp(new Handler(Looper.getMainLooper()), event.getDisplayName(), null,
                    event.getDisplayName(), TuyaMqttChannel.PROTOCOL_DP_REPORT, null, dps,
                    SyteNoDevice.getInstance().getDeviceMqttListeners(DeviceDpEvent.class));
        }
    }

    public static TuyaDevListCacheManager getInstance() {
        return INSTANCE;
    }

    public void addDev(DeviceRespBean deviceRespBean) {
        if (deviceRespBean != null && deviceRespBean.getDevId() != null) {
            SmartCacheManager.getInstance().addDevice(deviceRespBean);
        }
    }

    public void addDevList(List<DeviceRespBean> deviceRespBeans) {
        if (deviceRespBeans == null) {
            return;
        }
        for (DeviceRespBean bean : deviceRespBeans) {
            addDev(bean);
        }
    }

    public void removeDev(String devId) {
        if (devId != null) {
            SmartCacheManager.getInstance().removeDevice(devId);
        }
    }

    public DeviceRespBean getDevRespBean(String devId) {
        return devId == null ? null : SmartCacheManager.getInstance().getDeviceRespBean(devId);
    }

    public DeviceBean getDev(String devId) {
        return toDeviceBean(getDevRespBean(devId));
    }

    /** Copies the same-named properties of the server bean into a DeviceBean with its product and online state. */
    public DeviceBean toDeviceBean(DeviceRespBean resp) {
        if (resp == null) {
            return null;
        }
        DeviceBean bean = JSON.parseObject(JSON.toJSONString(resp), DeviceBean.class);
        if (bean != null && bean.getProductId() != null) {
            bean.productBean = TuyaProductCacheManager.getInstance().getProductBean(bean.getProductId());
        }
        if (bean != null && bean.productBean != null && bean.productBean.getUiInfo() != null) {
            // the device's panel is its product's: ui id_version, type (RN, H5 or NA native) and native panel name
            UiInfo ui = bean.productBean.getUiInfo();
            bean.setUi(ui.getUi());
            bean.setUiType(ui.getType());
            bean.setUiName(ui.getName());
            bean.setRnFind(ui.getRnFind());
            bean.setAppRnVersion(ui.getAppRnVersion());
        }
        if (bean != null && bean.productBean != null) {
            // Bluetooth when the product has BLE, BLE-only when the product is Bluetooth, a Zigbee sub-device when it
            // has Zigbee and no Wi-Fi, a Wi-Fi device and one that joins groups as its product says (as DeviceWrapBean
            // reads them)
            bean.setBluetooth(bean.productBean.hasBluetooth());
            bean.setSingleBle(bean.productBean.isBluetooth());
            bean.setZigBeeSubDev(bean.productBean.hasZigBee() && !bean.productBean.hasWifi());
            bean.setWifiDevice(bean.productBean.isWifi());
            bean.setSupportGroup(bean.productBean.isSupportGroup());
            // a SIG mesh or Bluetooth mesh node as its product says; either is a BLE mesh device (as DeviceWrapBean)
            bean.setSigMesh(bean.productBean.hasSigMesh());
            bean.setBlueMesh(bean.productBean.hasBlueMesh());
            bean.setBleMesh(bean.isSigMesh() || bean.isBlueMesh());
        }
        if (bean != null && bean.productBean != null && bean.getMeshId() != null
                && (bean.productBean.hasSigMesh() || bean.productBean.hasBlueMesh())) {
            // a mesh node is locally online while a mesh link reports it so
            com.tuya.smart.interior.api.ITuyaBlueMeshPlugin mesh =
                    com.tuya.sdk.core.PluginManager.service(com.tuya.smart.interior.api.ITuyaBlueMeshPlugin.class);
            if (mesh != null && mesh.getMeshStatusInstance().getMeshDeviceLocalStatus(bean.getMeshId(), bean.getNodeId())) {
                bean.setIsLocalOnline(true);
            }
        }
        if (bean != null) {
            // the sub-devices a gateway takes: Zigbee bit 2, sub-pieces bit 4 (as DeviceWrapBean reads them)
            bean.setConfigZigbee((resp.getProtocolAttribute() & 2L) > 0L);
            bean.setConfigSubpieces((resp.getProtocolAttribute() & 4L) > 0L);
            // a gateway's Zigbee module version: the more screen offers its sub-devices groups (as DeviceWrapBean reads it)
            bean.setCadv(resp.getGatewayVerCAD());
            // the firmware's upgrade modes: the more screen offers its firmware row (as DeviceWrapBean reads them)
            bean.setOtaUpgradeModes(resp.getOtaInfo() == null ? null : resp.getOtaInfo().getOtaUpgradeModes());
            // online means reachable through the cloud or the local network
            bean.setIsOnline(bean.isCloudOnline() || bean.getIsLocalOnline());
        }
        return bean;
    }

    @Override
    public Map<String, Object> getDpCodes(String devId) {
        DeviceBean bean = getDev(devId);
        return bean == null ? null : bean.dpCodes;
    }

    @Override
    public DeviceBean gwToDeviceBean(GwDevResp gwDevResp) {
        if (gwDevResp == null) {
            return null;
        }
        DeviceBean bean = JSON.parseObject(JSON.toJSONString(gwDevResp), DeviceBean.class);
        // the cloud's "id" of a paired device is its device id
        bean.setDevId(gwDevResp.getId());
        return bean;
    }
}
