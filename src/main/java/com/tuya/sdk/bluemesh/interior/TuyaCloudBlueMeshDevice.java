// A mesh seen through the cloud: its sub-devices from the home data cache, whether any of them is
// online in the cloud, and raw mesh commands sent through the device MQTT channel to the mesh.
package com.tuya.sdk.bluemesh.interior;

import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaCloudBlueMeshDevice implements ITuyaBlueMesh {
    /** MQTT protocol number of raw (pass-through) device messages. */
    public static final int PROTOCOL_RAW = 28;

    public final String mCloudMeshId;
    public SafeHandler mHandler = new SafeHandler(Looper.getMainLooper());

    public TuyaCloudBlueMeshDevice(String meshId) {
        this.mCloudMeshId = meshId;
    }

    /** The device {@code devId} when it belongs to this mesh. */
    @Override
    public DeviceBean getMeshSubDevBean(String devId) {
        if (devId == null || TuyaHomeSdk.getDataInstance() == null) return null;
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) return null;
        String meshId = bean.getMeshId();
        return meshId != null && TextUtils.equals(meshId, mCloudMeshId) ? bean : null;
    }

    @Override
    public boolean isCloudOnline() {
        if (TuyaHomeSdk.getDataInstance() == null) return false;
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getMeshDeviceList(mCloudMeshId);
        if (list == null) return false;
        for (DeviceBean bean : list) {
            if (bean != null && bean.getIsOnline()) return true;
        }
        return false;
    }

    /** Sends {@code data} as {"data": hex} on the raw MQTT protocol to the mesh. */
    public void publishRawData(byte[] data, IResultCallback callback) {
        ITuyaMqttChannel channel = TuyaHomeSdk.getMqttChannelInstance();
        if (channel == null) {
            if (callback != null) callback.onError("13006", "mesh_off_line");
            return;
        }
        Map<String, Object> message = new HashMap<>();
        message.put("data", ByteUtil.bytesToHexString(data));
        channel.sendDeviceMqttMessage(mCloudMeshId, message, PROTOCOL_RAW, callback);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
