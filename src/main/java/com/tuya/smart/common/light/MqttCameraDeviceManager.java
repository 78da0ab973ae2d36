/*
 * Adapts the camera manager interface onto a single controller, a DpCamera built from the device
 * id, so each call either reads a state from the controller or sends it a command. Each command
 * creates an OperatorMsgBean stamped with the current time, appends it to pendingMsgs and hands it
 * to the controller. The controller later reports a reply through operatorMsgListener, which
 * removes the bean with that id, while TimeoutHandler on the main looper drops the oldest bean
 * once it has timed out and tells the controller its id. Settings backed by the camera's data
 * points are read and written by their codes, through the hasDp and dpValue helpers and through
 * the SETTING_POINTS table, which a static block indexes by setting key. Whether the cloud holds a
 * service for the camera is cached per type and filled by an asynchronous request, and onDestroy
 * ends both the handler's and the controller's work.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceController;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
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
import com.tuya.smart.camera.devicecontrol.operate.DpCamera;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only pollTimedOutMsg takes syncLock; the listener, addMsgBean, addMsgAndNotify and handleMessage
 * read or change pendingMsgs directly, on whichever thread calls them.
 */
public class MqttCameraDeviceManager implements ITuyaMqttCameraDeviceManager {

    /**
     * Public and non-final, so other code can replace or clear it; nearly every method tests it
     * for null and then returns false, 0, an empty string or null, depending on the return type.
     */
    public ITuyaMqttCameraDeviceController controller;


    /**
     * The monitor for pollTimedOutMsg's check-and-remove, so that the head of pendingMsgs cannot
     * change between the isTimeout test and the removal done under the lock.
     */
    public final Object syncLock = new Object();


    /**
     * Beans are appended in creation order, each stamped with System.currentTimeMillis(), so index
     * 0 always holds the oldest bean still pending. Replies can remove a bean from any position,
     * but timeouts are only ever taken from the head.
     */
    public List<OperatorMsgBean> pendingMsgs = new ArrayList<>();
    /**
     * Created on the main looper in the constructor, so handleMessage and every timeout report to
     * the controller run on the main thread, whatever thread queued the bean.
     */
    public TimeoutHandler handler;
    /**
     * Used as the Message.what code that handleMessage switches on, not as a delay; the delay
     * between timeout checks is the 3000 ms given in handleMessage.
     */
    private final static int MSG_TIMEOUT = 1000;


    public MqttCameraDeviceManager(String devId, Object bean) {
        // Delegates with a p2pType of 0, so both constructors go through the same controller and
        // handler setup.
        this(devId, bean,0);
    }

    public MqttCameraDeviceManager(String devId, Object iCameraDevBeanInfo, int p2pType) {
        // operatorMsgListener is declared further down, but instance field initialisers run before
        // the constructor body, so the listener is already assigned and non-null when it is passed
        // to DpCamera here.
        controller = new DpCamera(devId, operatorMsgListener, iCameraDevBeanInfo, p2pType);
        // Binding to Looper.getMainLooper() lets a manager built on any thread still post and
        // handle its timeout messages on the main thread.
        handler = new TimeoutHandler(Looper.getMainLooper());
    }


    /**
     * The controller calls onOperatorMsgAnswered with the id carried by a reply. It returns true
     * only when a pending bean with that id was found and removed, so a repeated or unknown id
     * returns false. Example: with pending ids a and b, an answer for b leaves only a and returns
     * true, and a second answer for b returns false.
     */
    public DpCamera.OnOperatorMsgListener operatorMsgListener = new DpCamera.OnOperatorMsgListener() {
        @Override
        public boolean onOperatorMsgAnswered(String id) {
            // A null or empty id never matches, so the scan is skipped and false is returned at
            // once.
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            OperatorMsgBean find = null;
            // The loop only remembers the first match and breaks; the removal happens after the
            // loop because removing from an ArrayList inside a for-each over it would throw
            // ConcurrentModificationException.
            for (OperatorMsgBean b : pendingMsgs) {
                // Beans whose id is still null are skipped, so they can only leave the queue
                // through the timeout path.
                if (b.getId() != null && b.getId().equals(id)) {
                    find = b;
                    break;
                }
            }
            // remove(Object) deletes the first element equal to find, which is the bean just
            // located.
            if (find != null) {
                // 收到对应的，移除
                pendingMsgs.remove(find);
            }
            return find != null;
        }
    };

    /**
     * 检查队首的等待消息，超时则从队列中移除并返回
     */
    public final OperatorMsgBean pollTimedOutMsg() {
        // Only the bean at index 0 is examined: a later bean is not returned even when its own
        // isTimeout is true, until every bean ahead of it has been answered or removed.
        synchronized (syncLock) {
            if (pendingMsgs.isEmpty()) {
                return null;
            }
            // isTimeout is judged by the bean itself from the creation time it was given; this
            // method only decides which bean is asked and removes it when the answer is true.
            if (pendingMsgs.get(0).isTimeout()) {
                return pendingMsgs.remove(0);
            }
        }
        return null;
    }


    /**
     * Non-static inner class, so handleMessage reaches the enclosing manager's controller,
     * pendingMsgs and handler fields.
     */
    public class TimeoutHandler extends Handler {

        /**
         * The looper passed in decides the thread handleMessage runs on; the constructor always
         * gives the main looper.
         */
        public TimeoutHandler(Looper mainLooper) {
            super(mainLooper);

        }

        @Override
        public void handleMessage(Message msg) {
            // Each MSG_TIMEOUT message removes at most one timed-out bean. Example: three beans
            // queued and all timed out are removed at 0 ms, 3000 ms and 6000 ms after the first
            // message; if the head has not timed out yet, the next check comes 3000 ms later.
            switch (msg.what) {
                case MSG_TIMEOUT: {
                    // pollTimedOutMsg takes syncLock itself, so the lock is not held when the
                    // controller is told below.
                    OperatorMsgBean bean = pollTimedOutMsg();
                    if (bean != null) {
                        // Only the bean's id is passed on, so the controller matches the timeout
                        // to its request by id, as replies are matched in operatorMsgListener.
                        controller.onOperatorMsgTimeout(bean.getId());
                    }
                    // This emptiness test runs outside syncLock. When the queue is empty no
                    // further message is posted, and the chain only restarts through
                    // addMsgAndNotify.
                    if (!pendingMsgs.isEmpty()) {
                        // 判断队列中是否还有消息，有消息的话需要继续移除
                        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
                    }

                    break;
                }
            }
        }
    }


    /**
     * Queues a bean without posting MSG_TIMEOUT, so the bean is checked for timeout only while a
     * polling chain started by addMsgAndNotify is running; otherwise it leaves the queue only when
     * a reply with its id arrives.
     */
    public OperatorMsgBean addMsgBean() {
        // The bean is stamped with the wall-clock time of its creation, which keeps pendingMsgs
        // ordered oldest first.
        OperatorMsgBean bean = new OperatorMsgBean(System.currentTimeMillis());
        pendingMsgs.add(bean);
        return bean;
    }

    /**
     * Like addMsgBean, but also posts MSG_TIMEOUT at once so handleMessage starts polling the
     * queue; qqdpbbd is the only caller.
     */
    public OperatorMsgBean addMsgAndNotify() {
        OperatorMsgBean bean = new OperatorMsgBean(System.currentTimeMillis());
        pendingMsgs.add(bean);
        // sendEmptyMessage posts with no delay. Each call posts its own message, and every message
        // that finds the queue non-empty posts another, so calls made while a chain is running add
        // further chains.
        handler.sendEmptyMessage(MSG_TIMEOUT);
        return bean;
    }


    /**
     * Forwarded without a bean, so nothing is added to pendingMsgs. The call goes through only
     * when controller.isPtzStopSupported() is true.
     */
    @Override
    public void stopPtz() {
        // Both checks must pass; if either fails, the call is dropped without any sign to the
        // caller.
        if (controller!=null){
            if (controller.isPtzStopSupported()){
                controller.stopPtz();
            }
        }
    }

    @Override
    public void pqdbppq(boolean b) {
        if (controller!=null){
            // The bean is created and appended as an argument before qqdbbpp runs, so it is
            // already in pendingMsgs when the controller acts on it and a quick reply can still
            // find it.
            controller.qqdbbpp(b,addMsgBean());
        }
    }

    @Override
    public void bbbpbqd() {
        if (controller!=null){
            controller.pbddddb(addMsgBean());
        }
    }

    @Override
    public void qqpddqd(boolean b) {
        if (controller!=null){
            controller.dbbpbbb(b,addMsgBean());
        }
    }

    @Override
    public void bbpppdb() {
        // Guarded by controller.bddqqbp(); when that is false nothing is forwarded and no bean is
        // queued.
        if (controller!=null && controller.bddqqbp()){
            controller.pqdbppq(addMsgBean());
        }

    }


    @Override
    public void pppppqd() {
        // Forwarded without a bean, so this call adds nothing to pendingMsgs and cannot time out.
        if (controller!=null){
            controller.pppppqd();
        }
    }

    @Override
    public void ppdpppq(boolean b) {
        if (controller!=null){
            controller.qddqppb(b,addMsgBean());
        }
    }

    @Override
    public void qdppbqb() {
        if (controller!=null){
            controller.dpdbqdp(addMsgBean());
        }
    }


    @Override
    public void bdqqbqd(boolean b) {
        if (controller!=null){
            controller.pbddddb(b,addMsgBean());
        }

    }

    @Override
    public void bpqqddp() {
        if (controller!=null){
            controller.pbpdbqp(addMsgBean());
        }
    }


    @Override
    public void bqqppqq(boolean b) {
        if (controller!=null){
            controller.dpdbqdp(b,addMsgBean());
        }
    }

    @Override
    public void pdbbqdp() {
        if (controller!=null){
            controller.bdpdqbp(addMsgBean());
        }
    }

    @Override
    public void qdddbpp(boolean b) {
        if (controller!=null){
            controller.bqqppqq(b,addMsgBean());
        }
    }

    @Override
    public void qbddddb() {
        if (controller!=null){
            controller.pbbppqb(addMsgBean());
        }
    }

    @Override
    public void qbqqdqq(boolean b) {
        if (controller!=null){
            controller.pppbppp(b,addMsgBean());
        }
    }

    @Override
    public void qqdpbbd() {
        // The one caller of addMsgAndNotify: its bean starts the timeout polling, and it is queued
        // only when controller.dpppqbq() is true.
        if (controller != null && controller.dpppqbq()) {
            controller.bppdpdq(addMsgAndNotify());
        }
    }

    @Override
    public void dbqqppp() {
        if (controller!=null){
            controller.qddqppb(addMsgBean());
        }

    }

    @Override
    public void bqbpbdd() {
        if (controller!=null){
            controller.qpppdqb(addMsgBean());
        }
    }




    @Override
    public void bpbbqdb(boolean b) {
        if (controller!=null){
            controller.dqdbbqp(b,addMsgBean());
        }
    }

    @Override
    public void pbddddb(String str) {
        if (controller!=null){
            // The string and the new bean go to controller.pqdbppq; the pairing of this method
            // with that controller overload is fixed here.
            controller.pqdbppq(str,addMsgBean());
        }
    }

