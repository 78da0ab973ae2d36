/*
 * Routes incoming security protocol messages, given as JSON strings, to registered listeners.
 * dispatchMessage reads the type string inside the message's "data" object and maps it to a
 * ProtocolType. When that event carries a payload, it deserializes the whole message into the
 * matching result bean. It then calls the matching notify method, which invokes one callback on
 * every registered protocol listener. Both listener sets live on a single lazily created instance,
 * and gateway listeners are reached only through notifyIgnoredDevices, which dispatchMessage never
 * calls.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.ProtocolType;
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaErrorListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener;
import com.tuya.smart.optimus.security.base.sdk.utils.TuyaConcurrentSet;

public class SecurityProtocolDispatcher {
    /**
     * Receivers of every event routed by dispatchMessage; each notify method except
     * notifyIgnoredDevices walks this set.
     */
    public TuyaConcurrentSet<ITuyaProtocolListener> protocolListeners = new TuyaConcurrentSet<ITuyaProtocolListener>();

    /**
     * Receivers of ignored-device notices; only notifyIgnoredDevices reads this set.
     */
    public TuyaConcurrentSet<ITuyaGatewayListener> gatewayListeners = new TuyaConcurrentSet<ITuyaGatewayListener>();

    /**
     * Delegates to the holder, so the dispatcher is built on first use rather than when this class
     * loads.
     */
    public static SecurityProtocolDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM initializes this class once, under its class-initialization lock, the
     * first time getInstance touches it, so concurrent first calls all receive the same instance.
     */
    public static class SingletonHolder {

        public static SecurityProtocolDispatcher instance = new SecurityProtocolDispatcher();

        public static SecurityProtocolDispatcher getInstance() {
            return instance;
        }

    }

    public void addProtocolListener(ITuyaProtocolListener listener) {
        protocolListeners.addElement(listener);
    }

    public void removeProtocolListener(ITuyaProtocolListener listener) {
        protocolListeners.removeElement(listener);
    }

    public void addGatewayListener(ITuyaGatewayListener listener) {
        gatewayListeners.addElement(listener);
    }

    public void removeGatewayListener(ITuyaGatewayListener listener) {
        gatewayListeners.removeElement(listener);
    }

    public void addErrorListener(ITuyaErrorListener listener) {
    }

    /**
     * Parses a protocol message and notifies the listeners according to the type in its "data" object.
     */
    public void dispatchMessage(String message) {
        String logMessage = "dealMQTT52Info data is : " + message;

        // The message is parsed as a generic tree only to read the type; the cases that carry a
        // payload parse the full string again into a typed bean, so each bean is bound against the
        // whole message, including its data object, not against dataObject alone.
        JSONObject jsonObject = JSON.parseObject(message);
        // A message without a "data" object yields null here, and the next line then throws a
        // NullPointerException.
        JSONObject dataObject = jsonObject.getJSONObject("data");
        String type = dataObject.getString("type");
        ProtocolType protocolType = ProtocolType.valueOfType(type);
        // Three types (ADD_GATEWAY_DEVICE, TAMPER_ALARM, ALARM_UPDATE) notify with no payload, and
        // any type not listed here falls to default and is dropped without notice.
        switch (protocolType) {
            case BYPASS_NOTICE:
                notifyBypass(JSON.parseObject(message, NormalResult.class));
                break;
            case ALARM_COUNTDOWN_NOTICE:
                notifyCountDown(JSON.parseObject(message, CountDownResult.class));
                break;
            case ADD_GATEWAY_DEVICE:
                notifyAddGatewayDevice();
                break;
            case TAMPER_ALARM:
                notifyTamperAlarm();
                break;
            case NEW_ALARM:
                notifyNewAlarm(JSON.parseObject(message, AlarmResult.class));
                break;
            case ALARM_UPDATE:
                notifyAlarmUpdate();
                break;
            // ALARM_STATE_NOTICE and ALARM_VOICE_NOTICE reuse AlarmResult just as NEW_ALARM does;
            // only the callback invoked differs.
            case ALARM_STATE_NOTICE:
                notifyAlarmState(JSON.parseObject(message, AlarmResult.class));
                break;
            case ALARM_VOICE_NOTICE:
                notifyAlarmVoice(JSON.parseObject(message, AlarmResult.class));
                break;
            case HOME_ONLINE_NOTICE:
                notifyHomeOnline(JSON.parseObject(message, HomeOnlineResult.class));
                break;
            case PRE_MODE_SWITCH:
                notifyPreModeSwitch(JSON.parseObject(message, PreModeResult.class));
                break;
            case MODE_SWITCH:
                notifyModeSwitch(JSON.parseObject(message, RealModeResult.class));
                break;
            default:
                break;
        }
    }

    public final void notifyAlarmUpdate() {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onAlarmUpdate();
    }

    public final void notifyTamperAlarm() {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onTamperAlarm();
    }

    public final void notifyAlarmVoice(AlarmResult mAlarmResult) {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onAlarmVoice(mAlarmResult);
    }


    /**
     * Hands the raw JSON array to gateway listeners without parsing it; since dispatchMessage has
     * no case for it, callers must invoke this directly.
     */
    public void notifyIgnoredDevices(JSONArray ignored_devices) {
        for (ITuyaGatewayListener listener : gatewayListeners.getElements())
            listener.onIgnoreDeviceFromGateway(ignored_devices);
    }

    public final void notifyNewAlarm(AlarmResult mAlarmResult) {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onNewAlarm(mAlarmResult);
    }

    public final void notifyPreModeSwitch(PreModeResult preModeResult) {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onPreModeSwitch(preModeResult);
    }

    public final void notifyModeSwitch(RealModeResult preModeResult) {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onModeSwitch(preModeResult);
    }

    public final void notifyAlarmState(AlarmResult alarmResult) {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onAlarmState(alarmResult);
    }

    public final void notifyCountDown(CountDownResult cd) {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onCountDown(cd);
    }

    public final void notifyHomeOnline(HomeOnlineResult homeOnlineResult) {
        for (ITuyaProtocolListener listener : protocolListeners.getElements()) {
            listener.onHomeOnline(homeOnlineResult);
        }
    }

    public final void notifyAddGatewayDevice() {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onAddGatewayDevice();
    }

    public final void notifyBypass(NormalResult nr) {
        for (ITuyaProtocolListener listener : protocolListeners.getElements())
            listener.onBypass(nr);
    }

}
