/*
 * Stand-in for the camera SDK's data-point camera (DpCamera), written from the app's callers
 * (cl:MqttCameraDeviceManager). It is not the SDK's code: it sends a set data point to the device, keeps the values
 * the device reports and answers other operations at once; it decodes nothing.
 */
package com.tuya.smart.camera.devicecontrol.operate;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceController;
import com.tuya.smart.camera.devicecontrol.bean.OperatorMsgBean;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.tuya.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.common.light.CameraNotifyBase;
import com.tuya.smart.common.light.DoorBellChimeMode;
import com.tuya.smart.common.light.DoorBellFeedbackFunc;
import com.tuya.smart.common.light.CameraFocusComponent;
import com.tuya.smart.common.light.CameraWorkModeHandler;
import com.tuya.smart.common.light.EnumDpFunc;
import com.tuya.smart.common.light.RecordModeHandler;
import com.tuya.smart.common.light.SoundSensitivityNotifier;
import com.tuya.smart.common.light.VideoLayoutDp;
import com.tuya.smart.common.light.WifiSignalDp;
import com.tuya.smart.common.light.DeviceStatusListener;
import com.tuya.smart.common.light.DoorbellUnlockRequest;
import com.tuya.smart.common.light.RemoteUnlockResultNotify;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data points of one camera. The camera's DP values are kept by DP id (seeded from the device bean's dps) and by
 * DP code (through the device's or its product's schema). An operation on a data point (by an app DP class or by
 * the manager's code) publishes it to the device, which keeps and reports it, and then reports the point's event
 * (CameraNotifyModel, status 1; status 2 when the camera has no such point or the device doesn't take it) to the
 * requester. Other operations store their value under the operation's name and argument types, and a read under
 * the same name returns it. An operation is answered by reporting its message id to the listener that the
 * manager passed in. Names are kept as the callers use them.
 */
public class DpCamera implements ITuyaMqttCameraDeviceController {

    /** Told the id of each operation that the device answered; true when the id was pending. */
    public interface OnOperatorMsgListener {
        boolean onOperatorMsgAnswered(String id);
    }

    private final String devId;
    private final Object beanInfo;
    private final int p2pType;
    private OnOperatorMsgListener listener;
    /** The camera's DP values by DP id. */
    private final Map<String, Object> dpValues = new HashMap<>();
    /** Values set through operations, by operation name and argument types. */
    private final Map<String, Object> values = new HashMap<>();

    public DpCamera(String devId, OnOperatorMsgListener listener, Object beanInfo, int p2pType) {
        this.devId = devId;
        this.listener = listener;
        this.beanInfo = beanInfo;
        this.p2pType = p2pType;
        DeviceBean bean = TuyaHomeSdk.getDataInstance() == null ? null
                : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null && bean.getDps() != null) {
            dpValues.putAll(bean.getDps());
        }
        this.deviceBean = bean;
        Map<String, SchemaBean> schema = bean == null ? null : bean.getSchemaMap();
        if (schema == null && bean != null && bean.getProductBean() != null && bean.getProductBean().getSchemaInfo() != null) {
            schema = bean.getProductBean().getSchemaInfo().getSchemaMap();
        }
        if (schema != null) {
            for (SchemaBean s : schema.values()) {
                if (s.getCode() != null) {
                    codeIds.put(s.getCode(), s.getId());
                    codeProperties.put(s.getCode(), s.getProperty());
                    if (s.getId() != null && dpValues.containsKey(s.getId())) {
                        codeValues.put(s.getCode(), dpValues.get(s.getId()));
                    }
                }
            }
        }
        if (bean != null && bean.getDpCodes() != null) {
            codeValues.putAll(bean.getDpCodes());
        }
        reports = bean == null ? null : TuyaHomeSdk.newDeviceInstance(devId);
        if (reports != null) {
            reports.registerDevListener(new DeviceStatusListener() {
                @Override
                public void onDpUpdate(String id, String dpStr) {
                    com.alibaba.fastjson.JSONObject dps = com.alibaba.fastjson.JSON.parseObject(dpStr);
                    if (dps != null) {
                        for (Map.Entry<String, Object> dp : dps.entrySet()) {
                            DpCamera.this.onDpUpdate(dp.getKey(), dp.getValue());
                        }
                    }
                }
            });
        }
    }

    /** The device's own reports of its data points (the camera's DP channel), while this camera is alive. */
    private final ITuyaDevice reports;

    private final DeviceBean deviceBean;
    /** DP ids by DP code, from the device's (or its product's) schema. */
    private final Map<String, String> codeIds = new HashMap<>();
    /** Schema property (JSON: type, range, ...) of each data point, by code. */
    private final Map<String, String> codeProperties = new HashMap<>();
    /** The camera's DP values by DP code. */
    private final Map<String, Object> codeValues = new HashMap<>();

    /** True when the camera has a data point with this code. */
    @Override
    public boolean hasDpCode(String dpCode) {
        return codeIds.containsKey(dpCode) || codeValues.containsKey(dpCode);
    }

    /** The camera's value of the data point with this code, or null. */
    @Override
    public Object getDpValueByCode(String dpCode) {
        return codeValues.get(dpCode);
    }

    /** The values an enum data point may take (its schema range), or null when it has none. */
    @Override
    public List<String> getDpRange(String dpCode) {
        String property = codeProperties.get(dpCode);
        if (property == null) {
            return null;
        }
        com.alibaba.fastjson.JSONArray range = com.alibaba.fastjson.JSON.parseObject(property).getJSONArray("range");
        return range == null ? null : range.toJavaList(String.class);
    }

    /** A field of a data point's schema property (a value point's "min", "max", "step", "unit"), or null. */
    @Override
    public Object getDpProperty(String dpCode, String key) {
        String property = codeProperties.get(dpCode);
        return property == null ? null : com.alibaba.fastjson.JSON.parseObject(property).get(key);
    }

    /**
     * Sets a data point through its notify (the point's code and value conversion): once the device takes it, the
     * operation is answered and the point's event reported to the requester.
     */
    private void setDp(CameraNotifyBase dp, Object value, OperatorMsgBean msg) {
        Object dpValue = value instanceof String || !(dp instanceof EnumDpFunc) ? value : ((EnumDpFunc) dp).convertValue(value);
        send(dp.getDpCode(), dpValue, msg, dp.getAction(), dp.getSubAction(), () -> {
            dp.updateValue(dpValue);
            dp.onNotify(System.identityHashCode(beanInfo));
            formatAtOnce(dp.getDpCode(), dpValue);
        });
    }

    /**
     * Sets a data point that no app DP class names (its code is the manager's choice): once the device takes it, the
     * operation is answered and the event reported (status 1, the value as data), if any.
     */
    private void setPoint(String code, Object value, com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION action,
                          com.tuya.smart.camera.utils.event.model.CameraNotifyModel.SUB_ACTION subAction, OperatorMsgBean msg) {
        send(code, value, msg, action, subAction, () -> {
            if (action != null) {
                com.tuya.smart.common.light.CameraNotifier.report(devId, action, subAction, value, System.identityHashCode(beanInfo));
            }
        });
    }

    /**
     * Publishes a data point to the device through its device instance: the cloud keeps it and reports it back, and
     * the camera keeps the reported value (onDpUpdate). When the device takes it the operation is answered and done
     * runs; a point the camera doesn't have, or a device that doesn't take it, answers it and reports the event failed.
     */
    private void send(String code, Object value, OperatorMsgBean msg, com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION action,
                      com.tuya.smart.camera.utils.event.model.CameraNotifyModel.SUB_ACTION subAction, Runnable done) {
        com.tuya.smart.sdk.api.IResultCallback result = new com.tuya.smart.sdk.api.IResultCallback() {
            @Override
            public void onSuccess() {
                answer(msg);
                done.run();
            }

            @Override
            public void onError(String errorCode, String error) {
                answer(msg);
                if (action != null) {
                    // the failure (status 2) carries the error as its data too, as the readers of the answer expect data
                    com.tuya.smart.camera.utils.event.model.CameraNotifyModel failed =
                            new com.tuya.smart.camera.utils.event.model.CameraNotifyModel(devId, action, subAction, System.identityHashCode(beanInfo));
                    failed.setStatus(2);
                    failed.setErrorCode(errorCode);
                    failed.setErrorMsg(error);
                    failed.setData(error);
                    com.tuya.smart.android.base.TuyaSmartSdk.getEventBus().post(failed);
                }
            }
        };
        if (codeIds.get(code) == null || reports == null) {
            result.onError("-1", "the camera has no data point " + code);
        } else {
            reports.publishDps(com.alibaba.fastjson.JSON.toJSONString(java.util.Collections.singletonMap(codeIds.get(code), value)), result);
        }
    }

    /** Formatting its SD card (sd_format set on), the camera is done at once: its format progress is 100. */
    private void formatAtOnce(String dpCode, Object value) {
        if ("sd_format".equals(dpCode) && Boolean.TRUE.equals(value)) {
            codeValues.put("sd_format_state", 100);
            String dpId = codeIds.get("sd_format_state");
            if (dpId != null) {
                dpValues.put(dpId, 100);
            }
        }
    }

    /** Reports the current value of a data point through its DP class, as the camera answers a query. */
    @Override
    public void reportDp(java.util.function.Function<CameraDeviceBean, CameraNotifyBase> dp) {
        CameraNotifyBase notify = dp.apply(new CameraDeviceBean(deviceBean));
        notify.updateValue(codeValues.get(notify.getDpCode()));
        notify.onNotify(System.identityHashCode(beanInfo));
    }

    /** Sets the data point of the DP class the factory makes for this camera and reports it as the camera would. */
    @Override
    public void publishDp(java.util.function.Function<CameraDeviceBean, CameraNotifyBase> dp, Object value, OperatorMsgBean msg) {
        setDp(dp.apply(new CameraDeviceBean(deviceBean)), value, msg);
    }

    /** Sets the data point with this code and reports the event, as the camera would. */
    @Override
    public void publishDp(String dpCode, Object value, com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION action,
                          OperatorMsgBean msg) {
        setPoint(dpCode, value, action, null, msg);
    }

    /** The camera wakes: it sets its wireless_awake point and reports the wake (success) as the device would. */
    @Override
    public void wakeUp() {
        codeValues.put("wireless_awake", true);
        String dpId = codeIds.get("wireless_awake");
        if (dpId != null) {
            dpValues.put(dpId, true);
        }
        com.tuya.smart.common.light.CameraNotifier.report(devId, com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION.WIRELESS_AWAKE,
                com.tuya.smart.camera.utils.event.model.CameraNotifyModel.SUB_ACTION.SET_STATUS, true, System.identityHashCode(beanInfo));
    }

    public String getDevId() {
        return devId;
    }

    public int getP2pType() {
        return p2pType;
    }

    /** The camera's value of a data point, by DP id. */
    public Object getDpValue(String dpId) {
        return dpValues.get(dpId);
    }

    /**
     * The points a camera reports on its own: its Wi-Fi signal, a doorbell's unlock request and unlock result, and
     * the result of an ONVIF password change.
     */
    private static final List<java.util.function.Function<CameraDeviceBean, CameraNotifyBase>> SELF_REPORTED =
            List.of(WifiSignalDp::new, DoorbellUnlockRequest::new, RemoteUnlockResultNotify::new,
                    com.tuya.smart.common.light.OnvifPasswordFunc::new);

    /**
     * A data point reported by the device: kept by DP id and code. A point that the camera reports on its own
     * (SELF_REPORTED) is handed to its DP class, which reports its event to the requester.
     */
    public void onDpUpdate(String dpId, Object value) {
        dpValues.put(dpId, value);
        for (Map.Entry<String, String> code : codeIds.entrySet()) {
            if (dpId.equals(code.getValue())) {
                codeValues.put(code.getKey(), value);
            }
        }
        for (java.util.function.Function<CameraDeviceBean, CameraNotifyBase> point : SELF_REPORTED) {
            CameraNotifyBase dp = point.apply(new CameraDeviceBean(deviceBean));
            if (dpId.equals(codeIds.get(dp.getDpCode()))) {
                dp.updateValue(value);
                dp.onNotify(System.identityHashCode(beanInfo));
            }
        }
    }

    /**
     * The detection points behind the manager's 13 alarm-feature checks (the settings' alarm row, CameraAlarmFeature):
     * no name tells the checks apart, so each is one of the detection screen's points; dddbppd and bdqbdpp are the
     * sound detection switch and sensitivity, as the old list's sound row reads them.
     */
    private static final String[] ALARM_POINTS = {"motion_switch", "motion_area_switch", "motion_tracking", "humanoid_filter",
            "pet_filter", "ipc_object_outline", "cry_detection_switch", "decibel_switch", "decibel_sensitivity",
            "ipc_auto_siren", "motion_timer_switch", "motion_sensitivity", "motion_interval"};

    private Object valueOr(String key, Object fallback) {
        Object v = values.get(key);
        return v != null ? v : fallback;
    }

    private void answer(OperatorMsgBean msg) {
        OnOperatorMsgListener l = listener;
        if (msg != null && l != null) {
            l.onOperatorMsgAnswered(msg.getId());
        }
    }

    @Override
    public boolean bbbbppp() {
        return (Boolean) valueOr("bbbbppp()", false);
    }

    @Override
    public boolean bbbdppp() {
        return (Boolean) valueOr("bbbdppp()", false);
    }

    @Override
    public boolean isPtzStopSupported() {
        // the manager's guard of a PTZ stop (stopPtz()): the camera has the PTZ stop point
        return hasDpCode(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("support.ptz"));
    }

    @Override
    public Object bbdppqp() {
        return (Object) valueOr("bbdppqp()", null);
    }

    @Override
    public Object bbdpqbd() {
        return (Object) valueOr("bbdpqbd()", null);
    }

    @Override
    public Object bbdqqbd() {
        return (Object) valueOr("bbdqqbd()", null);
    }

    @Override
    public void bbppbbd() {
        values.put("bbppbbd()", Boolean.TRUE);
    }

    @Override
    public Object bbpppdb() {
        return (Object) valueOr("bbpppdb()", null);
    }

    @Override
    public Object bbpqdqb() {
        return (Object) valueOr("bbpqdqb()", null);
    }

    @Override
    public Object bdbbqbd() {
        return (Object) valueOr("bdbbqbd()", null);
    }

    @Override
    public boolean bdbbqqd() {
        return (Boolean) valueOr("bdbbqqd()", false);
    }

    @Override
    public boolean bdbdqdp() {
        return (Boolean) valueOr("bdbdqdp()", false);
    }

    @Override
    public boolean bdbdqdq() {
        // record mode supported: the camera has the record_mode data point
        return hasDpCode("record_mode") || (Boolean) valueOr("bdbdqdq()", false);
    }

    @Override
    public boolean bdbqpbd() {
        return hasDpCode(ALARM_POINTS[5]);
    }

    @Override
    public Object bddbqbq() {
        // the device volume's highest value (as FuncVolumeAdjust reads it)
        Object max = getDpProperty("basic_device_volume", "max");
        return max != null ? max : valueOr("bddbqbq()", null);
    }

    @Override
    public int bddqdbd() {
        return (Integer) valueOr("bddqdbd()", 0);
    }

    @Override
    public boolean bddqpdp() {
        return (Boolean) valueOr("bddqpdp()", false);
    }

    @Override
    public Object bddqqbb() {
        return (Object) valueOr("bddqqbb()", null);
    }

    @Override
    public boolean bddqqbp() {
        return (Boolean) valueOr("bddqqbp()", false);
    }

    @Override
    public void setAntiFlickerMode(AntiFlickerMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(AntiFlickerMode)", p0);
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.ANTI_FLICKER_DP_CODE, p0.getDpValue(),
                com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION.ANTI_FLICKER, null, p1);
    }

    @Override
    public void setFlipMode(CameraFlipMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(CameraFlipMode)", p0);
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("flipMode"), p0.getDpValue(), null, null, p1);
    }

    @Override
    public void setCameraFocus(CameraFocus p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(CameraFocus)", p0);
        setDp(new CameraFocusComponent(new CameraDeviceBean(deviceBean)), p0, null);
        answer(p1);
    }

    @Override
    public void setChimeMode(ChimeMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(ChimeMode)", p0);
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("chimeMode"), p0.getDpValue(), null, null, p1);
    }

    @Override
    public void setDoorBellFeedbackMode(DoorBellFeedbackMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(DoorBellFeedbackMode)", p0);
        setDp(new DoorBellFeedbackFunc(new CameraDeviceBean(deviceBean)), p0, null);
        answer(p1);
    }

    @Override
    public void setDoorBellRingMode(DoorBellRingMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(DoorBellRingMode)", p0);
        answer(p1);
    }

    @Override
    public void setDoorBellRingSound(DoorBellRingSoundsMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(DoorBellRingSoundsMode)", p0);
        setDp(new DoorBellChimeMode(new CameraDeviceBean(deviceBean)), p0, null);
        answer(p1);
    }

    @Override
    public void setCruiseMode(MemoryCruiseMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(MemoryCruiseMode)", p0);
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("cruiseMode"), p0.getDpValue(), null, null, p1);
    }

    @Override
    public void setCruiseTimeMode(MemoryTimeCruiseMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(MemoryTimeCruiseMode)", p0);
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("cruiseTimeMode"), p0.getDpValue(), null, null, p1);
    }

    @Override
    public void setMotionSensitivity(MotionMonitorSensitivityMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(MotionMonitorSensitivityMode)", p0);
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("motionSensitivity"), p0.getDpValue(), null, null, p1);
    }

    @Override
    public void setNightStatusMode(NightStatusMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(NightStatusMode)", p0);
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("nightStatus"), p0.getDpValue(), null, null, p1);
    }

    @Override
    public void setNightVisionMode(NightVisionMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(NightVisionMode)", p0);
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.NIGHT_VISION_DP_CODE, p0.getDpValue(),
                com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION.NIGHT_VISION_MODE, null, p1);
    }

    @Override
    public void bdpdqbp(OperatorMsgBean p0) {
        values.put("bdpdqbp()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void setWorkMode(OperatorMsgBean p0, CameraWorkMode p1) {
        values.put("bdpdqbp(CameraWorkMode)", p1);
        setDp(new CameraWorkModeHandler(new CameraDeviceBean(deviceBean)), p1, p0);
    }

    @Override
    public void bdpdqbp(OperatorMsgBean p0, boolean p1) {
        values.put("bdpdqbp(boolean)", p1);
        answer(p0);
    }

    @Override
    public void setPirMode(PIRMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(PIRMode)", p0);
        // the camera keeps its PIR level and reports it (the PIR event, carrying the level)
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.PIR_DP_CODE, p0.getDpValue(), com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION.PIR,
                com.tuya.smart.camera.utils.event.model.CameraNotifyModel.SUB_ACTION.SET_STATUS, p1);
    }

    @Override
    public void startPtz(PTZDirection p0, OperatorMsgBean p1) {
        // the camera moves its PTZ: its control point takes the direction and the PTZ event is reported
        setPoint(com.tuya.smart.common.light.MqttCameraDeviceManager.PTZ_DP_CODE, p0.getDpValue(),
                com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION.PTZ, null, p1);
    }

    @Override
    public void setRecordMode(RecordMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(RecordMode)", p0);
        setDp(new RecordModeHandler(new CameraDeviceBean(deviceBean)), p0, null);
        answer(p1);
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(SoundSensitivityMode)", p0);
        setDp(new SoundSensitivityNotifier(new CameraDeviceBean(deviceBean)), p0.getDpValue(), null);
        answer(p1);
    }

    @Override
    public void bdpdqbp(StationStorageMode p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(StationStorageMode)", p0);
        answer(p1);
    }

    @Override
    public void onOperatorMsgTimeout(String p0) {
        values.put("onOperatorMsgTimeout(String)", p0);
    }

    @Override
    public void bdpdqbp(String p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(String)", p0);
        answer(p1);
    }

    @Override
    public void bdpdqbp(Map<String, String> p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(Map<String,String>)", p0);
        answer(p1);
    }

    @Override
    public void setVideoLayout(VideoLayoutMode p0, OperatorMsgBean p1) {
        setDp(new VideoLayoutDp(new CameraDeviceBean(deviceBean)), p0, null);
        values.put("bdpdqbp(VideoLayoutMode)", p0);
        answer(p1);
    }

    @Override
    public void bdpdqbp(boolean p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(boolean)", p0);
        answer(p1);
    }

    @Override
    public void bdpdqbp(int p0, OperatorMsgBean p1) {
        values.put("bdpdqbp(int)", p0);
        answer(p1);
    }

    @Override
    public boolean bdpqppd() {
        return (Boolean) valueOr("bdpqppd()", false);
    }

    @Override
    public Object bdpqqdq() {
        return (Object) valueOr("bdpqqdq()", null);
    }

    @Override
    public boolean bdqbdpp() {
        return hasDpCode(ALARM_POINTS[8]);
    }

    @Override
    public String bdqqbqd() {
        return (String) valueOr("bdqqbqd()", "");
    }

    @Override
    public boolean bdqqqbp() {
        return (Boolean) valueOr("bdqqqbp()", false);
    }

    @Override
    public boolean bdqqqpq() {
        return (Boolean) valueOr("bdqqqpq()", false);
    }

    @Override
    public Object bpbbpdd() {
        // the device volume's lowest value (as FuncVolumeAdjust reads it)
        Object min = getDpProperty("basic_device_volume", "min");
        return min != null ? min : valueOr("bpbbpdd()", null);
    }

    @Override
    public Object bpbbqdb() {
        return (Object) valueOr("bpbbqdb()", null);
    }

    @Override
    public void bpbbqdb(boolean p0, OperatorMsgBean p1) {
        values.put("bpbbqdb(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean bpbpqdd() {
        return (Boolean) valueOr("bpbpqdd()", false);
    }

    @Override
    public boolean bpbqbbq() {
        return (Boolean) valueOr("bpbqbbq()", false);
    }

    @Override
    public boolean bpbqpqd() {
        return (Boolean) valueOr("bpbqpqd()", false);
    }

    @Override
    public List<String> bpbqqdq() {
        return (List<String>) valueOr("bpbqqdq()", new ArrayList<String>());
    }

    @Override
    public boolean bpdpqqd() {
        return hasDpCode(ALARM_POINTS[9]);
    }

    @Override
    public Object bpdqqdb() {
        return (Object) valueOr("bpdqqdb()", null);
    }

    @Override
    public boolean bppdbpp() {
        return (Boolean) valueOr("bppdbpp()", false);
    }

    @Override
    public boolean bppdddb() {
        return (Boolean) valueOr("bppdddb()", false);
    }

    @Override
    public void stopPtz() {
        // the camera ends its PTZ move: its stop point (ptz_stop) is set and the PTZ event reported
        setDp(new com.tuya.smart.common.light.PtzStopCommand(new CameraDeviceBean(deviceBean)), true, null);
    }

    @Override
    public void bppdpdq(OperatorMsgBean p0) {
        values.put("bppdpdq()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void bppdpdq(String p0, OperatorMsgBean p1) {
        values.put("bppdpdq(String)", p0);
        answer(p1);
    }

    @Override
    public void bppdpdq(boolean p0) {
        values.put("bppdpdq(boolean)", p0);
    }

    @Override
    public void bppdpdq(boolean p0, OperatorMsgBean p1) {
        values.put("bppdpdq(boolean)", p0);
        answer(p1);
    }

    @Override
    public void bppdpdq(int p0, OperatorMsgBean p1) {
        values.put("bppdpdq(int)", p0);
        answer(p1);
    }

    @Override
    public boolean bppqppq() {
        return (Boolean) valueOr("bppqppq()", false);
    }

    @Override
    public boolean bpqddbq() {
        return (Boolean) valueOr("bpqddbq()", false);
    }

    @Override
    public boolean bpqqdpq() {
        // the full-screen PTZ pad (the black panel's hasFullScreenPtz): the camera has the manager's PTZ point
        return hasDpCode(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("support.ptz"));
    }

    @Override
    public void bpqqdpq(boolean p0, OperatorMsgBean p1) {
        values.put("bpqqdpq(boolean)", p0);
        answer(p1);
    }

    @Override
    public Object bqbdbqb() {
        return (Object) valueOr("bqbdbqb()", null);
    }

    @Override
    public boolean bqbdpqd() {
        return (Boolean) valueOr("bqbdpqd()", false);
    }

    @Override
    public boolean bqbpbdd() {
        return (Boolean) valueOr("bqbpbdd()", false);
    }

    @Override
    public Object bqbppdq() {
        return (Object) valueOr("bqbppdq()", null);
    }

    @Override
    public boolean bqdbdbd() {
        return (Boolean) valueOr("bqdbdbd()", false);
    }

    @Override
    public boolean bqddqpq() {
        return hasDpCode(ALARM_POINTS[2]);
    }

    @Override
    public Object bqdpddb() {
        return (Object) valueOr("bqdpddb()", null);
    }

    @Override
    public boolean bqdqdqd() {
        return (Boolean) valueOr("bqdqdqd()", false);
    }

    @Override
    public ITuyaDevice bqpbddq() {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public boolean bqpbqbp() {
        return (Boolean) valueOr("bqpbqbp()", false);
    }

    @Override
    public boolean bqpdbqq() {
        return (Boolean) valueOr("bqpdbqq()", false);
    }

    @Override
    public List<String> bqpdqdp() {
        return (List<String>) valueOr("bqpdqdp()", new ArrayList<String>());
    }

    @Override
    public Object bqpqbqb() {
        return (Object) valueOr("bqpqbqb()", null);
    }

    @Override
    public boolean bqpqpqb() {
        return (Boolean) valueOr("bqpqpqb()", false);
    }

    @Override
    public Object bqqbpqb() {
        return (Object) valueOr("bqqbpqb()", null);
    }

    @Override
    public void bqqppqq() {
        values.put("bqqppqq()", Boolean.TRUE);
    }

    @Override
    public void bqqppqq(boolean p0, OperatorMsgBean p1) {
        values.put("bqqppqq(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean dbbdpbd() {
        return (Boolean) valueOr("dbbdpbd()", false);
    }

    @Override
    public boolean dbbpbbb() {
        return (Boolean) valueOr("dbbpbbb()", false);
    }

    @Override
    public void dbbpbbb(boolean p0, OperatorMsgBean p1) {
        values.put("dbbpbbb(boolean)", p0);
        answer(p1);
    }

    @Override
    public Object dbbpdqp() {
        return (Object) valueOr("dbbpdqp()", null);
    }

    @Override
    public boolean dbddpbp() {
        // the camera sleeps (basic_private on): the black panel reads it on the sleep event (SleepCameraFunc)
        return Boolean.TRUE.equals(getDpValueByCode("basic_private"));
    }

    @Override
    public List<String> dbpbdpb() {
        return (List<String>) valueOr("dbpbdpb()", new ArrayList<String>());
    }

    @Override
    public int dbpdpbp() {
        return (Integer) valueOr("dbpdpbp()", 0);
    }

    @Override
    public boolean dbpqpqd() {
        return (Boolean) valueOr("dbpqpqd()", false);
    }

    @Override
    public Object dbqbbpb() {
        return (Object) valueOr("dbqbbpb()", null);
    }

    @Override
    public boolean ddbdpdp() {
        return (Boolean) valueOr("ddbdpdp()", false);
    }

    @Override
    public boolean ddbdpqb() {
        return hasDpCode(ALARM_POINTS[10]);
    }

    @Override
    public boolean ddbdqbd() {
        return (Boolean) valueOr("ddbdqbd()", false);
    }

    @Override
    public Object ddbpdbd() {
        return (Object) valueOr("ddbpdbd()", null);
    }

    @Override
    public boolean ddbpqbb() {
        return (Boolean) valueOr("ddbpqbb()", false);
    }

    @Override
    public boolean dddbppd() {
        return hasDpCode(ALARM_POINTS[7]);
    }

    @Override
    public boolean dddbqdq() {
        return hasDpCode(ALARM_POINTS[12]);
    }

    @Override
    public Object dddddqd() {
        return (Object) valueOr("dddddqd()", null);
    }

    @Override
    public List<String> dddpppb() {
        return (List<String>) valueOr("dddpppb()", new ArrayList<String>());
    }

    @Override
    public boolean ddpdbbp() {
        return (Boolean) valueOr("ddpdbbp()", false);
    }

    @Override
    public boolean ddppdbq() {
        return (Boolean) valueOr("ddppdbq()", false);
    }

    @Override
    public Object ddqdbbd() {
        return (Object) valueOr("ddqdbbd()", null);
    }

    @Override
    public boolean ddqpdpp() {
        return (Boolean) valueOr("ddqpdpp()", false);
    }

    @Override
    public boolean ddqqbbq() {
        return (Boolean) valueOr("ddqqbbq()", false);
    }

    @Override
    public boolean dpbbdqq() {
        return (Boolean) valueOr("dpbbdqq()", false);
    }

    @Override
    public boolean dpbdbpb() {
        return (Boolean) valueOr("dpbdbpb()", false);
    }

    @Override
    public boolean dpdbddb() {
        return (Boolean) valueOr("dpdbddb()", false);
    }

    @Override
    public String dpdbqdp() {
        return (String) valueOr("dpdbqdp()", "");
    }

    @Override
    public void dpdbqdp(OperatorMsgBean p0) {
        values.put("dpdbqdp()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void dpdbqdp(boolean p0, OperatorMsgBean p1) {
        values.put("dpdbqdp(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean dpddppb() {
        return (Boolean) valueOr("dpddppb()", false);
    }

    @Override
    public boolean dpdqddb() {
        return (Boolean) valueOr("dpdqddb()", false);
    }

    @Override
    public Object dpdqppp() {
        return (Object) valueOr("dpdqppp()", null);
    }

    @Override
    public void dpdqppp(boolean p0, OperatorMsgBean p1) {
        values.put("dpdqppp(boolean)", p0);
        answer(p1);
    }

    @Override
    public ArrayList<Object> dppdpbd() {
        return (ArrayList<Object>) valueOr("dppdpbd()", new ArrayList<Object>());
    }

    @Override
    public boolean dppdqpp() {
        return (Boolean) valueOr("dppdqpp()", false);
    }

    @Override
    public Object dpppdpp() {
        return (Object) valueOr("dpppdpp()", null);
    }

    @Override
    public void dpppdpq() {
        values.put("dpppdpq()", Boolean.TRUE);
    }

    @Override
    public boolean dpppqbq() {
        return (Boolean) valueOr("dpppqbq()", false);
    }

    @Override
    public List<String> dppqddd() {
        return (List<String>) valueOr("dppqddd()", new ArrayList<String>());
    }

    @Override
    public boolean dpqdqbb() {
        return (Boolean) valueOr("dpqdqbb()", false);
    }

    @Override
    public Object dpqqbqd() {
        return (Object) valueOr("dpqqbqd()", null);
    }

    @Override
    public boolean dpqqpqq() {
        return (Boolean) valueOr("dpqqpqq()", false);
    }

    @Override
    public boolean dqbdpdd() {
        return (Boolean) valueOr("dqbdpdd()", false);
    }

    @Override
    public Object dqbdpqb() {
        return (Object) valueOr("dqbdpqb()", null);
    }

    @Override
    public boolean dqbpdbq() {
        return (Boolean) valueOr("dqbpdbq()", false);
    }

    @Override
    public boolean dqdbbqp() {
        return (Boolean) valueOr("dqdbbqp()", false);
    }

    @Override
    public void dqdbbqp(boolean p0, OperatorMsgBean p1) {
        values.put("dqdbbqp(boolean)", p0);
        answer(p1);
    }

    @Override
    public String dqddqdp() {
        return (String) valueOr("dqddqdp()", "");
    }

    @Override
    public String dqdpbbd() {
        return (String) valueOr("dqdpbbd()", "");
    }

    @Override
    public void dqdpbbd(boolean p0, OperatorMsgBean p1) {
        values.put("dqdpbbd(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean dqdpppd() {
        return (Boolean) valueOr("dqdpppd()", false);
    }

    @Override
    public Object dqdpqqp() {
        return (Object) valueOr("dqdpqqp()", null);
    }

    @Override
    public Object dqdqbbq() {
        return (Object) valueOr("dqdqbbq()", null);
    }

    @Override
    public boolean dqpddpd() {
        return (Boolean) valueOr("dqpddpd()", false);
    }

    @Override
    public List<String> dqpqppq() {
        return (List<String>) valueOr("dqpqppq()", new ArrayList<String>());
    }

    @Override
    public Object dqpqpqq() {
        // the device volume (as FuncVolumeAdjust reads it)
        Object volume = codeValues.get("basic_device_volume");
        return volume != null ? volume : valueOr("dqpqpqq()", null);
    }

    @Override
    public List<String> dqqbppb() {
        return (List<String>) valueOr("dqqbppb()", new ArrayList<String>());
    }

    @Override
    public boolean dqqdbpp() {
        return (Boolean) valueOr("dqqdbpp()", false);
    }

    @Override
    public boolean dqqpqbq() {
        return (Boolean) valueOr("dqqpqbq()", false);
    }

    @Override
    public void onDestroy() {
        values.clear();
        listener = null;
        if (reports != null) {
            reports.unRegisterDevListener();
            reports.onDestroy();
        }
    }

    @Override
    public Object pbbpbdb() {
        return (Object) valueOr("pbbpbdb()", null);
    }

    @Override
    public void pbbppqb(OperatorMsgBean p0) {
        values.put("pbbppqb()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void pbbppqb(String p0, OperatorMsgBean p1) {
        values.put("pbbppqb(String)", p0);
        answer(p1);
    }

    @Override
    public void pbbppqb(boolean p0, OperatorMsgBean p1) {
        values.put("pbbppqb(boolean)", p0);
        answer(p1);
    }

    @Override
    public void pbbppqb(int p0, OperatorMsgBean p1) {
        values.put("pbbppqb(int)", p0);
        answer(p1);
    }

    @Override
    public Object pbbqpqd() {
        return (Object) valueOr("pbbqpqd()", null);
    }

    @Override
    public int pbddddb() {
        return (Integer) valueOr("pbddddb()", 0);
    }

    @Override
    public void pbddddb(OperatorMsgBean p0) {
        values.put("pbddddb()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void pbddddb(String p0, OperatorMsgBean p1) {
        values.put("pbddddb(String)", p0);
        answer(p1);
    }

    @Override
    public void pbddddb(boolean p0, OperatorMsgBean p1) {
        values.put("pbddddb(boolean)", p0);
        answer(p1);
    }

    @Override
    public void pbddddb(int p0, OperatorMsgBean p1) {
        values.put("pbddddb(int)", p0);
        answer(p1);
    }

    @Override
    public Object pbdppqq() {
        return (Object) valueOr("pbdppqq()", null);
    }

    @Override
    public String pbpdbqp() {
        return (String) valueOr("pbpdbqp()", "");
    }

    @Override
    public void pbpdbqp(OperatorMsgBean p0) {
        values.put("pbpdbqp()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void pbpdbqp(String p0, OperatorMsgBean p1) {
        values.put("pbpdbqp(String)", p0);
        answer(p1);
    }

    @Override
    public void pbpdbqp(boolean p0, OperatorMsgBean p1) {
        values.put("pbpdbqp(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean pbpdpdp() {
        return (Boolean) valueOr("pbpdpdp()", false);
    }

    @Override
    public void pbpdpdp(OperatorMsgBean p0) {
        values.put("pbpdpdp()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void pbpdpdp(String p0, OperatorMsgBean p1) {
        values.put("pbpdpdp(String)", p0);
        answer(p1);
    }

    @Override
    public void pbpdpdp(boolean p0, OperatorMsgBean p1) {
        values.put("pbpdpdp(boolean)", p0);
        answer(p1);
    }

    @Override
    public void pbpdpdp(int p0, OperatorMsgBean p1) {
        values.put("pbpdpdp(int)", p0);
        answer(p1);
    }

    @Override
    public List<String> pbppppp() {
        return (List<String>) valueOr("pbppppp()", new ArrayList<String>());
    }

    @Override
    public Object pbpqbbd() {
        return (Object) valueOr("pbpqbbd()", null);
    }

    @Override
    public Object pbpqqdp() {
        return (Object) valueOr("pbpqqdp()", null);
    }

    @Override
    public void pbpqqdp(boolean p0, OperatorMsgBean p1) {
        values.put("pbpqqdp(boolean)", p0);
        answer(p1);
    }

    @Override
    public Object pbqdddb() {
        return (Object) valueOr("pbqdddb()", null);
    }

    @Override
    public boolean pbqpdpb() {
        return (Boolean) valueOr("pbqpdpb()", false);
    }

    @Override
    public boolean pbqpppp() {
        return (Boolean) valueOr("pbqpppp()", false);
    }

    @Override
    public boolean pbqpqdq() {
        return (Boolean) valueOr("pbqpqdq()", false);
    }

    @Override
    public boolean pdbdbpp() {
        return (Boolean) valueOr("pdbdbpp()", false);
    }

    @Override
    public boolean pdbpddd() {
        return (Boolean) valueOr("pdbpddd()", false);
    }

    @Override
    public boolean pdddqqd() {
        return (Boolean) valueOr("pdddqqd()", false);
    }

    @Override
    public void pdpbbpd() {
        values.put("pdpbbpd()", Boolean.TRUE);
    }

    @Override
    public Boolean pdpbbqb() {
        return (Boolean) valueOr("pdpbbqb()", null);
    }

    @Override
    public boolean pdpdpqp() {
        return (Boolean) valueOr("pdpdpqp()", false);
    }

    @Override
    public Object pdppddb() {
        return (Object) valueOr("pdppddb()", null);
    }

    @Override
    public boolean pdpqbdd() {
        return (Boolean) valueOr("pdpqbdd()", false);
    }

    @Override
    public boolean pdpqqpp() {
        return (Boolean) valueOr("pdpqqpp()", false);
    }

    @Override
    public Object pdqbdbq() {
        return (Object) valueOr("pdqbdbq()", null);
    }

    @Override
    public List<String> pdqbqdq() {
        return (List<String>) valueOr("pdqbqdq()", new ArrayList<String>());
    }

    @Override
    public boolean pdqdbdd() {
        return (Boolean) valueOr("pdqdbdd()", false);
    }

    @Override
    public boolean pdqdqbd() {
        return (Boolean) valueOr("pdqdqbd()", false);
    }

    @Override
    public boolean isSupportPtz() {
        // PTZ moves (the panels' isPtzSupported / isSupportPtz, the manager's guard of a PTZ move): the PTZ point
        return hasDpCode(com.tuya.smart.common.light.MqttCameraDeviceManager.pointCode("support.ptz"));
    }

    @Override
    public void pdqppqb(OperatorMsgBean p0) {
        values.put("pdqppqb()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void pdqppqb(OperatorMsgBean p0, boolean p1) {
        values.put("pdqppqb(boolean)", p1);
        answer(p0);
    }

    @Override
    public void pdqppqb(String p0, OperatorMsgBean p1) {
        values.put("pdqppqb(String)", p0);
        answer(p1);
    }

    @Override
    public void pdqppqb(boolean p0, OperatorMsgBean p1) {
        values.put("pdqppqb(boolean)", p0);
        answer(p1);
    }

    @Override
    public void pdqppqb(int p0, OperatorMsgBean p1) {
        values.put("pdqppqb(int)", p0);
        answer(p1);
    }

    @Override
    public Object pdqqqdq() {
        return (Object) valueOr("pdqqqdq()", null);
    }

    @Override
    public Object ppbbdpd() {
        return (Object) valueOr("ppbbdpd()", null);
    }

    @Override
    public Object ppbdppp() {
        // the sound detection sensitivity (decibel_sensitivity), as the old list's sound row reads it; not yet
        // reported: the point's first range value
        List<String> range = getDpRange(ALARM_POINTS[8]);
        Object value = getDpValueByCode(ALARM_POINTS[8]);
        return value != null || range == null || range.isEmpty() ? value : range.get(0);
    }

    @Override
    public List<String> ppbdqqp() {
        return (List<String>) valueOr("ppbdqqp()", new ArrayList<String>());
    }

    @Override
    public boolean ppbqqdd() {
        return (Boolean) valueOr("ppbqqdd()", false);
    }

    @Override
    public Object ppdpdbd() {
        return (Object) valueOr("ppdpdbd()", null);
    }

    @Override
    public boolean ppdpppq() {
        return (Boolean) valueOr("ppdpppq()", false);
    }

    @Override
    public Object pppbppp() {
        return (Object) valueOr("pppbppp()", null);
    }

    @Override
    public void pppbppp(OperatorMsgBean p0) {
        values.put("pppbppp()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void pppbppp(String p0, OperatorMsgBean p1) {
        values.put("pppbppp(String)", p0);
        answer(p1);
    }

    @Override
    public void pppbppp(boolean p0, OperatorMsgBean p1) {
        values.put("pppbppp(boolean)", p0);
        answer(p1);
    }

    @Override
    public void pppbppp(int p0, OperatorMsgBean p1) {
        values.put("pppbppp(int)", p0);
        answer(p1);
    }

    @Override
    public void pppppqd() {
        values.put("pppppqd()", Boolean.TRUE);
    }

    @Override
    public Object ppqdbbq() {
        return (Object) valueOr("ppqdbbq()", null);
    }

    @Override
    public Object ppqdpdb() {
        return (Object) valueOr("ppqdpdb()", null);
    }

    @Override
    public boolean ppqpqpd() {
        return (Boolean) valueOr("ppqpqpd()", false);
    }

    @Override
    public Object ppqqqpb() {
        return (Object) valueOr("ppqqqpb()", null);
    }

    @Override
    public void pqdbppq(OperatorMsgBean p0) {
        values.put("pqdbppq()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void pqdbppq(String p0, OperatorMsgBean p1) {
        values.put("pqdbppq(String)", p0);
        answer(p1);
    }

    @Override
    public void pqdbppq(boolean p0, OperatorMsgBean p1) {
        values.put("pqdbppq(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean pqdbqqq() {
        return (Boolean) valueOr("pqdbqqq()", false);
    }

    @Override
    public boolean pqdppqd() {
        return (Boolean) valueOr("pqdppqd()", false);
    }

    @Override
    public boolean pqdqddp() {
        return (Boolean) valueOr("pqdqddp()", false);
    }

    @Override
    public void pqdqpdp() {
        values.put("pqdqpdp()", Boolean.TRUE);
    }

    @Override
    public boolean pqdqqbd() {
        return hasDpCode(ALARM_POINTS[0]);
    }

    @Override
    public String pqpbdqq() {
        return (String) valueOr("pqpbdqq()", "");
    }

    @Override
    public String pqpbpqd() {
        return (String) valueOr("pqpbpqd()", "");
    }

    @Override
    public void pqpbpqd(boolean p0, OperatorMsgBean p1) {
        values.put("pqpbpqd(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean pqppqpd() {
        return (Boolean) valueOr("pqppqpd()", false);
    }

    @Override
    public boolean pqqpdpp() {
        return (Boolean) valueOr("pqqpdpp()", false);
    }

    @Override
    public boolean pqqpqpq() {
        return (Boolean) valueOr("pqqpqpq()", false);
    }

    @Override
    public boolean pqqqbbp() {
        return (Boolean) valueOr("pqqqbbp()", false);
    }

    @Override
    public boolean pqqqddq() {
        return (Boolean) valueOr("pqqqddq()", false);
    }

    @Override
    public boolean qbbbpdp() {
        return (Boolean) valueOr("qbbbpdp()", false);
    }

    @Override
    public boolean qbbdddq() {
        return (Boolean) valueOr("qbbdddq()", false);
    }

    @Override
    public Object qbbdpbq() {
        return (Object) valueOr("qbbdpbq()", null);
    }

    @Override
    public Object qbddddb() {
        return (Object) valueOr("qbddddb()", null);
    }

    @Override
    public Object qbdddpd() {
        return (Object) valueOr("qbdddpd()", null);
    }

    @Override
    public boolean qbdpdpp() {
        return (Boolean) valueOr("qbdpdpp()", false);
    }

    @Override
    public int qbdppbq() {
        // the device volume's step (as FuncVolumeAdjust reads it)
        Object step = getDpProperty("basic_device_volume", "step");
        return step != null ? ((Number) step).intValue() : (Integer) valueOr("qbdppbq()", 0);
    }

    @Override
    public boolean qbdqdbd() {
        return (Boolean) valueOr("qbdqdbd()", false);
    }

    @Override
    public Object qbdqpqq() {
        return (Object) valueOr("qbdqpqq()", null);
    }

    @Override
    public boolean qbpbbpq() {
        return (Boolean) valueOr("qbpbbpq()", false);
    }

    @Override
    public boolean qbpppdb() {
        return (Boolean) valueOr("qbpppdb()", false);
    }

    @Override
    public boolean qbqbbdd() {
        return (Boolean) valueOr("qbqbbdd()", false);
    }

    @Override
    public boolean qbqddpp() {
        return (Boolean) valueOr("qbqddpp()", false);
    }

    @Override
    public boolean qbqdpqp() {
        return hasDpCode(ALARM_POINTS[11]);
    }

    @Override
    public boolean qbqpbbd() {
        return (Boolean) valueOr("qbqpbbd()", false);
    }

    @Override
    public boolean qbqppdb() {
        return (Boolean) valueOr("qbqppdb()", false);
    }

    @Override
    public boolean qbqppdq() {
        return hasDpCode(ALARM_POINTS[1]);
    }

    @Override
    public boolean qbqqdqq() {
        return (Boolean) valueOr("qbqqdqq()", false);
    }

    @Override
    public Object qdbdddp() {
        // the camera's record mode (record_mode value)
        return hasDpCode("record_mode") ? getDpValueByCode("record_mode") : valueOr("qdbdddp()", null);
    }

    @Override
    public Object qdbpppp() {
        return (Object) valueOr("qdbpppp()", null);
    }

    @Override
    public boolean qdbpqqq() {
        return hasDpCode(ALARM_POINTS[6]);
    }

    @Override
    public Object qddbbpb() {
        return (Object) valueOr("qddbbpb()", null);
    }

    @Override
    public boolean qdddbpp() {
        return hasDpCode(ALARM_POINTS[3]);
    }

    @Override
    public void qdddbpp(boolean p0, OperatorMsgBean p1) {
        values.put("qdddbpp(boolean)", p0);
        answer(p1);
    }

    @Override
    public Object qddddbd() {
        return (Object) valueOr("qddddbd()", null);
    }

    @Override
    public Object qdddqdp() {
        return (Object) valueOr("qdddqdp()", null);
    }

    @Override
    public Object qddppqd() {
        return (Object) valueOr("qddppqd()", null);
    }

    @Override
    public Object qddqppb() {
        return (Object) valueOr("qddqppb()", null);
    }

    @Override
    public void qddqppb(OperatorMsgBean p0) {
        values.put("qddqppb()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void qddqppb(String p0, OperatorMsgBean p1) {
        values.put("qddqppb(String)", p0);
        answer(p1);
    }

    @Override
    public void qddqppb(boolean p0, OperatorMsgBean p1) {
        values.put("qddqppb(boolean)", p0);
        answer(p1);
    }

    @Override
    public void qddqppb(int p0, OperatorMsgBean p1) {
        values.put("qddqppb(int)", p0);
        answer(p1);
    }

    @Override
    public Object qddqqdd() {
        return (Object) valueOr("qddqqdd()", null);
    }

    @Override
    public boolean qdppbqb() {
        return (Boolean) valueOr("qdppbqb()", false);
    }

    @Override
    public int qdpppbq() {
        return (Integer) valueOr("qdpppbq()", 0);
    }

    @Override
    public List<String> qdqbdbd() {
        return (List<String>) valueOr("qdqbdbd()", new ArrayList<String>());
    }

    @Override
    public boolean qpbdppb() {
        return (Boolean) valueOr("qpbdppb()", false);
    }

    @Override
    public boolean qpbpqpq() {
        return (Boolean) valueOr("qpbpqpq()", false);
    }

    @Override
    public void qpbpqpq(boolean p0, OperatorMsgBean p1) {
        values.put("qpbpqpq(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean qpdbdpd() {
        return (Boolean) valueOr("qpdbdpd()", false);
    }

    @Override
    public Object qpdbqqb() {
        return (Object) valueOr("qpdbqqb()", null);
    }

    @Override
    public boolean qpddpqd() {
        return (Boolean) valueOr("qpddpqd()", false);
    }

    @Override
    public boolean qpppbpq() {
        return hasDpCode(ALARM_POINTS[4]);
    }

    @Override
    public boolean qpppdbb() {
        return (Boolean) valueOr("qpppdbb()", false);
    }

    @Override
    public boolean qpppdqb() {
        return (Boolean) valueOr("qpppdqb()", false);
    }

    @Override
    public void qpppdqb(OperatorMsgBean p0) {
        values.put("qpppdqb()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void qpppdqb(String p0, OperatorMsgBean p1) {
        values.put("qpppdqb(String)", p0);
        answer(p1);
    }

    @Override
    public void qpppdqb(boolean p0, OperatorMsgBean p1) {
        values.put("qpppdqb(boolean)", p0);
        answer(p1);
    }

    @Override
    public void qpppdqb(int p0, OperatorMsgBean p1) {
        values.put("qpppdqb(int)", p0);
        answer(p1);
    }

    @Override
    public boolean qpppqdb() {
        return (Boolean) valueOr("qpppqdb()", false);
    }

    @Override
    public boolean qpqbbpp() {
        return (Boolean) valueOr("qpqbbpp()", false);
    }

    @Override
    public boolean qpqddpb() {
        return (Boolean) valueOr("qpqddpb()", false);
    }

    @Override
    public int qpqddqd() {
        return (Integer) valueOr("qpqddqd()", 0);
    }

    @Override
    public boolean qqbbddb() {
        return (Boolean) valueOr("qqbbddb()", false);
    }

    @Override
    public boolean qqbddbq() {
        return (Boolean) valueOr("qqbddbq()", false);
    }

    @Override
    public boolean qqdbbpp() {
        return (Boolean) valueOr("qqdbbpp()", false);
    }

    @Override
    public void qqdbbpp(boolean p0, OperatorMsgBean p1) {
        values.put("qqdbbpp(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean qqddbpb() {
        return (Boolean) valueOr("qqddbpb()", false);
    }

    @Override
    public boolean qqdqbpb() {
        return (Boolean) valueOr("qqdqbpb()", false);
    }

    @Override
    public List<String> qqdqqpd() {
        return (List<String>) valueOr("qqdqqpd()", new ArrayList<String>());
    }

    @Override
    public boolean qqpbpdq() {
        return (Boolean) valueOr("qqpbpdq()", false);
    }

    @Override
    public boolean qqpddqd() {
        return (Boolean) valueOr("qqpddqd()", false);
    }

    @Override
    public void qqpddqd(OperatorMsgBean p0) {
        values.put("qqpddqd()", Boolean.TRUE);
        answer(p0);
    }

    @Override
    public void qqpddqd(boolean p0, OperatorMsgBean p1) {
        values.put("qqpddqd(boolean)", p0);
        answer(p1);
    }

    @Override
    public void qqpdpbp(boolean p0, OperatorMsgBean p1) {
        values.put("qqpdpbp(boolean)", p0);
        answer(p1);
    }

    @Override
    public boolean qqpppdp() {
        return (Boolean) valueOr("qqpppdp()", false);
    }

    @Override
    public boolean qqppqqd() {
        return (Boolean) valueOr("qqppqqd()", false);
    }

    @Override
    public boolean qqpqpbq() {
        return (Boolean) valueOr("qqpqpbq()", false);
    }

    @Override
    public boolean qqpqqbd() {
        return (Boolean) valueOr("qqpqqbd()", false);
    }

    @Override
    public Object qqpqqpq() {
        return (Object) valueOr("qqpqqpq()", null);
    }

    @Override
    public boolean qqqbbbd() {
        return (Boolean) valueOr("qqqbbbd()", false);
    }

    @Override
    public Object qqqbbqq() {
        return (Object) valueOr("qqqbbqq()", null);
    }

    @Override
    public boolean qqqpdpb() {
        return (Boolean) valueOr("qqqpdpb()", false);
    }
}