    @Override
    public void dpdbqdp(boolean b) {
        if (controller!=null){
            controller.dqdpbbd(b,addMsgBean());
        }
    }


    @Override
    public void qpppdqb(boolean b) {
        if (controller!=null){
            controller.pbbppqb(b,addMsgBean());
        }

    }




    @Override
    public void pbpqqdp(boolean b) {
        if (controller!=null){
            controller.qqpdpbp(b,addMsgBean());
        }

    }

    @Override
    public void pbpdbqp(String str) {
        if (controller!=null){
            controller.qddqppb(str,addMsgBean());
        }
    }

    @Override
    public void qddqppb(String str) {
        if (controller!=null){
            controller.pbbppqb(str,addMsgBean());
        }
    }



    @Override
    public void bppdpdq(String str) {
        if (controller!=null){
            controller.pbpdbqp(str,addMsgBean());
        }
    }

    @Override
    public void pdqppqb(String str) {
        if (controller!=null){
            controller.bppdpdq(str,addMsgBean());
        }
    }

    @Override
    public void pdqppqb(boolean b) {
        if (controller!=null){
            controller.pdqppqb(b,addMsgBean());
        }
    }

    @Override
    public void pbbppqb(boolean b) {
        if (controller!=null){
            controller.qpbpqpq(b,addMsgBean());
        }
    }

    @Override
    public void pqdbppq(String str) {
        if (controller!=null){
            controller.pdqppqb(str,addMsgBean());
        }
    }

    /**
     * Through this run of int overloads each value goes unchanged, with a new bean, to the
     * controller overload paired with it here; none of them checks a range.
     */
    @Override
    public void pppbppp(int i) {
        if (controller!=null){
            controller.bdpdqbp(i,addMsgBean());
        }
    }

    @Override
    public void pbpdpdp(int i) {
        if (controller!=null){
            controller.qddqppb(i,addMsgBean());
        }
    }

    @Override
    public void bppdpdq(int i) {
        if (controller!=null){
            controller.qpppdqb(i,addMsgBean());
        }
    }

    @Override
    public void qpppdqb(int i) {
        if (controller!=null){
            controller.pbbppqb(i,addMsgBean());
        }
    }

    @Override
    public void pdqppqb(int i) {
        if (controller!=null){
            controller.pdqppqb(i,addMsgBean());
        }
    }

    @Override
    public void pbbppqb(int i) {
        if (controller!=null){
            controller.bppdpdq(i,addMsgBean());
        }
    }

    @Override
    public void qddqppb(int i) {
        if (controller!=null){
            controller.pppbppp(i,addMsgBean());
        }
    }

    @Override
    public void pbddddb(int i) {
        if (controller!=null){
            controller.pbddddb(i,addMsgBean());
        }

    }

    @Override
    public void dbbpbbb(boolean b) {
        if (controller!=null){
            controller.pbpdpdp(b,addMsgBean());
        }
    }

    /**
     * Returns 0 without a controller, the same value a controller might itself report, so callers
     * cannot tell the two cases apart.
     */
    @Override
    public int pbddddb() {
        if (controller!=null){
            return controller.pbddddb();
        }
        return 0;
    }

    @Override
    public void pppbppp(boolean b) {
        if (controller!=null){
            // Bean first, then the flag: this argument order picks the controller's pdqppqb(bean,
            // boolean) overload instead of pdqppqb(boolean, bean), which pdqppqb(boolean) uses.
            controller.pdqppqb(addMsgBean(),b);
        }

    }



    /**
     * Guarded by controller.isSupportPtz(). When it is false, the direction is dropped and no bean is
     * queued.
     */
    @Override
    public void startPtz(PTZDirection ptzDirection) {
        if (controller!=null && controller.isSupportPtz()){
            controller.startPtz(ptzDirection,addMsgBean());

        }

    }

    @Override
    public void pppbppp(String str) {
        // Forwarded only when controller.qbqbbdd() is true, and the bean is created after that
        // test, so a refused call leaves pendingMsgs unchanged.
        if (controller!=null && controller.qbqbbdd()){
            controller.pbpdpdp(str,addMsgBean());

        }
    }

    @Override
    public void bdpdqbp(Map<String, String> map) {
        if (controller!=null){
            controller.bdpdqbp(map,addMsgBean());
        }

    }

    @Override
    public void setCruiseMode(MemoryCruiseMode memoryCruiseMode) {
        if (controller!=null){
            controller.setCruiseMode(memoryCruiseMode,addMsgBean());
        }
    }

    @Override
    public void setCruiseTimeMode(MemoryTimeCruiseMode memoryCruiseMode) {
        if (controller!=null){
            controller.setCruiseTimeMode(memoryCruiseMode,addMsgBean());
        }
    }

    @Override
    public void setNightStatusMode(NightStatusMode nightStatusMode) {
        if (controller!=null){
            controller.setNightStatusMode(nightStatusMode,addMsgBean());
        }
    }

    /** The camera has the sound-detection sensitivity data point. */
    @Override
    public boolean isSoundSensitivitySupported() {
        return controller != null && controller.hasDpCode("decibel_sensitivity");
    }

    /** The sound-detection sensitivity the camera reports (a SoundSensitivityMode dp value). */
    @Override
    public Object getSoundSensitivity() {
        return controller == null ? null : controller.getDpValueByCode("decibel_sensitivity");
    }

    @Override
    public void setSoundSensitivity(SoundSensitivityMode soundSensitivityMode) {
        if (controller!=null){
            controller.setSoundSensitivity(soundSensitivityMode,addMsgBean());
        }
    }

    @Override
    public void setMotionSensitivity(MotionMonitorSensitivityMode motionMonitorSensitivityMode) {
        if (controller!=null){
            controller.setMotionSensitivity(motionMonitorSensitivityMode,addMsgBean());
        }
    }

    @Override
    public void setRecordMode(RecordMode recordMode) {
        if (controller!=null){
            controller.setRecordMode(recordMode,addMsgBean());
        }
    }

    @Override
    public void setPirMode(PIRMode pirMode) {
        if (controller!=null){
            controller.setPirMode(pirMode,addMsgBean());
        }
    }

    @Override
    public void setCruiseCustomTime(String str) {
        if (controller!=null){
            // setCruiseCustomTime goes to controller.pppbppp(String, bean); no cruise-specific
            // method is called here.
            controller.pppbppp(str,addMsgBean());
        }
    }

    @Override
    public void setDoorBellRingMode(DoorBellRingMode doorBellRingMode) {
        if (controller!=null){
            controller.setDoorBellRingMode(doorBellRingMode,addMsgBean());
        }
    }

    @Override
    public void setDoorBellRingSound(DoorBellRingSoundsMode doorBellRingSoundsMode) {
        if (controller!=null){
            controller.setDoorBellRingSound(doorBellRingSoundsMode,addMsgBean());
        }
    }

    @Override
    public void bdpdqbp(boolean b) {
        if (controller!=null){
            controller.qqpddqd(b,addMsgBean());
        }
    }

    @Override
    public void setChimeMode(ChimeMode chimeMode) {
        if (controller!=null){
            controller.setChimeMode(chimeMode,addMsgBean());
        }
    }

    @Override
    public void setFlipMode(CameraFlipMode cameraFlipMode) {
        if (controller!=null){
            controller.setFlipMode(cameraFlipMode,addMsgBean());
        }
    }

    @Override
    public void bdpdqbp(int i) {
        if (controller!=null){
            // The int value goes to controller.pbpdpdp with a new bean; bdpdqbp(boolean) and
            // bdpdqbp(Map) route to different controller methods.
            controller.pbpdpdp(i,addMsgBean());
        }

    }

    @Override
    public void setAntiFlickerMode(AntiFlickerMode antiFlickerMode) {
        if (controller!=null){
            controller.setAntiFlickerMode(antiFlickerMode,addMsgBean());
        }
    }

    @Override
    public void setCameraFocus(CameraFocus cameraFocus) {
        if (controller!=null){
            controller.setCameraFocus(cameraFocus,addMsgBean());
        }
    }

    /** The camera has the video-layout data point. */
    @Override
    public boolean isVideoLayoutSupported() {
        return controller != null && controller.hasDpCode("ipc_video_layout");
    }

    /** The video layout the camera reports (a VideoLayoutMode dp value). */
    @Override
    public Object getVideoLayout() {
        return controller == null ? null : controller.getDpValueByCode("ipc_video_layout");
    }

    /** The video layouts the camera offers. */
    @Override
    public List<String> getVideoLayoutValues() {
        return controller == null ? null : controller.getDpRange("ipc_video_layout");
    }

    @Override
    public void setVideoLayout(VideoLayoutMode videoLayoutMode) {
        if (controller!=null){
            // The mode object itself goes to the controller; isVideoLayoutSupported,
            // getVideoLayout and getVideoLayoutValues above read the same ipc_video_layout point
            // directly by code.
            controller.setVideoLayout(videoLayoutMode,addMsgBean());
        }
    }

    @Override
    public void pqpbpqd(boolean b) {
        if (controller!=null){
            controller.pqpbpqd(b,addMsgBean());
        }
    }

    @Override
    public void bdpdqbp(StationStorageMode stationStorageMode) {
        if (controller!=null){
            controller.bdpdqbp(stationStorageMode,addMsgBean());
        }

    }

    @Override
    public void pbbppqb(String str) {
        if (controller!=null){
            controller.pbddddb(str,addMsgBean());
        }
    }

    /**
     * Bean first, then the mode. The argument order picks the controller overload.
     */
    // ---- Settings read from the camera's data points by their codes (the codes of the app's DP classes). ----

    private boolean hasDp(String dpCode) {
        // Backs the support checks that follow; a missing controller yields false, so those checks
        // never throw for it.
        return controller != null && controller.hasDpCode(dpCode);
    }

    private Object dpValue(String dpCode) {
        // Returns null both without a controller and when the controller has no value, so callers
        // such as the Boolean.TRUE.equals checks treat either as off.
        return controller == null ? null : controller.getDpValueByCode(dpCode);
    }

