/*
 * Receives security alarm data from two channels, push alarms and MQTT retain messages, and
 * forwards the relevant ones to SecurityProtocolDispatcher, which holds the listeners. Registering
 * a gateway listener hooks this singleton into MQTT, and registering a protocol listener hooks it
 * into push alarms. release removes both hooks but leaves the dispatcher's listeners in place.
 * MQTT messages are only acted on for devices cached under the home set by setFamilyId.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaErrorListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

import java.util.List;
import java.util.Map;

public class SecurityAlertManager implements ITuyaGetBeanCallback<PushAlarmBean>, ITuyaMqttRetainChannelListener {

    public static final String STATE_IGNORE_DEVICE = "IGNORE_DEVICE";
    /**
     * Home whose cached security device ids filter MQTT messages. It stays 0 until setFamilyId is
     * called.
     */
    public Long mHomeId = 0L;

    /**
     * Protocol number that marks an MQTT message as a security state message. Messages with any
     * other protocol are ignored.
     */
    public static final int SECURITY_MQTT_PROTOCOL_PORT = 702;

    public SecurityAlertManager() {
    }

    public static class InstanceHolder {
        public static SecurityAlertManager INSTANCE = new SecurityAlertManager();

        public static SecurityAlertManager getInstance() {
            return INSTANCE;
        }
    }

    public static SecurityAlertManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void onMessageReceived(MqttMessageBean mqttMessageBean) {
        if (mqttMessageBean.getProtocol() == SECURITY_MQTT_PROTOCOL_PORT) {
            dealMqttProtocolStateQuery(mqttMessageBean.getData());
        }
    }

    @Override
    public void onResult(PushAlarmBean pushAlarmBean) {
        Map<String, Object> datas = null;
        if (pushAlarmBean != null) {
            datas = pushAlarmBean.getDatas();
        }
        // Only push payloads whose bizType is securityAlertMsg are forwarded, re-serialized as a
        // JSON string. A null bean or null datas is ignored.
        if (datas != null && "securityAlertMsg".equals(datas.get("bizType"))) {
            SecurityProtocolDispatcher.getInstance().dispatchMessage(JSON.toJSONString(datas));
        }
    }

    public void setFamilyId(Long familyId) {
        mHomeId = familyId;
    }

    public void registerGatewayListener(ITuyaGatewayListener listener) {
        SecurityProtocolDispatcher.getInstance().addGatewayListener(listener);
        // Each call registers this manager on the MQTT channel again. unRegisterGatewayListener
        // does not remove that hook; only release does.
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(this);
    }

    public void unRegisterGatewayListener(ITuyaGatewayListener listener) {
        SecurityProtocolDispatcher.getInstance().removeGatewayListener(listener);
    }


    //注册协议监听
    public void registerProtocolListener(ITuyaProtocolListener listener) {
        // The push alarm hook is added on every call as well, and only release removes it.
        TuyaHomeSdk.getPushInstance().registerPushAlarmListener(this);
        SecurityProtocolDispatcher.getInstance().addProtocolListener(listener);
    }

    //取消协议监听
    public void unRegisterProtocolListener(ITuyaProtocolListener listener) {
        SecurityProtocolDispatcher.getInstance().removeProtocolListener(listener);
    }


    public void registerHandleErrorListener(ITuyaErrorListener errorListener) {
        SecurityProtocolDispatcher.getInstance().addErrorListener(errorListener);
    }

    public void release() {
        TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(this);
        TuyaHomeSdk.getPushInstance().unRegisterPushAlarmListener(this);
    }

    // mqtt 协议推送
    private void dealMqttProtocolStateQuery(JSONObject jsonObject) {
        // The payload's data object is read for its devId, type and value fields.
        JSONObject strategy = jsonObject.getJSONObject("data");
        List<String> beanList = SecurityDeviceCache.getInstance().getDeviceIds(mHomeId);
        // With no cached device ids for mHomeId, the message is dropped.
        if (beanList == null || beanList.size() <= 0) {
            return;
        }

        if (beanList.contains(strategy.getString("devId"))) {
            // Only IGNORE_DEVICE messages for a cached device are handled. Their value is a JSON
            // array string, which is parsed and passed to the dispatcher.
            if (STATE_IGNORE_DEVICE.equals(strategy.getString("type"))) {
                JSONArray value = JSON.parseArray(strategy.getString("value"));
                SecurityProtocolDispatcher.getInstance().notifyIgnoredDevices(value);
            }
        }
    }
}
