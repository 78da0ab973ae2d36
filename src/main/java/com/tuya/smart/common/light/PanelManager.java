// Bridge from a native panel presenter to its React Native panel: keeps the panel's state (online,
// network, loading, group valid) and emits each change to JavaScript as a device event.
package com.tuya.smart.common.light;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * Each setter stores its value before emitting. The is-getters therefore report the latest value
 * even while no React context is attached and the event itself was dropped.
 */
public class PanelManager {
    public static final String EVENT_DP_UPDATE = "dpDataChange";
    public static final String EVENT_DEVICE_INFO = "deviceChanged";
    public static final String EVENT_ONLINE = "deviceOnlineChange";
    public static final String EVENT_NETWORK = "networkStateChange";
    public static final String EVENT_LOCAL_ONLINE = "localOnlineChange";
    public static final String EVENT_BLUETOOTH = "bluetoothChange";
    public static final String EVENT_SUB_DEVICE_CHANGE = "subDeviceChange";
    public static final String EVENT_SUB_DEVICE_DP = "subDeviceDpChange";
    public static final String EVENT_SUB_DEVICE_INFO = "subDeviceInfoChange";
    public static final String EVENT_GATEWAY_SUB_DP = "gatewaySubDpChange";
    public static final String EVENT_LOADING = "loadingChange";
    public static final String EVENT_GROUP_STATUS = "groupStatusChange";
    public static final String EVENT_TITLE = "titleChange";
    public static final String EVENT_ALARM_TIMER = "alarmTimerChange";
    public static final String EVENT_SCENE = "sceneChange";
    public static final String EVENT_GENERAL = "generalEvent";
    public static final String EVENT_LIFECYCLE = "panelLifecycle";

    /**
     * Set by setReactContext and cleared by onDestroy; while it is null, every event is dropped.
     */
    private ReactContext reactContext;
    /**
     * online, networkOnline and groupValid start true. localOnline, bluetoothEnabled, loading and
     * paused start false until a setter runs.
     */
    private boolean online = true;
    private boolean networkOnline = true;
    private boolean localOnline;
    private boolean bluetoothEnabled;
    private boolean loading;
    private boolean groupValid = true;
    /**
     * Changed only by onPause and onResume and read only through isPaused. emit does not check it,
     * so events still go out while paused.
     */
    private boolean paused;