    // ---- The readable settings of ITuyaMqttCameraDeviceManager that are the camera's data points. A row: the
    // point's code (the code a first-commit class names, else this project's own), the event a set reports, and the
    // setting keys. A key "x" reads the point's value ("xMin", "xMax", "xStep", "xUnit" its schema, a list its range),
    // "support.x" and a key written "?x" whether the camera has the point; putting "x" or "?x" publishes it. ----
    private static final Object[][] SETTING_POINTS = {
            {"ipc_siren_duration", ACTION.SIREN_DURATION, "sirenDuration"}, {"ipc_siren_volume", ACTION.SIREN_VOLUME, "sirenVolume"},
            {"siren_sound", ACTION.SIREN_SOUND, "sirenType", "sirenSound"}, {"ipc_auto_siren", null, "?support.soundSiren"},
            {"siren_switch", null, "?support.siren"},
            {"chime_ring_volume", ACTION.DOOR_BELL_RING_VOLUME, "doorBellRingVolume"},
            {"chime_ring_tune", null, "bellRingSounds", "?support.bellRingSound", "?support.doorBellRingSound"},
            {"basic_private", ACTION.SLEEP, "hibernate"}, {"humanoid_filter", ACTION.HUNAN_FILTER, "humanFilter"},
            {"basic_indicator", ACTION.INDICATOR_LIGHT, "indicatorLight", "statusLight"},
            {"decibel_switch", ACTION.SOUND_SWITCH, "soundDetect"}, {"cry_detection_switch", ACTION.CRY_SOUND, "cryDetect"},
            {"ipc_object_outline", ACTION.OBJECT_OUTLINE, "objectOutline"},
            {"motion_timer_switch", ACTION.MOTION_MONITOR, "enabled", "?support.recordAlarmTimer", "?support.timerDetect"},
            {"cruise_switch", ACTION.MEMORY_POINT, "cruise"}, {"cruise_time", null, "cruiseTimeMode"},
            {"ptz_calibration", null, "?support.calibration"}, {"ptz_stop", null, "?support.ptz"},
            {"ipc_preset_action", null, "?support.presetPoint"}, {"sd_format", null, "?support.sDCardFormat"},
            {"sd_status", null, "?support.record", "?support.playback", "sessionValue", "?sessionValid"},
            {"sd_storge", null, "sdCardCapacity", "?support.sdCard"},
            {"device_restart", ACTION.STATION_DEVICE_RESTART, "reboot"}, {"DpWifiSignal", null, "wifiSignal"},
            {"basic_device_volume", null, "?support.soundSetting", "?support.volume"}, {"ipc_bright", null, "?support.imageAdjust"},
            {"motion_area", null, "?support.designatedScreenSetting"},
            {MqttCameraDeviceManager.NIGHT_VISION_DP_CODE, null, "nightMode", "nightModes"},
            {"battery_level", null, "batteryValue", "electricValue", "electricPercentage", "?support.electric"},
            {"image_flip", null, "flipMode", "supportFlipModes", "?support.flip"},
            {"chime_type", null, "chimeMode", "chimeModes", "?support.chime"},
            {"ir_night_vision", null, "nightStatus", "?nightModeEnabled"}, {"sensor_humidity", null, "humidity"},
            {"motion_sensitivity", null, "motionSensitivity"}, {"motion_record", null, "?support.motionRecord"},
            {"motion_interval", ACTION.MOTION_MONITOR, "motionAlarmInterval", "motionAlarmIntervalOptions", "?support.alarmInterval"},
            {"motion_area_switch", ACTION.MOTION_MONITOR, "designatedScreen"},
            {"motion_time_piece", ACTION.MOTION_MONITOR, "openTime"},
            {"pet_filter", ACTION.PET_FILTER, "petDetectionEnabled", "?petFilter"},
            {"record_loop", ACTION.SDCARD_RECORD_LOOP_SWITCH, "sdCardRecordLoop"},
            {"cruise_mode", null, "cruiseMode"}, {"cruise_custom_time", null, "cruiseCustomTime"},
            {"preset_switch", ACTION.MEMORY_POINT, "preset"}, {"ring_exist", null, "doorBellRing", "?support.ring", "?support.ringRemove"},
            {"storage_format", ACTION.STATION_SD_FORMAT, "sdFormatRequested", "?support.formatSd"},
    };
    /** The rows by value key, and by check key. */
    private static final Map<String, Object[]> SETTING_VALUES = new java.util.HashMap<>(), SETTING_CHECKS = new java.util.HashMap<>();

    static {
        // Static initialisers run in text order, so SETTING_POINTS and both maps exist before this
        // block runs. The row using NIGHT_VISION_DP_CODE, declared further down, works because
        // that field is a compile-time constant and is inlined; a non-constant initialiser there
        // would put null into the table.
        for (Object[] point : SETTING_POINTS) {
            // Index 0 holds the point code and index 1 the ACTION, which may be null, so keys
            // start at index 2.
            for (int i = 2; i < point.length; i++) {
                String key = (String) point[i];
                // A key written with "?" is a check key only: "?support.soundSiren" files the
                // ipc_auto_siren row under "support.soundSiren" in SETTING_CHECKS and nowhere
                // else.
                if (key.startsWith("?")) {
                    SETTING_CHECKS.put(key.substring(1), point);
                } else {
                    // A plain key is both readable and checkable: the siren_sound row puts
                    // "sirenType" and "sirenSound" into SETTING_VALUES and "support.sirenType" and
                    // "support.sirenSound" into SETTING_CHECKS. HashMap.put lets a later row
                    // replace an earlier one for the same key.
                    SETTING_VALUES.put(key, point);
                    SETTING_CHECKS.put("support." + key, point);
                }
            }
        }
    }

    /** The code of the data point behind a setting key (as the camera stand-in sets it), or null. */
    public static String pointCode(String key) {
        // A value key wins over a check key. getOrDefault evaluates SETTING_CHECKS.get(key) before
        // the call either way. Example: "sirenVolume" and "support.sirenVolume" both give
        // "ipc_siren_volume", while an unknown key gives null.
        Object[] point = SETTING_VALUES.getOrDefault(key, SETTING_CHECKS.get(key));
        return point == null ? null : (String) point[0];
    }

    @Override
    public Object settingValue(String key, Object fallback) {
        // value matches plain keys, while check matches "support." keys and keys that were written
        // with "?". A key found in neither may still be a schema key, handled next.
        Object[] value = SETTING_VALUES.get(key), check = SETTING_CHECKS.get(key);
        // Strips one trailing Min, Max, Step or Unit. Example: "sirenVolumeMax" becomes
        // "sirenVolume", while "sirenVolume" is unchanged.
        String base = key.replaceAll("(Min|Max|Step|Unit)$", "");
        // The schema path is tried only when the full key matched nothing, so a key found directly
        // is never treated as a schema key, whatever its ending.
        Object[] schema = value == null && check == null ? SETTING_VALUES.get(base) : null;
        // Keys this table does not know, and every key when there is no controller, go to the
        // interface's default settingValue.
        if (controller == null || (value == null && check == null && schema == null)) {
            return ITuyaMqttCameraDeviceManager.super.settingValue(key, fallback);
        }
        // Order of choice: a check key returns hasDp's Boolean; a schema key asks for the point's
        // property. Example: "sirenVolumeMax" gives key.substring(11), "Max", lowercased with
        // Locale.ROOT to "max", so getDpProperty("ipc_siren_volume", "max") is called. A value key
        // returns the point's range when fallback is a List, and its current value otherwise.
        Object v = check != null ? hasDp((String) check[0])
                : schema != null ? controller.getDpProperty((String) schema[0], key.substring(base.length()).toLowerCase(java.util.Locale.ROOT))
                : fallback instanceof List ? controller.getDpRange((String) value[0]) : dpValue((String) value[0]);
        // Only a null result falls back. hasDp never returns null, so a check key always answers
        // true or false and never yields the fallback.
        return v != null ? v : fallback;
    }

    @Override
    public void putSettingValue(String key, Object value) {
        // The key is resolved as in pointCode. Schema keys such as "sirenVolumeMax" are in neither
        // map, so they go to the default putSettingValue.
        Object[] point = SETTING_VALUES.getOrDefault(key, SETTING_CHECKS.get(key));
        if (controller == null || point == null) {
            ITuyaMqttCameraDeviceManager.super.putSettingValue(key, value);
        } else {
            // Publishes the value to the row's point with the row's ACTION, which is null for many
            // rows, and a new bean. Example: putSettingValue("sirenVolume", 50) publishes 50 to
            // ipc_siren_volume with ACTION.SIREN_VOLUME.
            controller.publishDp((String) point[0], value, (ACTION) point[1], addMsgBean());
        }
    }

    /** The camera is ready and connected while its device is online. */
    @Override
    public boolean isDeviceReady() {
        // Readiness and connection both follow the device's online flag alone; no session or
        // stream state is consulted.
        return isOnline();
    }

    @Override
    public boolean isDeviceConnected() {
        return isOnline();
    }

    @Override
    public Object getDeviceName() {
        // Null when the device lookup finds nothing, as well as when there is no DpCamera
        // controller.
        com.tuya.smart.sdk.bean.DeviceBean device = device();
        return device == null ? null : device.getName();
    }

    private com.tuya.smart.sdk.bean.DeviceBean device() {
        // Only a DpCamera supplies a device id, so any other controller type gives null. The bean
        // is looked up each time from the SDK's data instance, so it reflects the current state of
        // the device list.
        return !(controller instanceof DpCamera) ? null
                : com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(((DpCamera) controller).getDevId());
    }

