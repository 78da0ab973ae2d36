// A cloud group of a SIG mesh: the BLE mesh group plus what gateway-routed group changes need (a
// main-thread handler, the device models of gateways by sub-device id, and the node ids of the
// batch in flight); its listener also hears the cloud's messages about the group (MQTT 37).
package com.tuya.sdk.sigmesh.group;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshGroup;
import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaSigMeshGroup extends TuyaBlueMeshGroup {
    /** Handler message: a gateway group change got no full answer in time. */
    public static final int WHAT_OPERATOR_TIME_OUT = 1002;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == WHAT_OPERATOR_TIME_OUT) {
            finishOperator(false);
            return true;
        }
        return false;
    });
    private IResultCallback mOperatorCallback;
    private final Map<String, IDevModel> mGwDevModels = new HashMap<>();
    private final List<String> mOperatorDeviceList = new ArrayList<>();

    /** Hands the cloud's messages about this group (MQTT 37) to the registered listener. */
    private TuyaMeshGroupMonitorManager mMonitor;

    public TuyaSigMeshGroup(long groupId) {
        super(groupId);
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        super.registerGroupListener(listener);
        if (mMonitor != null) mMonitor.onDestroy();
        mMonitor = listener == null ? null : new TuyaMeshGroupMonitorManager(getGroupId(), listener);
    }

    @Override
    public void unRegisterGroupListener() {
        super.unRegisterGroupListener();
        if (mMonitor != null) mMonitor.onDestroy();
        mMonitor = null;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Map<String, IDevModel> getGwDevModels() {
        return mGwDevModels;
    }

    public List<String> getOperatorDeviceList() {
        return mOperatorDeviceList;
    }

    /** A gateway's answer ({"success": [...], "failure": [...]} of node ids) to the group change in flight. */
    private final ITuyaMqttRetainChannelListener mGatewayAnswer = bean -> {
        JSONObject data = bean.getProtocol() != TuyaMqttChannel.PROTOCOL_GATEWAY_GROUP || bean.getData() == null
                ? null : bean.getData().getJSONObject("data");
        if (data != null) {
            mHandler.post(() -> {
                for (String key : new String[]{"success", "failure"}) {
                    JSONArray ids = data.getJSONArray(key);
                    for (int i = 0; ids != null && i < ids.size(); i++) {
                        onOperatorResult(ids.getString(i), key.equals("success"));
                    }
                }
            });
        }
    };

    /** Callback of the gateway group change in flight (see getOperatorDeviceList); the gateway's answers reach onOperatorResult. */
    public void setOperatorGroupCallback(IResultCallback callback) {
        mOperatorCallback = callback;
        TuyaMqttChannel.getInstance().registerMqttRetainChannelListener(mGatewayAnswer);
    }

    /**
     * A gateway reported the group change of one node: failure ends the change; when every node of
     * the batch succeeded the change succeeds.
     */
    public void onOperatorResult(String nodeId, boolean success) {
        if (!mOperatorDeviceList.remove(nodeId)) return;
        if (!success) {
            finishOperator(false);
        } else if (mOperatorDeviceList.isEmpty()) {
            finishOperator(true);
        }
    }

    private void finishOperator(boolean success) {
        TuyaMqttChannel.getInstance().unRegisterMqttRetainChannelListener(mGatewayAnswer);
        mHandler.removeMessages(WHAT_OPERATOR_TIME_OUT);
        mOperatorDeviceList.clear();
        IResultCallback cb = mOperatorCallback;
        mOperatorCallback = null;
        if (cb == null) return;
        if (success) cb.onSuccess(); else cb.onError("13007", "gateway group operation timeout");
    }

    /** Takes a device out of the group; the light group overrides this with its routing. */
    public void removeDevice(String devId, IResultCallback callback) {
        if (callback != null) callback.onError("13006", "mesh_off_line");
    }

    /** Whether the device and its parent gateway are online in the cloud. */
    public boolean isCloudOnline(DeviceBean deviceBean) {
        if (deviceBean == null || deviceBean.getParentId() == null || TuyaHomeSdk.getDataInstance() == null) return false;
        DeviceBean parent = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
        return parent != null && parent.isCloudOnline() && deviceBean.isCloudOnline();
    }

    @Override
    public void onDestroy() {
        TuyaMqttChannel.getInstance().unRegisterMqttRetainChannelListener(mGatewayAnswer);
        mHandler.removeCallbacksAndMessages(null);
        mOperatorCallback = null;
        super.onDestroy();
    }
}
