/*
 * Static helpers that send a data-point command string through TuyaLightSdk. The command can go to
 * one device, to a group and each of its members, or by multicast or per-node publish on a SIG or
 * Bluetooth mesh. Every callback is empty, so callers get no success or failure signal.
 * convertRawDps stands apart: it uses the gateway's schema to rewrite RAW-typed values of a dps
 * map in place, from Base64 to hex.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.DataTypeEnum;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

public class GroupDpsPublisher {

    /**
     * Publishes once to the group instance, then sends the same dps to each member device by its
     * own id. A null member list ends the call after the group publish.
     */
    public static void publishToGroup(GroupBean groupBean, String dps) {
        TuyaLightSdk.newGroupInstance(groupBean.getId()).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {

            }
        });
        List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
        if (deviceBeans == null) {
            return;
        }
        for (DeviceBean dev : deviceBeans) {
            TuyaLightSdk.newDeviceInstance(dev.devId).publishDps(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    String str = "error:" + code + ":" + error;

                }

                @Override
                public void onSuccess() {

                }


            });
        }
    }

    /**
     * The mesh multicast addresses the group by mesh id, local id and category, not through a
     * group instance.
     */
    public static void multicastToSigMeshGroup(GroupBean groupBean, String dps) {
        TuyaLightSdk.newSigMeshDeviceInstance(groupBean.getMeshId()).multicastDps(groupBean.getLocalId(),groupBean.getCategory(),dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public static void multicastToBlueMeshGroup(GroupBean groupBean, String dps) {
        TuyaLightSdk.newBlueMeshDeviceInstance(groupBean.getMeshId()).multicastDps(groupBean.getLocalId(),groupBean.getCategory(),dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Targets one SIG mesh node, using the device's mesh id, node id and category.
     */
    public static void publishToSigMeshDevice(DeviceBean deviceBean, String dps) {
        TuyaLightSdk.newSigMeshDeviceInstance(deviceBean.getMeshId()).publishDps(deviceBean.getNodeId(),deviceBean.getCategory(),dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * Looks up each key in the gateway's schema map. Keys with no schema, or a schema type other
     * than RAW, keep their value.
     */
    public static void convertRawDps(String gwId,Map<String, Object> dps){
        Map<String, SchemaBean> bean = TuyaLightSdk.getDataInstance().getSchema(gwId);
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            SchemaBean bUpd = bean.get(entry.getKey());
            if (bUpd != null && bUpd.getType().equals(DataTypeEnum.RAW.getType())) {
                try {
                    // A RAW value must be a Base64 string; for example, AQI= decodes to bytes 1
                    // and 2, which HexUtil then renders as hex. setValue replaces the value
                    // without a structural change, so the iteration continues. A non-String value
                    // or a failed decode is caught and printed, and that entry stays unchanged.
                    entry.setValue(HexUtil.bytesToHexString(Base64.decodeBase64(((String) entry.getValue()).getBytes())));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Publishes to one device by id through a new device instance.
     */
    public static void publishToDevice(String devId, String dps) {
        TuyaLightSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Targets one Bluetooth mesh node, using the device's mesh id, node id and category.
     */
    public static void publishToBlueMeshDevice(DeviceBean deviceBean, String dps) {
        TuyaLightSdk.newBlueMeshDeviceInstance(deviceBean.getMeshId()).publishDps(deviceBean.getNodeId(),deviceBean.getCategory(),dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }
}