    /** The camera's value-added services the cloud holds, by type (its serve status), asked until the cloud answers. */
    private final Map<String, Boolean> services = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Whether the cloud holds a service of this type for the camera. The first call asks the cloud and answers false;
     * the answer, when the camera has one, is reported as CLOUD_STORAGE so the settings lists redraw.
     */
    private boolean hasService(String type) {
        // putIfAbsent returns null only for the first caller of a type, so at most one request per
        // type is in flight, and ConcurrentHashMap makes that atomic across threads. If device()
        // is null on that first call, false is stored and no request is sent, and later calls do
        // not send one either.
        if (services.putIfAbsent(type, false) == null && device() != null) {
            // device() is looked up again here; devId is captured for the callbacks, which run
            // after this method has returned.
            String devId = device().getDevId();
            new CloudDiskBusiness().getServeStatus(devId, type, new com.tuya.smart.android.network.Business.ResultListener<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onFailure(com.tuya.smart.android.network.http.BusinessResponse response, com.alibaba.fastjson.JSONObject status, String api) {
                    // Removing the entry lets the next call for this type send a new request.
                    services.remove(type);
                }

                @Override
                public void onSuccess(com.tuya.smart.android.network.http.BusinessResponse response, com.alibaba.fastjson.JSONObject status, String api) {
                    // Any status object whose ServedStatus is not "non-existent" counts as held. A
                    // "non-existent" status or a null body keeps the stored false, and no request
                    // is repeated after that.
                    if (status != null && !"non-existent".equals(status.getString("ServedStatus"))) {
                        services.put(type, true);
                        // The report lets listeners redraw, since callers that already read false
                        // are not otherwise told of the change.
                        CameraNotifier.report(devId, ACTION.CLOUD_STORAGE, null, type, 0);
                    }
                }
            });
        }
        // Answers from the cache: the first call for a type always gives false, and later calls
        // give true once a success has been recorded.
        return services.get(type);
    }

    /** The camera has a cloud-storage service (type cloud_storage). */
    @Override
    public boolean isSupportCloudStorage() {
        // Example: the first call returns false and starts the request, and calls after a positive
        // answer return true.
        return hasService("cloud_storage");
    }

    /** The camera has a value-added AI service (face recognition, type face). */
    @Override
    public boolean isSupportValueAddedService() {
        return hasService("face");
    }

    // ---- A base station's storage, over the points of the station's DP classes (SupportedStorageNotify,
    // StorageStatusNotify, SdStorageCapacityPresenter, StorageUmountNotify, SdFormatStateDp). ----

    /** The station offers a storage choice: it has the supported_storage data point. */
    @Override
    public boolean isStationStorageSupported() {
        return hasDp("supported_storage");
    }

    @Override
    public boolean canQuerySdStatus() {
        return hasDp("storage_status");
    }

    /** Asks the station for its card's status (storage_status), reported as STATION_SD_STATUS. */
    @Override
    public void querySdStatus() {
        if (canQuerySdStatus()) {
            // reportDp is given a constructor reference, so the controller builds the
            // StorageStatusNotify itself; nothing is queued in pendingMsgs for a query.
            controller.reportDp(StorageStatusNotify::new);
        }
    }

    @Override
    public boolean canQueryStorageCapacity() {
        return hasDp("storage_capacity");
    }

    /** Asks the station for its card's capacity ("total|used|free"), reported as STATION_SD_STORAGE. */
    @Override
    public void queryStorageCapacity() {
        if (canQueryStorageCapacity()) {
            // As with querySdStatus, the query is skipped silently when the station lacks the
            // point, so callers should test canQueryStorageCapacity first to tell the cases apart.
            controller.reportDp(SdStorageCapacityPresenter::new);
        }
    }

    @Override
    public boolean canUnmountSd() {
        return hasDp("storage_umount");
    }

    /** Removes the station's card (storage_umount on); the station reports it as STATION_SD_UMOUNT. */
    @Override
    public void unmountSd() {
        if (canUnmountSd()) {
            // A command, unlike the queries, so it carries a new bean and joins pendingMsgs.
            controller.publishDp(StorageUmountNotify::new, true, addMsgBean());
        }
    }

    @Override
    public boolean canQueryFormatState() {
        return hasDp("storage_format_status");
    }

    /** Asks the station for its format progress (storage_format_status), reported as STATION_SD_FORMAT_STATE. */
    @Override
    public void queryFormatState() {
        if (canQueryFormatState()) {
            controller.reportDp(SdFormatStateDp::new);
        } else {
            // Without the storage_format_status point, the interface's default handles the query
            // instead of doing nothing.
            ITuyaMqttCameraDeviceManager.super.queryFormatState();
        }
    }

    /** The camera is online: its device is reachable (the device list's state). */
    @Override
    public boolean isOnline() {
        com.tuya.smart.sdk.bean.DeviceBean device = device();
        // A missing device counts as offline, so isDeviceReady and isDeviceConnected are false
        // too.
        return device != null && device.getIsOnline();
    }

    /** Whether the low-power camera is awake (its wireless_awake point); null when it has none. */
    @Override
    public Object getWirelessAwake() {
        return dpValue("wireless_awake");
    }

    /** Wakes the low-power camera; it reports WIRELESS_AWAKE once up. */
    @Override
    public void wakeUp() {
        if (controller != null) {
            // No bean is queued for a wake-up; the answer arrives as the WIRELESS_AWAKE report.
            controller.wakeUp();
        }
    }

    /** The last doorbell picture the camera reported. */
    @Override
    public Object getDoorBellPicture() {
        return dpValue("doorbell_pic");
    }

    /** Sends the hotspot settings to the camera (ApSwitchNotifyModel); it answers with the result. */
    @Override
    public void setApConfig(String json) {
        if (controller != null) {
            // The JSON string is passed through as given; nothing here parses or checks it.
            controller.publishDp(ApSwitchNotifyModel::new, json, addMsgBean());
        }
    }

    /** Asks the camera for its hotspot state (ipc_ap_mode); it reports the point. */
    @Override
    public void queryApStatus() {
        if (controller != null) {
            controller.reportDp(ApModeNotifyModel::new);
        }
    }

    /** The settings' device Wi-Fi row (the hotspot screen) shows for a camera with the hotspot point. */
    @Override
    public boolean isWifiSettingSupported() {
        return hasDp("ipc_ap_mode");
    }

    /** ap_enable of the camera's hotspot state (ipc_ap_mode), or null when it has none. */
    @Override
    public Boolean getApEnabled() {
        Object state = dpValue("ipc_ap_mode");
        // A missing value and an empty string are both treated as no hotspot state, which avoids
        // parsing an empty body.
        if (state == null || state.toString().isEmpty()) {
            return null;
        }
        // The value's string form is parsed into an APBean each call; only getApEnable() equal to
        // 1 gives true, and any other number gives false.
        return com.alibaba.fastjson.JSON.parseObject(state.toString(), com.tuya.smart.ipc.ap.bean.APBean.class).getApEnable() == 1;
    }

    /** The temperature the camera's sensor reports. */
    @Override
    public Object getTemperature() {
        return dpValue("sensor_temperature");
    }

    /** The camera has a temperature sensor data point. */
    @Override
    public boolean isSupportTemperature() {
        return hasDp("sensor_temperature");
    }

    /** The camera has the motion-tracking data point. */
    @Override
    public boolean isSupportMotionTracking() {
        return hasDp("motion_tracking");
    }

    /** Motion tracking is on. */
    @Override
    public boolean isMotionTrackingOpen() {
        // Boolean.TRUE.equals gives false for a missing value or a non-Boolean value as well as
        // for false.
        return Boolean.TRUE.equals(dpValue("motion_tracking"));
    }

    /** The camera has the full-colour (shimmer) data point. */
    @Override
    public boolean isSupportFullColor() {
        return hasDp("basic_shimmer");
    }

    /** Full colour at night is on. */
    @Override
    public boolean isFullColorOn() {
        return Boolean.TRUE.equals(dpValue("basic_shimmer"));
    }

    /** The camera has the microphone-sensitivity data point. */
    @Override
    public boolean isSupportMicSensitivity() {
        return hasDp("mic_sensitivity");
    }

    /** The microphone sensitivity the camera reports. */
    @Override
    public Object getMicSensitivity() {
        return dpValue("mic_sensitivity");
    }

    /** The microphone sensitivities the camera offers. */
    @Override
    public List<String> getMicSensitivityRange() {
        return controller == null ? null : controller.getDpRange("mic_sensitivity");
    }

    /** The camera has the ONVIF switch data point. */
    @Override
    public boolean isSupportOnvif() {
        return hasDp("onvif_switch");
    }

    /** ONVIF is on. */
    @Override
    public boolean isOnvifEnabled() {
        return Boolean.TRUE.equals(dpValue("onvif_switch"));
    }

    /** The settings list's siren row: the camera has its siren switch (support.siren), volume or duration point. */
    @Override
    public boolean isSirenSupported() {
        // True if any one of the three tests passes, so a camera with only a siren volume or
        // duration point still gets the siren row.
        return ITuyaMqttCameraDeviceManager.super.isSirenSupported() || isSirenVolumeSupported() || isSirenDurationSupported();
    }

    /** The camera has the siren-volume data point. */
    @Override
    public boolean isSirenVolumeSupported() {
        return hasDp("ipc_siren_volume");
    }

    /** The siren volume the camera reports. */
    @Override
    public Object getSirenVolume() {
        return dpValue("ipc_siren_volume");
    }

    /** The lowest siren volume (the volume data point's schema). */
    @Override
    public Object getSirenVolumeMin() {
        // Null when there is no controller or the schema has no min; the caller must handle a
        // non-Number result.
        return controller == null ? null : controller.getDpProperty("ipc_siren_volume", "min");
    }

    /** The highest siren volume (the volume data point's schema). */
    @Override
    public Object getSirenVolumeMax() {
        return controller == null ? null : controller.getDpProperty("ipc_siren_volume", "max");
    }

    /** The camera has the low-power warning level data point. */
    @Override
    public boolean isSupportLowPower() {
        return hasDp("wireless_lowpower");
    }

    /** The battery level (percent) below which the camera warns of low power. */
    @Override
    public int getElectricLevel() {
        Object level = dpValue("wireless_lowpower");
        // Any non-Number value, including null, reads as level 0.
        return level instanceof Number ? ((Number) level).intValue() : 0;
    }

    /** Sets the low-power warning level on the camera. */
    @Override
    public void sendElectricLevel(int value) {
        if (controller != null) {
            // Publishes through a LowPowerNotifyPanel built by the controller; the int goes out as
            // given, with no range check here.
            controller.publishDp(LowPowerNotifyPanel::new, value, addMsgBean());
        }
    }

    /** The camera has the record switch data point. */
    @Override
    public boolean isSupportRecordSwitch() {
        return hasDp("record_switch");
    }

    /** The camera records. */
    @Override
    public boolean isRecordSwitchOn() {
        return Boolean.TRUE.equals(dpValue("record_switch"));
    }

    /** Switches the camera's recording. */
    @Override
    public void setRecordSwitch(boolean on) {
        if (controller != null) {
            controller.publishDp(RecordSwitchNotify::new, on, addMsgBean());
        }
    }

    /** The camera has the motion alarm switch data point. */
    @Override
    public boolean isMotionMonitorSupported() {
        return hasDp("motion_switch");
    }

    /** The live panel's link button (it opens the motion detection settings) is there for a camera with motion detection. */
    @Override
    public boolean hasLinkCapability() {
        // Delegates to the motion check so the link button and the motion settings appear for
        // exactly the same cameras.
        return isMotionMonitorSupported();
    }

    /** The camera's motion alarm is on. */
    @Override
    public boolean isMotionMonitorOpen() {
        return Boolean.TRUE.equals(dpValue("motion_switch"));
    }

    /** Switches the camera's motion alarm. */
    @Override
    public void enableMotionMonitor(boolean open) {
        if (controller != null) {
            controller.publishDp(MotionSwitchNotify::new, open, addMsgBean());
        }
    }

    /** The camera has the digital chime's run time data point. */
    @Override
    public boolean isChimeTimeSupported() {
        return hasDp("chime_time");
    }

    /** The digital chime's run time the camera reports. */
    @Override
    public Object getChimeTime() {
        return dpValue("chime_time");
    }

    @Override
    public Object getChimeTimeMin() {
        return controller == null ? null : controller.getDpProperty("chime_time", "min");
    }

    @Override
    public Object getChimeTimeMax() {
        return controller == null ? null : controller.getDpProperty("chime_time", "max");
    }

    /** Sets the digital chime's run time on the camera. */
    @Override
    public void setChimeTime(int seconds) {
        if (controller != null) {
            controller.publishDp(ChimeTimeNotifyModel::new, seconds, addMsgBean());
        }
    }

    /** The SD card status the camera reports. */
    @Override
    public Object getSdCardStatus() {
        return dpValue("sd_status");
    }

    /** The camera has the power-mode data point. */
    @Override
    public boolean isElectricModeSupported() {
        return hasDp("wireless_powermode");
    }

    /** The power mode the camera reports. */
    @Override
    public Object getElectricMode() {
        return dpValue("wireless_powermode");
    }

    /** The camera has the face-recognition switch. */
    @Override
    public boolean isFaceRecognitionSupported() {
        return hasDp("ai_fr_switch");
    }

    /** The camera has the face-recognition switch (the same as isFaceRecognitionSupported). */
    @Override
    public boolean isSupportFaceRecognition() {
        // Same test as isFaceRecognitionSupported; both interface methods are kept in step by
        // calling hasDp with the same code.
        return hasDp("ai_fr_switch");
    }

    /** The doorbell can bind door locks to open them remotely (its ipc_db_bind_lock point). */
    @Override
    public boolean isRemoteUnlockSupported() {
        return hasDp("ipc_db_bind_lock");
    }

    /** The camera has the sound-detection switch (decibel_switch). */
    @Override
    public boolean isSoundDetectSupported() {
        return hasDp("decibel_switch");
    }

    /** Sound detection is on. */
    @Override
    public boolean isSoundDetectOpen() {
        return Boolean.TRUE.equals(dpValue("decibel_switch"));
    }

    /** Switches sound detection on the camera. */
    @Override
    public void enableSoundDetect(boolean open) {
        if (controller != null) {
            controller.publishDp(DecibelSwitch::new, open, addMsgBean());
        }
    }

    /** Switches motion tracking on the camera. */
    @Override
    public void enableMotionTracking(boolean open) {
        if (controller != null) {
            controller.publishDp(MotionTrackingNotify::new, open, addMsgBean());
        }
    }

    /** Switches full colour at night on the camera. */
    @Override
    public void setFullColorOn(boolean on) {
        if (controller != null) {
            controller.publishDp(CameraShimmerNotifyFunc::new, on, addMsgBean());
        }
    }

    /** Sets the camera's microphone sensitivity. */
    @Override
    public void setMicSensitivity(String value) {
        if (controller != null) {
            controller.publishDp(MicSensitivityNotify::new, value, addMsgBean());
        }
    }

    /** The camera has the PTZ calibration data point. */
    @Override
    public boolean isSupportCalibration() {
        return hasDp("ptz_calibration");
    }

    /** Starts the camera's PTZ calibration. */
    @Override
    public void startCalibration() {
        if (controller != null) {
            controller.publishDp(PtzCalibrationDelegate::new, true, addMsgBean());
        }
    }

    /** Switches ONVIF on the camera. */
    @Override
    public void setOnvifEnabled(boolean enabled) {
        if (controller != null) {
            controller.publishDp(OnvifSwitchNotify::new, enabled, addMsgBean());
        }
    }

    /** The doorbell's current ring tune: its chime_ring_tune data point (DoorBellChimeMode's code). */
    @Override
    public Object getCurrentBellRingSound() {
        return dpValue("chime_ring_tune");
    }

    /** The doorbell's ring tunes (chime_ring_tune's range) that a DoorBellRingSoundsMode names: only those can be set. */
    @Override
    public List<String> getBellRingSounds() {
        // The super list is copied first, so removeIf changes only this copy and never the list
        // the default method returned.
        List<String> tunes = new ArrayList<>(ITuyaMqttCameraDeviceManager.super.getBellRingSounds());
        // A tune stays only if some DoorBellRingSoundsMode has a dp value equal to it. Example:
        // tunes a, b and c with modes whose values are a and c leave a and c.
        tunes.removeIf(tune -> java.util.Arrays.stream(DoorBellRingSoundsMode.values()).noneMatch(m -> m.getDpValue().equals(tune)));
        return tunes;
    }

    /** Sends a preset-point action to the camera through its ipc_preset_action data point. */
    @Override
    public void setPresetAction(String action) {
        if (controller != null) {
            controller.publishDp(CameraPresetNotify::new, action, addMsgBean());
        }
    }

    /** Sets how long the camera's siren sounds. */
    @Override
    public void setSirenDuration(int value) {
        if (controller != null) {
            controller.publishDp(SirenDurationItem::new, value, addMsgBean());
        }
    }

    /**
     * Code of the camera's PIR (body heat) data point. No first-commit class names it: the name is this project's
     * own choice, shared with the camera stand-in.
     */
    public static final String PIR_DP_CODE = "pir_sensitivity";

    /** The camera has the PIR data point. */
    @Override
    public boolean isPirSupported() {
        return hasDp(PIR_DP_CODE);
    }

    @Override
    public boolean isSupportPir() {
        return hasDp(PIR_DP_CODE);
    }

    /** The PIR level the camera reports. */
    @Override
    public Object getPirValue() {
        return dpValue(PIR_DP_CODE);
    }

    /** The PIR levels the camera offers (its data point's range). */
    @Override
    public List<String> getPirModeValues() {
        List<String> range = controller == null ? null : controller.getDpRange(PIR_DP_CODE);
        // A null range becomes a new empty list, so callers can iterate without a null check.
        return range == null ? new java.util.ArrayList<>() : range;
    }

    /** Codes of the camera's night-vision and anti-flicker data points: no first-commit class names them either. */
    public static final String NIGHT_VISION_DP_CODE = "night_vision_mode";
    /**
     * Read by isSupportAntiFlicker and getAntiFlickerMode; setAntiFlickerMode sends through the
     * controller's own setter, not by this code.
     */
    public static final String ANTI_FLICKER_DP_CODE = "anti_flicker";
    /** Code of the camera's PTZ move point (a PTZ move sets it to the direction's value): no first-commit class names it. */
    public static final String PTZ_DP_CODE = "ptz_control";

    @Override
    public boolean isNightVisionModeSupported() {
        return hasDp(NIGHT_VISION_DP_CODE);
    }

    @Override
    public boolean isSupportNightVision() {
        return hasDp(NIGHT_VISION_DP_CODE);
    }

    @Override
    public Object getNightVisionMode() {
        return dpValue(NIGHT_VISION_DP_CODE);
    }

    /** The night-vision modes the camera offers (its data point's range). */
    @Override
    public List<String> getNightVisionModes() {
        List<String> range = controller == null ? null : controller.getDpRange(NIGHT_VISION_DP_CODE);
        // As with the PIR levels, a missing range becomes an empty list rather than null.
        return range == null ? new java.util.ArrayList<>() : range;
    }

    @Override
    public boolean isSupportAntiFlicker() {
        return hasDp(ANTI_FLICKER_DP_CODE);
    }

    @Override
    public Object getAntiFlickerMode() {
        return dpValue(ANTI_FLICKER_DP_CODE);
    }

    /** The camera has the device volume data point. */
    @Override
    public boolean isDeviceSoundSupported() {
        return hasDp("basic_device_volume");
    }

    /** Sets the camera's device volume. */
    @Override
    public void setDeviceVolume(int value) {
        if (controller != null) {
            controller.publishDp(VoiceVolumeModel::new, value, addMsgBean());
        }
    }

    /** The camera watches a chosen area of its picture: it has the motion area data point. */
    @Override
    public boolean isSupportDesignatedScreen() {
        return hasDp("motion_area");
    }

    @Override
    public boolean isSupportMotionScreen() {
        return hasDp("motion_area");
    }

    /** The motion area the camera keeps (its JSON). */
    @Override
    public Object getMotionScreen() {
        return dpValue("motion_area");
    }

    /** Sets the camera's motion area (its JSON). */
    @Override
    public void setMotionScreen(String json) {
        if (controller != null) {
            controller.publishDp(MotionAreaSetting::new, json, addMsgBean());
        }
    }

    /** Sets the camera's siren volume. */
    @Override
    public void setSirenVolume(int value) {
        if (controller != null) {
            controller.publishDp(SirenVolumeNotify::new, value, addMsgBean());
        }
    }

    /** The camera has the work-mode data point. */
    @Override
    public boolean isWorkModeSupported() {
        return controller != null && controller.hasDpCode("ipc_work_mode");
    }

    /** The work mode the camera reports (a CameraWorkMode dp value). */
    @Override
    public Object getWorkMode() {
        return controller == null ? null : controller.getDpValueByCode("ipc_work_mode");
    }

    @Override
    public void setWorkMode(CameraWorkMode cameraWorkMode) {
        if (controller!=null){
            // Bean first, then the mode, which selects the controller's setWorkMode overload
            // taking the bean first.
            controller.setWorkMode(addMsgBean(),cameraWorkMode);
        }
    }

    @Override
    public void setNightVisionMode(NightVisionMode nightVisionMode) {
        if (controller!=null){
            controller.setNightVisionMode(nightVisionMode,addMsgBean());
        }

    }

    @Override
    public void setDoorBellFeedbackMode(DoorBellFeedbackMode doorBellFeedback) {
        if (controller!=null){
            controller.setDoorBellFeedbackMode(doorBellFeedback,addMsgBean());
        }
    }

    @Override
    public boolean pqdppqd() {
        if (controller!=null){
            // Boolean getters below pass the controller's answer through and return false without
            // a controller, so false can mean either case.
            return controller.pqdppqd();
        }

        return false;
    }

    @Override
    public ITuyaDevice bqpbddq() {
        return controller.bqpbddq();
    }

    @Override
    public boolean isSupportPtz() {
        if (controller!=null){
            return controller.isSupportPtz();
        }
        return false;
    }

    @Override
    public boolean dpdbddb() {
        if (controller!=null){
            return controller.dpdbddb();
        }

        return false;
    }

    @Override
    public boolean bpbqpqd() {
        if (controller!=null){
            return controller.bpbqpqd();
        }
        return false;
    }

    @Override
    public boolean bpbpqdd() {
        if (controller!=null){
            return controller.bpbpqdd();
        }

        return false;
    }

    @Override
    public boolean pqppqpd() {
        if (controller!=null){
            return controller.pqppqpd();
        }
        return false;
    }

    @Override
    public boolean bpqqdpq() {
        if (controller!=null){
            return controller.bpqqdpq();
        }

        return false;
    }

    @Override
    public boolean bqdbdbd() {
        if (controller!=null){
            return controller.bqdbdbd();
        }
        return false;
    }

    @Override
    public String dqddqdp() {
        if (controller!=null){
            return controller.dqddqdp();
        }

        // String getters return an empty string without a controller, never null.
        return "";
    }

    @Override
    public boolean qpbpqpq() {
        if (controller!=null){
            return controller.qpbpqpq();
        }

        return false;
    }

    @Override
    public boolean qpbdppb() {
        if (controller!=null){
            return controller.qpbdppb();
        }

        return false;
    }

    @Override
    public String pbpdbqp() {
        if (controller!=null){
            return controller.pbpdbqp();
        }

        return "";
    }

    @Override
    public boolean qpppdqb() {
        if (controller!=null){
            return controller.qpppdqb();
        }
        return false;
    }

    @Override
    public boolean qqddbpb() {
        if (controller!=null){
            return controller.qqddbpb();
        }
        return false;
    }

    @Override
    public boolean dpdqddb() {
        if (controller!=null){
            return controller.dpdqddb();
        }
        return false;
    }

    @Override
    public boolean pdpbbqb() {
        if (controller!=null){
            // The controller's result is cast to Boolean and unboxed to produce the boolean
            // returned.
            return (Boolean) controller.pdpbbqb();
        }
        return false;
    }

    @Override
    public boolean pqdqqbd() {
        if (controller!=null){
            return controller.pqdqqbd();
        }
        return false;
    }

    @Override
    public void bqqppqq() {
        if (controller!=null){
            controller.bqqppqq();
        }
    }

    @Override
    public boolean pqqqddq() {
        if (controller!=null){
            return controller.pqqqddq();
        }
        return false;
    }

    @Override
    public boolean bpqddbq() {
        if (controller!=null){
            return controller.bpqddbq();
        }
        return false;
    }

    @Override
    public boolean dpddppb() {
        if (controller!=null){
            return controller.dpddppb();
        }
        return false;
    }

    @Override
    public boolean qbqddpp() {
        if (controller!=null){
            return controller.qbqddpp();
        }
        return false;
    }

    @Override
    public boolean qdddbpp() {
        if (controller!=null){
            return controller.qdddbpp();
        }
        return false;
    }

    @Override
    public boolean qdbpqqq() {
        if (controller!=null){
            return controller.qdbpqqq();
        }
        return false;
    }

    @Override
    public boolean qqqpdpb() {
        if (controller!=null){
            return controller.qqqpdpb();
        }
        return false;
    }

    @Override
    public boolean pbqpppp() {
        if (controller!=null){
            return controller.pbqpppp();
        }
        return false;
    }

    @Override
    public boolean pbpdpdp() {
        if (controller!=null){
            return controller.pbpdpdp();
        }

        return false;
    }

    @Override
    public String dpdbqdp() {
        if (controller!=null){
            return controller.dpdbqdp();
        }

        return "";
    }

    @Override
    public boolean dqqpqbq() {
        if (controller!=null){
            return controller.dqqpqbq();
        }

        return false;
    }

    @Override
    public boolean qbbbpdp() {
        if (controller!=null){
            return controller.qbbbpdp();
        }

        return false;
    }

    @Override
    public boolean dqbpdbq() {
        if (controller!=null){
            return controller.dqbpdbq();
        }
        return false;
    }

    @Override
    public boolean qqqbbbd() {
        if (controller!=null){
            return controller.qqqbbbd();
        }
        return false;

    }

    @Override
    public boolean qpddpqd() {
        if (controller!=null){
            return controller.qpddpqd();
        }
        return false;
    }

    @Override
    public boolean bbbdppp() {
        if (controller!=null){
            return controller.bbbdppp();
        }
        return false;
    }

    @Override
    public boolean pdpqqpp() {
        if (controller!=null){
            return controller.pdpqqpp();
        }
        return false;
    }

    @Override
    public boolean bdqbdpp() {
        if (controller!=null){
            return controller.bdqbdpp();
        }
        return false;
    }

    @Override
    public boolean pdddqqd() {
        if (controller!=null){
            return controller.pdddqqd();
        }
        return false;
    }

    @Override
    public boolean bdbbqqd() {
        if (controller!=null){
            return controller.bdbbqqd();
        }
        return false;
    }

    @Override
    public boolean pdqdqbd() {
        if (controller!=null){
            return controller.pdqdqbd();
        }
        return false;
    }

    @Override
    public boolean bbbbppp() {
        if (controller!=null){
            return controller.bbbbppp();
        }
        return false;
    }

    @Override
    public boolean bppdddb() {
        if (controller!=null){
            return controller.bppdddb();
        }
        return false;
    }

    @Override
    public boolean pqdqddp() {
        if (controller!=null){
            return controller.pqdqddp();
        }
        return false;
    }

    @Override
    public boolean ddbdpqb() {
        if (controller!=null){
            return controller.ddbdpqb();
        }
        return false;
    }

    @Override
    public boolean bppdbpp() {
        if (controller!=null){
            return controller.bppdbpp();
        }
        return false;
    }

    @Override
    public boolean qbdpdpp() {
        if (controller!=null){
            return controller.qbdpdpp();
        }
        return false;
    }

    @Override
    public boolean ddbpqbb() {
        if (controller!=null){
            return controller.ddbpqbb();
        }
        return false;
    }

    @Override
    public boolean qpppbpq() {
        if (controller!=null){
            return controller.qpppbpq();
        }
        return false;
    }

    @Override
    public int qbdppbq() {
        if (controller!=null){
            return controller.qbdppbq();
        }
        return 0;
    }

    @Override
    public boolean qqbddbq() {
        if (controller!=null){
            return controller.qqbddbq();
        }
        return false;
    }

    @Override
    public boolean bdbqpbd() {
        if (controller!=null){
            return controller.bdbqpbd();
        }
        return false;

    }

    @Override
    public boolean dpbbdqq() {
        if (controller!=null){
            return controller.dpbbdqq();
        }
        return false;

    }

    @Override
    public boolean bqpdbqq() {
        if (controller!=null){
            return controller.bqpdbqq();
        }

        return false;
    }

    @Override
    public boolean bddqpdp() {
        if (controller!=null){
            return controller.bddqpdp();
        }
        return false;
    }

    @Override
    public boolean ddppdbq() {
        if (controller!=null){
            return controller.ddppdbq();
        }

        return false;
    }

    @Override
    public boolean ddbdqbd() {
        if (controller!=null){
            return controller.ddbdqbd();
        }
        return false;
    }

    @Override
    public boolean ddqqbbq() {
        if (controller!=null){
            return controller.ddqqbbq();
        }
        return false;
    }

    @Override
    public boolean qbbdddq() {
        if (controller!=null){
            return controller.qbbdddq();
        }
        return false;
    }

    @Override
    public boolean qbqppdq() {
        if (controller!=null){
            return controller.qbqppdq();
        }
        return false;
    }

    @Override
    public boolean bdqqqbp() {
        if (controller!=null){
            return controller.bdqqqbp();
        }
        return false;
    }

    @Override
    public boolean qbpppdb() {
        if (controller!=null){
            return controller.qbpppdb();
        }
        return false;
    }

    @Override
    public boolean qbqbbdd() {
        if (controller!=null){
            return controller.qbqbbdd();
        }
        return false;
    }

    @Override
    public boolean pqqpdpp() {
        if (controller!=null){
            return controller.pqqpdpp();
        }
        return false;
    }

    @Override
    public boolean dbbdpbd() {
        if (controller!=null){
            return controller.dbbdpbd();
        }
        return false;
    }

    @Override
    public boolean ppbqqdd() {
        if (controller!=null){
            return controller.ppbqqdd();
        }
        return false;
    }

    @Override
    public boolean pqqpqpq() {
        if (controller!=null){
            return controller.pqqpqpq();
        }
        return false;
    }

    @Override
    public boolean pdpqbdd() {
        if (controller!=null){
            return controller.pdpqbdd();
        }
        return false;
    }

    @Override
    public boolean qqpqpbq() {
        if (controller!=null){
            return controller.qqpqpbq();
        }
        return false;
    }

    @Override
    public boolean dbbpbbb() {
        if (controller!=null){
            return controller.dbbpbbb();
        }

        return false;
    }

    @Override
    public boolean bbbqqqb() {
        if (controller!=null){
            // Forwards to controller.dqbdpdd, not to a method of the same name as this one.
            return controller.dqbdpdd();
        }

        return false;
    }

    @Override
    public boolean pdqdbdd() {
        if (controller!=null){
            return controller.pdqdbdd();
        }
        return false;
    }

    @Override
    public boolean bpdpqqd() {
        if (controller!=null){
            return controller.bpdpqqd();
        }
        return false;
    }

    @Override
    public boolean ddpdbbp() {
        if (controller!=null){
            return controller.ddpdbbp();
        }
        return false;
    }

    @Override
    public int pbpqqdp() {
        if (controller!=null){
            if (controller.pbpqqdp() instanceof Integer){
                // controller.pbpqqdp() is called twice, once for the instanceof test and once for
                // the cast. Any non-Integer result, such as null or a Long, makes this return 0.
                return (int)controller.pbpqqdp();
            }
        }
        return 0;
    }

    @Override
    public int qdpppbq() {
        if (controller!=null){
            return controller.qdpppbq();
        }
        return 0;
    }

    @Override
    public int qpqddqd() {
        if (controller!=null){
            return controller.qpqddqd();
        }
        return 0;
    }

    @Override
    public int pppbppp() {
        if (controller!=null){
            if ( controller.pppbppp() instanceof Integer){
                // The same pattern as pbpqqdp: only an Integer result is returned, and anything
                // else reads as 0.
                return (int)controller.pppbppp();
            }
        }

        return 0;
    }

    @Override
    public int qddqppb() {
        if (controller!=null){
            if ( controller.qddqppb() instanceof Integer){
                return (int)controller.qddqppb();
            }
        }

        return 0;
    }

    @Override
    public int dbpdpbp() {
        if (controller!=null){
            return controller.dbpdpbp();
        }

        return 0;
    }

    @Override
    public Object pbbpbdb() {
        if (controller!=null){
            return controller.pbbpbdb();
        }
        return null;
    }

    @Override
    public Object pbdppqq() {
        if (controller!=null){
            return controller.pbdppqq();
        }
        return null;
    }

    @Override
    public Object ppqdbbq() {
        if (controller!=null){
            return controller.ppqdbbq();
        }
        return null;
    }

    @Override
    public Object pdqqqdq() {
        if (controller!=null){
            return controller.pdqqqdq();
        }
        return null;
    }

    @Override
    public Object qdbdddp() {
        if (controller!=null){
            return controller.qdbdddp();
        }
        return null;
    }

    @Override
    public Object bbdppqp() {
        if (controller!=null){
            return controller.bbdppqp();
        }
        return null;
    }

    @Override
    public Object bbpqdqb() {
        if (controller!=null){
            return controller.bbpqdqb();
        }
        return null;
    }

    @Override
    public Object ddbpdbd() {
        if (controller!=null){
            return controller.ddbpdbd();
        }
        return null;
    }

    @Override
    public Object bqbppdq() {
        if (controller!=null){
            return controller.bqbppdq();
        }
        return null;
    }

    @Override
    public Object pdqbdbq() {
        if (controller!=null){
            return controller.pdqbdbq();
        }
        return null;
    }

    @Override
    public Object qqqbbqq() {
        if (controller!=null){
            return controller.qqqbbqq();
        }
        return null;
    }

    @Override
    public Object pdppddb() {
        if (controller!=null){
            return controller.pdppddb();
        }
        return null;
    }

    @Override
    public Object qdbpppp() {
        if (controller!=null){
            return controller.qdbpppp();
        }
        return null;
    }

    @Override
    public Object bdbbqbd() {
        if (controller!=null){
            return controller.bdbbqbd();
        }
        return null;
    }

    @Override
    public Object bpbbpdd() {
        if (controller!=null){
            return controller.bpbbpdd();
        }
        return null;
    }

    @Override
    public Object ppbdppp() {
        if (controller!=null){
            return controller.ppbdppp();
        }
        return null;
    }

    @Override
    public Object ddqdbbd() {
        if (controller!=null){
            return controller.ddqdbbd();
        }
        return null;
    }

    @Override
    public Object pbqdddb() {
        if (controller!=null){
            return controller.pbqdddb();
        }
        return null;
    }

    @Override
    public List<String> qqdqqpd() {
        if (controller!=null){
            return controller.qqdqqpd();
        }
        // List getters return null, not an empty list, when there is no controller.
        return null;
    }

    @Override
    public List<String> dqbdpdd() {
        if (controller!=null){
            // Answers from controller.pbppppp, not from a method named dqbdpdd.
            return controller.pbppppp();
        }
        return null;
    }

    @Override
    public List<String> dppqddd() {
        if (controller!=null){
            return controller.dppqddd();
        }
        return null;
    }

    @Override
    public List<String> dbpbdpb() {
        if (controller!=null){
            return controller.dbpbdpb();
        }
        return null;
    }

    @Override
    public List<String> bpbqqdq() {
        if (controller!=null){
            return controller.bpbqqdq();
        }
        return null;
    }

    @Override
    public List<String> bqpdqdp() {
        if (controller!=null){
            return controller.bqpdqdp();
        }
        return null;
    }

    @Override
    public List<String> ppbdqqp() {
        if (controller!=null){
            return controller.ppbdqqp();
        }
        return null;
    }

    @Override
    public List<String> pdqbqdq() {
        if (controller!=null){
            return controller.pdqbqdq();
        }
        return null;
    }

    @Override
    public List<String> qdqbdbd() {
        if (controller!=null){
            return controller.qdqbdbd();
        }
        return null;
    }

    @Override
    public List<String> dddpppb() {
        if (controller!=null){
            return controller.dddpppb();
        }
        return null;
    }

    @Override
    public Object qdddqdp() {
        if (controller!=null){
            return controller.qdddqdp();
        }
        return null;
    }

    @Override
    public Object dpdqppp() {
        if (controller!=null){
            return controller.dpdqppp();
        }
        return null;
    }

    @Override
    public Object qddppqd() {
        if (controller!=null){
            return controller.qddppqd();
        }
        return null;
    }

    @Override
    public List<String> dqpqppq() {
        if (controller!=null){
            return controller.dqpqppq();
        }
        return null;
    }

    @Override
    public Object qddddbd() {
        if (controller!=null){
            return controller.qddddbd();
        }
        return null;
    }

    @Override
    public Object dpppqbq() {
        if (controller!=null){
            // Returns controller.dqdpqqp(), not a method named dpppqbq; the boolean
            // controller.dpppqbq() is a separate method, used as the guard in qqdpbbd and bqpbqbp.
            return controller.dqdpqqp();
        }
        return null;
    }

    @Override
    public Object bbdpqbd() {
        if (controller!=null){
            return controller.bbdpqbd();
        }
        return null;
    }

    @Override
    public String pqpbdqq() {
        if (controller!=null){
            return controller.pqpbdqq();
        }
        return "";
    }

    @Override
    public Object qpdbqqb() {
        if (controller!=null){
            return controller.qpdbqqb();
        }
        return null;
    }

    @Override
    public Object bpdqqdb() {
        if (controller!=null){
            return controller.bpdqqdb();
        }
        return null;
    }

    @Override
    public Object dbqbbpb() {
        if (controller!=null){
            return controller.dbqbbpb();
        }
        return null;
    }

    @Override
    public Object bqdpddb() {
        if (controller!=null){
            return controller.bqdpddb();
        }
        return null;
    }

    @Override
    public Object ppbbdpd() {
        if (controller!=null){
            return controller.ppbbdpd();
        }
        return null;
    }

    @Override
    public Object dddddqd() {
        if (controller!=null){
            return controller.dddddqd();
        }
        return null;
    }

    @Override
    public Object qddbbpb() {
        if (controller!=null){
            return controller.qddbbpb();
        }
        return null;
    }

    @Override
    public Object ppdpdbd() {
        if (controller!=null){
            return controller.ppdpdbd();
        }
        return null;
    }

    @Override
    public Object ppqdpdb() {
        if (controller!=null){
            return controller.ppqdpdb();
        }
        return null;
    }

    @Override
    public Object dqpqpqq() {
        if (controller!=null){
            return controller.dqpqpqq();
        }
        return null;
    }

    @Override
    public Object ppqqqpb() {
        if (controller!=null){
            return controller.ppqqqpb();
        }

        return null;
    }

    @Override
    public Object bbddpbq() {
        if (controller!=null){
            // Returns controller.bbpppdb(), not a method named bbddpbq.
            return controller.bbpppdb();
        }
        return null;
    }

    @Override
    public Object bbdqqbd() {
        if (controller!=null){
            return controller.bbdqqbd();
        }
        return null;
    }

    @Override
    public void bbppbbd() {
        if (controller!=null){
            controller.bbppbbd();
        }
    }

    @Override
    public boolean bdbdqdp() {
        if (controller!=null){
            return controller.bdbdqdp();
        }
        return false;
    }

    @Override
    public boolean bdbdqdq() {
        if (controller!=null){
            return controller.bdbdqdq();
        }
        return false;
    }

    @Override
    public Object bddbqbq() {
        if (controller!=null){
            return controller.bddbqbq();
        }
        return null;
    }

    @Override
    public int bddqdbd() {
        if (controller!=null){
            return controller.bddqdbd();
        }
        return 0;
    }

    @Override
    public Object bddqqbb() {
        if (controller!=null){
            return controller.bddqqbb();
        }
        return null;
    }

    @Override
    public boolean bddqqbp() {
        if (controller!=null){
            return controller.bddqqbp();
        }
        return false;
    }

    @Override
    public boolean bdpqppd() {
        if (controller!=null){
            return controller.bdpqppd();
        }
        return false;
    }

    @Override
    public Object bdpqqdq() {
        if (controller!=null){
            return controller.bdpqqdq();
        }
        return null;
    }

    @Override
    public String bdqqbqd() {
        if (controller!=null){
            return controller.bdqqbqd();
        }
        return "";
    }

    @Override
    public boolean bdqqqpq() {
        if (controller!=null){
            return controller.bdqqqpq();
        }
        return false;
    }

    @Override
    public boolean bpbqbbq() {
        if (controller!=null){
            return controller.bpbqbbq();
        }
        return false;
    }

    @Override
    public boolean bppqppq() {
        if (controller!=null){
            return controller.bppqppq();
        }
        return false;
    }

    @Override
    public Object bqbdbqb() {
        if (controller!=null){
            return controller.bqbdbqb();
        }
        return null;
    }

    @Override
    public boolean bqbdpqd() {
        if (controller!=null){
            return controller.bqbdpqd();
        }
        return false;
    }

    @Override
    public boolean bqddqpq() {
        if (controller!=null){
            return controller.bqddqpq();
        }
        return false;
    }

    @Override
    public boolean bqdqdqd() {
        if (controller!=null){
            return controller.bqdqdqd();
        }
        return false;
    }

    @Override
    public Object bqpbqbp() {
        if (controller!=null && controller.dpppqbq()){
            // Reads controller.qbddddb() only when controller.dpppqbq() is true, the same guard
            // qqdpbbd uses, and otherwise returns null.
            return controller.qbddddb();
        }
        return null;
    }

    @Override
    public Object bqpqbqb() {
        if (controller!=null){
            return controller.bqpqbqb();
        }
        return null;
    }

    @Override
    public boolean bqpqpqb() {
        if (controller!=null){
            return controller.bqpqpqb();
        }
        return false;
    }

    @Override
    public Object bqqbpqb() {
        if (controller!=null){
            return controller.bqqbpqb();
        }
        return null;
    }

    @Override
    public Object dbbpdqp() {
        if (controller!=null){
            return controller.dbbpdqp();
        }
        return null;
    }

    @Override
    public boolean dbddpbp() {
        if (controller!=null){
            return controller.dbddpbp();
        }
        return false;
    }

    @Override
    public boolean dbpqpqd() {
        if (controller!=null){
            return controller.dbpqpqd();
        }
        return false;
    }

    @Override
    public void ddbbppb() {
        if (controller!=null){
            // Sends through controller.pdqppqb with only a bean; other pdqppqb overloads here pass
            // a string, an int or a flag as well.
            controller.pdqppqb(addMsgBean());
        }
    }

    @Override
    public boolean ddbdpdp() {
        if (controller!=null){
            return controller.ddbdpdp();
        }
        return false;
    }

    @Override
    public boolean dddbppd() {
        if (controller!=null){
            return controller.dddbppd();
        }
        return false;
    }

    @Override
    public boolean dddbqdq() {
        if (controller!=null){
            return controller.dddbqdq();
        }
        return false;
    }

    @Override
    public boolean ddqpdpp() {
        if (controller!=null){
            return controller.ddqpdpp();
        }
        return false;
    }

    @Override
    public boolean dpbdbpb() {
        if (controller!=null){
            return controller.dpbdbpb();
        }
        return false;
    }

    @Override
    public ArrayList<Object> dppdpbd() {
        if (controller!=null){
            return controller.dppdpbd();
        }
        return null;
    }

    @Override
    public boolean dppdqpp() {
        if (controller!=null){
            return controller.dppdqpp();
        }
        return false;
    }

    @Override
    public Object dpppdpp() {
        if (controller!=null){
            return controller.dpppdpp();
        }
        return null;
    }

    @Override
    public void dpppdpq() {
        if (controller!=null){
            controller.dpppdpq();
        }
    }

    @Override
    public boolean dpqdqbb() {
        if (controller!=null){
            return controller.dpqdqbb();
        }
        return false;
    }

    @Override
    public Object dpqqbqd() {
        if (controller!=null){
            return controller.dpqqbqd();
        }
        return null;
    }

    @Override
    public boolean dpqqpqq() {
        if (controller!=null){
            return controller.dpqqpqq();
        }
        return false;
    }

    @Override
    public Object dqbdpqb() {
        if (controller!=null){
            return controller.dqbdpqb();
        }
        return null;
    }

    @Override
    public void dqdbbqp(boolean b) {
        if (controller!=null){
            // The flag goes to controller.pbpqqdp(boolean, bean); the controller's no-argument
            // pbpqqdp() is a separate getter read by pbpqqdp().
            controller.pbpqqdp(b,addMsgBean());
        }
    }

    @Override
    public String dqdpbbd() {
        if (controller!=null){
            return controller.dqdpbbd();
        }
        return "";
    }

    @Override
    public boolean dqdpppd() {
        if (controller!=null){
            return controller.dqdpppd();
        }
        return false;
    }

    @Override
    public void dqdpqqp() {
        if (controller!=null){
            // Takes no argument but still queues a bean, passed alone to controller.pbpdpdp.
            controller.pbpdpdp(addMsgBean());
        }
    }

    @Override
    public Object dqdqbbq() {
        if (controller!=null){
            return controller.dqdqbbq();
        }
        return null;
    }

    @Override
    public boolean dqpddpd() {
        if (controller!=null){
            return controller.dqpddpd();
        }
        return false;
    }

    @Override
    public void dqqbdqb() {
        if (controller!=null){
            // Only a bean is passed, to controller.pppbppp.
            controller.pppbppp(addMsgBean());
        }
    }

    @Override
    public List<String> dqqbppb() {
        if (controller!=null){
            return controller.dqqbppb();
        }
        return null;
    }

    @Override
    public boolean dqqdbpp() {
        if (controller!=null){
            return controller.dqqdbpp();
        }
        return false;
    }

    @Override
    public Object pbbqpqd() {
        if (controller!=null){
            return controller.pbbqpqd();
        }
        return null;
    }

    @Override
    public void pbddddb(boolean b) {
        if (controller!=null){
            controller.pqdbppq(b,addMsgBean());
        }
    }

    @Override
    public void pbpdpdp(boolean b) {
        if (controller!=null){
            controller.bppdpdq(b,addMsgBean());
        }
    }

    @Override
    public boolean pbppppp() {
        if (controller!=null){
            // Answers from controller.bqpbqbp(), not a method named pbppppp.
            return controller.bqpbqbp();
        }
        return false;
    }

    @Override
    public Object pbpqbbd() {
        if (controller!=null){
            return controller.pbpqbbd();
        }
        return null;
    }

    @Override
    public boolean pbqpdpb() {
        if (controller!=null){
            return controller.pbqpdpb();
        }
        return false;
    }

    @Override
    public boolean pbqpqdq() {
        if (controller!=null){
            return controller.pbqpqdq();
        }
        return false;
    }

    @Override
    public boolean pdbdbpp() {
        if (controller!=null){
            return controller.pdbdbpp();
        }
        return false;
    }

    @Override
    public boolean pdbpddd() {
        if (controller!=null){
            return controller.pdbpddd();
        }
        return false;
    }

    @Override
    public void pdpbbpd() {
        if (controller!=null){
            controller.pdpbbpd();
        }
    }

    @Override
    public boolean pdpdpqp() {
        if (controller!=null){
            return controller.pdpdpqp();
        }
        return false;
    }

    @Override
    public boolean ppdpppq() {
        if (controller!=null){
            return controller.ppdpppq();
        }
        return false;
    }

    @Override
    public boolean ppqpqpd() {
        if (controller!=null){
            return controller.ppqpqpd();
        }
        return false;
    }

    @Override
    public boolean pqdbqqq() {
        if (controller!=null){
            return controller.pqdbqqq();
        }
        return false;
    }

    @Override
    public void pqdqpdp() {
        if (controller!=null){
            controller.pqdqpdp();
        }
    }

    @Override
    public boolean pqqqbbp() {
        if (controller!=null){
            return controller.pqqqbbp();
        }
        return false;
    }

    @Override
    public Object qbbdpbq() {
        if (controller!=null){
            return controller.qbbdpbq();
        }
        return null;
    }

    @Override
    public Object qbdddpd() {
        if (controller!=null){
            return controller.qbdddpd();
        }
        return null;
    }

    @Override
    public boolean qbdqdbd() {
        if (controller!=null){
            return controller.qbdqdbd();
        }
        return false;
    }

    @Override
    public Object qbdqpqq() {
        if (controller!=null){
            return controller.qbdqpqq();
        }
        return null;
    }

    @Override
    public boolean qbpbbpq() {
        if (controller!=null){
            return controller.qbpbbpq();
        }
        return false;
    }

    @Override
    public boolean qbqdpqp() {
        if (controller!=null){
            return controller.qbqdpqp();
        }
        return false;
    }

    @Override
    public boolean qbqpbbd() {
        if (controller!=null){
            return controller.qbqpbbd();
        }
        return false;
    }

    @Override
    public boolean qbqppdb() {
        if (controller!=null){
            return controller.qbqppdb();
        }
        return false;
    }

    @Override
    public Object qddqqdd() {
        if (controller!=null){
            return controller.qddqqdd();
        }
        return null;
    }

    @Override
    public void qpbdppq() {
        // Guarded by this class's own pdddqqd(), which checks controller for null again before
        // asking it; the bean is created only after the guard passes.
        if (controller!=null && pdddqqd()){
            controller.qqpddqd(addMsgBean());
        }
    }

    @Override
    public void qpbpqpq(boolean b) {
        if (controller!=null){
            controller.bpqqdpq(b,addMsgBean());
        }
    }

    @Override
    public boolean qpdbdpd() {
        if (controller!=null){
            return controller.qpdbdpd();
        }
        return false;
    }

    @Override
    public boolean qppddqq() {
        if (controller!=null){
            // Answers from controller.bqbpbdd().
            return controller.bqbpbdd();
        }
        return false;
    }

    @Override
    public boolean qpppdbb() {
        if (controller!=null){
            return controller.qpppdbb();
        }
        return false;
    }

    @Override
    public boolean qpppqdb() {
        if (controller!=null){
            return controller.qpppqdb();
        }
        return false;
    }

    @Override
    public boolean qpqbbpp() {
        if (controller!=null){
            return controller.qpqbbpp();
        }
        return false;
    }

    @Override
    public boolean qpqddpb() {
        if (controller!=null){
            return controller.qpqddpb();
        }
        return false;
    }

    @Override
    public boolean qqbbddb() {
        if (controller!=null){
            return controller.qqbbddb();
        }
        return false;
    }

    @Override
    public void qqdbbpp(boolean b) {
        if (controller!=null){
            controller.qdddbpp(b,addMsgBean());
        }
    }

    @Override
    public boolean qqdqbpb() {
        if (controller!=null){
            return controller.qqdqbpb();
        }
        return false;
    }

    @Override
    public boolean qqpbpdq() {
        if (controller!=null){
            return controller.qqpbpdq();
        }
        return false;
    }

    @Override
    public void qqpdpbp(boolean b) {
        if (controller!=null){
            controller.bdpdqbp(b,addMsgBean());
        }
    }

    @Override
    public boolean qqpppdp() {
        if (controller!=null){
            return controller.qqpppdp();
        }
        return false;
    }

    @Override
    public boolean qqppqqd() {
        if (controller!=null){
            return controller.qqppqqd();
        }
        return false;
    }

    @Override
    public boolean qqpqqbd() {
        if (controller!=null){
            return controller.qqpqqbd();
        }
        return false;
    }

    @Override
    public Object qqpqqpq() {
        if (controller!=null){
            return controller.qqpqqpq();
        }
        return null;
    }

    @Override
    public Object bpbbqdb() {
        return controller.bpbbqdb();
    }

    @Override
    public void bpqqdpq(boolean b) {
        if (controller!=null){
            controller.qpppdqb(b,addMsgBean());
        }
    }

    @Override
    public void dpdqppp(boolean b) {
        if (controller!=null){
            controller.bpbbqdb(b,addMsgBean());
        }
    }

    @Override
    public boolean dqdbbqp() {
        if (controller!=null){
            return controller.dqdbbqp();
        }
        return false;
    }

    @Override
    public void dqdpbbd(boolean b) {
        if (controller!=null){
            controller.pbpdbqp(b,addMsgBean());
        }
    }

    @Override
    public void pbpdbqp(boolean b) {
        if (controller!=null){
            controller.dpdqppp(b,addMsgBean());
        }
    }

    @Override
    public String pqpbpqd() {
        if (controller!=null){
            return controller.pqpbpqd();
        }
        return "";
    }

    @Override
    public boolean qbqqdqq() {
        if (controller!=null){
            return controller.qbqqdqq();
        }
        return false;
    }

    @Override
    public boolean qqdbbpp() {
        if (controller!=null){
            return controller.qqdbbpp();
        }
        return false;
    }

    @Override
    public boolean qqpddqd() {
        if (controller!=null){
            return controller.qqpddqd();
        }
        return false;
    }

    @Override
    public void qddqppb(boolean b) {
        if (controller!=null){
            // Bean first, then the flag, selecting controller.bdpdqbp(bean, boolean);
            // bdpdqbp(boolean) here uses qqpddqd instead.
            controller.bdpdqbp(addMsgBean(),b);
        }
    }

    @Override
    public void pbpdpdp(String str) {
        // Guarded by controller.qdppbqb(); when that is false the string is dropped and no bean is
        // queued.
        if (controller!=null && controller.qdppbqb()){
            controller.bdpdqbp(str,addMsgBean());
        }
    }

    @Override
    public void qpppdqb(String str) {
        if (controller!=null){
            controller.qpppdqb(str,addMsgBean());
        }
    }

    @Override
    public void bppdpdq(boolean b) {
        if (controller!=null){
            // The flag is forwarded without a bean, unlike the other setters that take a boolean,
            // so nothing joins pendingMsgs.
            controller.bppdpdq(b);
        }
    }

    /**
     * The controller is told to shut down and any MSG_TIMEOUT already posted to handler is
     * dropped. pendingMsgs is not touched here.
     */
    @Override
    public void onDestroy() {
        // A null token removes every message and callback queued on this handler, so no timeout
        // check runs afterwards; beans still in pendingMsgs stay there.
        handler.removeCallbacksAndMessages(null);
        if (controller!=null){
            // Called after the handler is cleared, so a timeout already queued cannot reach the
            // controller after it has shut down.
            controller.onDestroy();
        }
    }


    /** SD card format is possible: the camera has the sd_format data point. */
    @Override
    public boolean isPlaybackRunning() {
        return hasDp("sd_format");
    }

    /** Formats the camera's SD card (sd_format on); the camera reports the format (SDCARD, FORMAT). */
    @Override
    public void stopPlayback() {
        if (controller != null) {
            controller.publishDp(SdFormatNotify::new, true, addMsgBean());
        }
    }

    /** Formats the camera's SD card, as stopPlayback. */
    @Override
    public void pausePlayback() {
        // Sends the same SD card format command, with its own new bean.
        stopPlayback();
    }

    /** Asks the camera for its format progress (sd_format_state), reported as SDCARD, PROGRESS. */
    @Override
    public void resumePlayback() {
        // Like startPlayback, it checks for the point itself and adds no bean, since it only asks
        // for a report.
        if (controller != null && hasDp("sd_format_state")) {
            controller.reportDp(SdFormatStateNotify::new);
        }
    }

    /** Asks the camera for its SD card's status (sd_status), reported as SDCARD, SDCARD_STATUS. */
    @Override
    public void startPlayback() {
        if (controller != null && hasDp("sd_status")) {
            controller.reportDp(SdCardStatusNotify::new);
        }
    }

    /** The camera has the WDR data point (basic_wdr). */
    @Override
    public boolean isWdrSupported() {
        return hasDp("basic_wdr");
    }

    @Override
    public boolean isWdrOn() {
        return Boolean.TRUE.equals(dpValue("basic_wdr"));
    }

    /** Switches the camera's WDR; the camera reports it (WDR). */
    @Override
    public void enableWdr(boolean value) {
        if (controller != null) {
            controller.publishDp(WdrNotify::new, value, addMsgBean());
        }
    }

    /** The camera has the time watermark data point (basic_osd). */
    @Override
    public boolean isWatermarkSupported() {
        return hasDp("basic_osd");
    }

    @Override
    public boolean isWatermarkOn() {
        return Boolean.TRUE.equals(dpValue("basic_osd"));
    }

    /** Switches the camera's time watermark; the camera reports it (WATERMARK). */
    @Override
    public void enableWatermark(boolean value) {
        if (controller != null) {
            controller.publishDp(WatermarkNotify::new, value, addMsgBean());
        }
    }

    /** Display adjustment is possible: the camera has the brightness or contrast data point. */
    @Override
    public boolean isDisplayAdjustSupported() {
        return hasDp("ipc_bright") || hasDp("ipc_contrast");
    }

    @Override
    public int getDisplayValue(String dpCode) {
        Object v = dpValue(dpCode);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The value data point's schema min and max. */
    @Override
    public int[] getDisplayRange(String dpCode) {
        Object min = controller == null ? null : controller.getDpProperty(dpCode, "min");
        Object max = controller == null ? null : controller.getDpProperty(dpCode, "max");
        // Missing or non-Number bounds fall back to 0 and 100. Example: a schema with min 1 and no
        // max gives {1, 100}.
        return new int[]{min instanceof Number ? ((Number) min).intValue() : 0, max instanceof Number ? ((Number) max).intValue() : 100};
    }

    /** Sets brightness (BrightNotifyPanel) or contrast (ContrastNotify); the camera reports it. */
    @Override
    public void setDisplayValue(String dpCode, int value) {
        if (controller == null) {
            return;
        }
        // Only ipc_bright and ipc_contrast are sent; any other code is ignored, with no bean
        // queued.
        if ("ipc_bright".equals(dpCode)) {
            controller.publishDp(BrightNotifyPanel::new, value, addMsgBean());
        } else if ("ipc_contrast".equals(dpCode)) {
            controller.publishDp(ContrastNotify::new, value, addMsgBean());
        }
    }
}