    public void setReactContext(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    public ReactContext getReactContext() {
        return reactContext;
    }

    /** Emits only while a React context with a live bridge is attached; the params are built only then. */
    private void emit(String eventName, java.util.function.Supplier<WritableMap> params) {
        // The field is read once into a local, so the null check and the send use the same
        // reference even if onDestroy clears the field in between.
        ReactContext context = reactContext;
        if (context == null || !context.hasActiveCatalystInstance()) {
            return;
        }
        // The supplier runs only here, so a lazily built payload such as updateDps's JSON parse is
        // skipped when no live bridge is attached. Methods that build their map before calling
        // emit do that work either way.
        ReactBridgeUtils2.sendEvent(context, eventName, params.get());
    }

    private static WritableMap dpsMap(String dps) {
        WritableMap map = Arguments.createMap();
        // Null or empty text yields {"dps": {}}. Otherwise fastjson parses the text, for example
        // {"1":true} becomes {"dps":{"1":true}}. Exceptions from parseObject are not caught here.
        JSONObject json = dps == null || dps.isEmpty() ? new JSONObject() : JSONObject.parseObject(dps);
        map.putMap("dps", Arguments.makeNativeMap(json));
        return map;
    }

    private static WritableMap booleanMap(String key, boolean value) {
        WritableMap map = Arguments.createMap();
        map.putBoolean(key, value);
        return map;
    }

    /** dps: the device's dp JSON ({"dpId": value}). */
    public void updateDps(String dps) {
        emit(EVENT_DP_UPDATE, () -> dpsMap(dps));
    }

    /** Group dp update keyed by dp code. */
    public void bdpdqbp(Map<String, Object> dps) {
        // Sent under the same event name as device dps but keyed "dpCodes" instead of "dps", so
        // the JS side tells the two apart by key. This map is built even when nothing will be
        // emitted.
        WritableMap map = Arguments.createMap();
        map.putMap("dpCodes", Arguments.makeNativeMap(dps));
        emit(EVENT_DP_UPDATE, () -> map);
    }

    /** Group dp update as JSON: same as {@link #updateDps(String)}. */
    public void qddqppb(String dps) {
        updateDps(dps);
    }

    /** Group info changed: same as {@link #refreshDeviceInfo()}. */
    public void bqbppdq() {
        refreshDeviceInfo();
    }

    public void refreshDeviceInfo() {
        // Carries an empty map, so the event name is the whole message; refreshTitle and
        // onAlarmTimerChanged work the same way.
        emit(EVENT_DEVICE_INFO, () -> Arguments.createMap());
    }

    public void refreshTitle() {
        emit(EVENT_TITLE, () -> Arguments.createMap());
    }

    public void updateOnlineStatus(boolean online) {
        this.online = online;
        emit(EVENT_ONLINE, () -> booleanMap("online", online));
    }

    public void updateNetworkStatus(boolean online) {
        this.networkOnline = online;
        emit(EVENT_NETWORK, () -> booleanMap("online", online));
    }

    public void updateLocalOnline(boolean localOnline) {
        this.localOnline = localOnline;
        emit(EVENT_LOCAL_ONLINE, () -> booleanMap("localOnline", localOnline));
    }

    public void setBluetoothEnabled(boolean enabled) {
        this.bluetoothEnabled = enabled;
        emit(EVENT_BLUETOOTH, () -> booleanMap("enabled", enabled));
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        emit(EVENT_LOADING, () -> booleanMap("loading", loading));
    }

    public void updateGroupStatus(boolean valid) {
        this.groupValid = valid;
        emit(EVENT_GROUP_STATUS, () -> booleanMap("valid", valid));
    }

    /** type: "add" or "rm"; devInfo may be null. */
    public void notifySubDeviceChange(String devId, String type, WritableMap devInfo) {
        // When devInfo is null the "devInfo" key is left out rather than set to null;
        // updateSubDeviceInfo follows the same rule.
        WritableMap map = Arguments.createMap();
        map.putString("devId", devId);
        map.putString("type", type);
        if (devInfo != null) {
            map.putMap("devInfo", devInfo);
        }
        emit(EVENT_SUB_DEVICE_CHANGE, () -> map);
    }

    public void updateSubDeviceDps(String devId, String dps) {
        // Parses eagerly, then adds the id, giving for example {"dps":{"1":true},"devId":"abc"}.
        // update433SubDeviceDps builds the same shape under gatewaySubDpChange.
        WritableMap map = dpsMap(dps);
        map.putString("devId", devId);
        emit(EVENT_SUB_DEVICE_DP, () -> map);
    }

    /** Dps of a sub-device of a 433 gateway, sent as gateway dps. */
    public void update433SubDeviceDps(String devId, String dps) {
        WritableMap map = dpsMap(dps);
        map.putString("devId", devId);
        emit(EVENT_GATEWAY_SUB_DP, () -> map);
    }

    public void updateSubDeviceInfo(String devId, WritableMap devInfo) {
        WritableMap map = Arguments.createMap();
        map.putString("devId", devId);
        if (devInfo != null) {
            map.putMap("devInfo", devInfo);
        }
        emit(EVENT_SUB_DEVICE_INFO, () -> map);
    }

    public void handleSceneEvent(SceneEvent scene) {
        // A null scene emits nothing.
        if (scene == null) {
            return;
        }
        WritableMap map = Arguments.createMap();
        map.putString("sceneId", scene.getSceneId());
        map.putString("status", scene.getStatus());
        emit(EVENT_SCENE, () -> map);
    }

    public void onAlarmTimerChanged() {
        emit(EVENT_ALARM_TIMER, () -> Arguments.createMap());
    }

    public void onGeneralEvent(BundleHolder bundleEvent) {
        Bundle bundle = bundleEvent == null ? null : bundleEvent.getBundle();
        // A null holder or a null bundle sends an empty map; otherwise the bundle's entries are
        // converted by Arguments.fromBundle when the event is sent.
        emit(EVENT_GENERAL, () -> bundle == null ? Arguments.createMap() : Arguments.fromBundle(bundle));
    }

    public void onPause() {
        paused = true;
        WritableMap map = Arguments.createMap();
        map.putString("state", "pause");
        emit(EVENT_LIFECYCLE, () -> map);
    }

    public void onResume() {
        paused = false;
        WritableMap map = Arguments.createMap();
        map.putString("state", "resume");
        emit(EVENT_LIFECYCLE, () -> map);
    }

    public void onDestroy() {
        // Only the context is cleared. The state fields keep their values and the setters still
        // update them, but nothing is emitted until setReactContext attaches a context again.
        reactContext = null;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isNetworkOnline() {
        return networkOnline;
    }

    public boolean isLocalOnline() {
        return localOnline;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isGroupValid() {
        return groupValid;
    }

    public boolean isPaused() {
        return paused;
    }
}
