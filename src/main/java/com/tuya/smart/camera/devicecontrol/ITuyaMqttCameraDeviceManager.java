/*
 * Defines the contract for a manager of one camera. Implementers must supply the abstract members:
 * PTZ start and stop, the mode setters that take the enum types of the mode package, a long run of
 * boolean, int, String, Object and List queries, and onDestroy. Every default method works on a
 * per-manager key-value store through settingValue and putSettingValue. Getters return the stored
 * value, or a fallback when the lookup gives null, and cast it to their return type. Setters only
 * put a value under a key. Several keys are shared by more than one method, such as "playback",
 * "soundDetect" and "connected", so calls that use the same key change what the others report.
 */
package com.tuya.smart.camera.devicecontrol;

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
import com.tuya.smart.sdk.api.ITuyaDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Camera device manager: settings and state of one camera, sent and read as data points.
 * Members are the ones that cl:MqttCameraDeviceManager implements, under the names it uses.
 */
public interface ITuyaMqttCameraDeviceManager {

    /**
     * Takes no argument, unlike startPtz, which is given a PTZDirection.
     */
    void stopPtz();

    /**
     * The name pqdbppq also has a String form further down. Java binds each call at compile time
     * by the static type of the argument, so a String argument reaches the other member.
     */
    void pqdbppq(boolean b);

    void bbbpbqd();

    /**
     * A no-argument boolean member with this same name appears later. Java tells the two apart by
     * parameter list alone, never by return type.
     */
    void qqpddqd(boolean b);

    void bbpppdb();

    void pppppqd();

    void ppdpppq(boolean b);

    void qdppbqb();

    void bdqqbqd(boolean b);

    void bpqqddp();

    void bqqppqq(boolean b);

    void pdbbqdp();

    void qdddbpp(boolean b);

    void qbddddb();

    void qbqqdqq(boolean b);

    void qqdpbbd();

    void dbqqppp();

    void bqbpbdd();

    void bpbbqdb(boolean b);

    void pbddddb(String str);

    void dpdbqdp(boolean b);

    void qpppdqb(boolean b);

    void pbpqqdp(boolean b);

    void pbpdbqp(String str);

    void qddqppb(String str);

    void bppdpdq(String str);

    /**
     * pdqppqb is overloaded three ways, for String, boolean and int. With a boxed Integer variable
     * as the argument, the int form is chosen, by unboxing.
     */
    void pdqppqb(String str);

    void pdqppqb(boolean b);

    void pbbppqb(boolean b);

    void pqdbppq(String str);

    /**
     * pppbppp comes in int, boolean and String forms, plus a no-argument int getter. Each call
     * resolves by its argument list.
     */
    void pppbppp(int i);

    void pbpdpdp(int i);

    void bppdpdq(int i);

    void qpppdqb(int i);

    void pdqppqb(int i);

    void pbbppqb(int i);

    void qddqppb(int i);

    void pbddddb(int i);

    void dbbpbbb(boolean b);

    /**
     * Has the same name as the String, int and boolean setters, but takes no argument and returns
     * an int.
     */
    int pbddddb();

    void pppbppp(boolean b);

    void startPtz(PTZDirection ptzDirection);

    void pppbppp(String str);

    /**
     * bdpdqbp is overloaded for a Map, a boolean, an int and a StationStorageMode.
     * setStationStorageMode relies on the StationStorageMode form.
     */
    void bdpdqbp(Map<String, String> map);

    void setCruiseMode(MemoryCruiseMode memoryCruiseMode);

    void setCruiseTimeMode(MemoryTimeCruiseMode memoryCruiseMode);

    void setNightStatusMode(NightStatusMode nightStatusMode);

    void setSoundSensitivity(SoundSensitivityMode soundSensitivityMode);

    void setMotionSensitivity(MotionMonitorSensitivityMode motionMonitorSensitivityMode);

    void setRecordMode(RecordMode recordMode);

    void setPirMode(PIRMode pirMode);

    void setCruiseCustomTime(String str);

    void setDoorBellRingMode(DoorBellRingMode doorBellRingMode);

    void setDoorBellRingSound(DoorBellRingSoundsMode doorBellRingSoundsMode);

    void bdpdqbp(boolean b);

    void setChimeMode(ChimeMode chimeMode);

    void setFlipMode(CameraFlipMode cameraFlipMode);

    void bdpdqbp(int i);

    void setAntiFlickerMode(AntiFlickerMode antiFlickerMode);

    void setCameraFocus(CameraFocus cameraFocus);

    void setVideoLayout(VideoLayoutMode videoLayoutMode);

    void pqpbpqd(boolean b);

    /**
     * This is the form that setStationStorageMode calls. An implementation of it therefore also
     * defines what that default method does.
     */
    void bdpdqbp(StationStorageMode stationStorageMode);

    void pbbppqb(String str);

    void setWorkMode(CameraWorkMode cameraWorkMode);

    void setNightVisionMode(NightVisionMode nightVisionMode);

    void setDoorBellFeedbackMode(DoorBellFeedbackMode doorBellFeedback);

    boolean pqdppqd();

    /**
     * getDevice returns exactly what this returns. An implementation that returns null makes
     * getDevice null as well.
     */
    ITuyaDevice bqpbddq();

    boolean isSupportPtz();

    boolean dpdbddb();

    boolean bpbqpqd();

    boolean bpbpqdd();

    boolean pqppqpd();

    boolean bpqqdpq();

    boolean bqdbdbd();

    String dqddqdp();

    boolean qpbpqpq();

    boolean qpbdppb();

    String pbpdbqp();

    boolean qpppdqb();

    boolean qqddbpb();

    boolean dpdqddb();

    boolean pdpbbqb();

    boolean pqdqqbd();

    /**
     * A void, no-argument member sharing its name with the boolean setter bqqppqq(boolean). The
     * two differ only by parameter list.
     */
    void bqqppqq();

    boolean pqqqddq();

    boolean bpqddbq();

    boolean dpddppb();

    boolean qbqddpp();

    boolean qdddbpp();

    boolean qdbpqqq();

    boolean qqqpdpb();

    boolean pbqpppp();

    boolean pbpdpdp();

    String dpdbqdp();

    boolean dqqpqbq();

    boolean qbbbpdp();

    boolean dqbpdbq();

    boolean qqqbbbd();

    boolean qpddpqd();

    boolean bbbdppp();

    boolean pdpqqpp();

    boolean bdqbdpp();

    boolean pdddqqd();

    boolean bdbbqqd();

    boolean pdqdqbd();

    boolean bbbbppp();

    boolean bppdddb();

    boolean pqdqddp();

    boolean ddbdpqb();

    boolean bppdbpp();

    boolean qbdpdpp();

    boolean ddbpqbb();

    boolean qpppbpq();

    /**
     * One of the few int-valued queries in this run, alongside the int getters further on.
     */
    int qbdppbq();

    boolean qqbddbq();

    boolean bdbqpbd();

    boolean dpbbdqq();

    boolean bqpdbqq();

    boolean bddqpdp();

    boolean ddppdbq();

    boolean ddbdqbd();

    boolean ddqqbbq();

    boolean qbbdddq();

    boolean qbqppdq();

    boolean bdqqqbp();

    boolean qbpppdb();

    boolean qbqbbdd();

    boolean pqqpdpp();

    boolean dbbdpbd();

    boolean ppbqqdd();

    boolean pqqpqpq();

    boolean pdpqbdd();

    boolean qqpqpbq();

    boolean dbbpbbb();

    boolean bbbqqqb();

    boolean pdqdbdd();

    boolean bpdpqqd();

    boolean ddpdbbp();

    int pbpqqdp();

    int qdpppbq();

    int qpqddqd();

    int pppbppp();

    int qddqppb();

    int dbpdpbp();

    Object pbbpbdb();

    Object pbdppqq();

    Object ppqdbbq();

    Object pdqqqdq();

    Object qdbdddp();

    Object bbdppqp();

    Object bbpqdqb();

    Object ddbpdbd();

    Object bqbppdq();

    Object pdqbdbq();

    Object qqqbbqq();

    Object pdppddb();

    Object qdbpppp();

    Object bdbbqbd();

    Object bpbbpdd();

    Object ppbdppp();

    Object ddqdbbd();

    Object pbqdddb();

    List<String> qqdqqpd();

    List<String> dqbdpdd();

    List<String> dppqddd();

    List<String> dbpbdpb();

    List<String> bpbqqdq();

    List<String> bqpdqdp();

    List<String> ppbdqqp();

    List<String> pdqbqdq();

    List<String> qdqbdbd();

    List<String> dddpppb();

    Object qdddqdp();

    Object dpdqppp();

    Object qddppqd();

    List<String> dqpqppq();

    Object qddddbd();

    Object dpppqbq();

    Object bbdpqbd();

    String pqpbdqq();

    Object qpdbqqb();

    Object bpdqqdb();

    Object dbqbbpb();

    Object bqdpddb();

    Object ppbbdpd();

    Object dddddqd();

    Object qddbbpb();

    Object ppdpdbd();

    Object ppqdpdb();

    Object dqpqpqq();

    Object ppqqqpb();

    Object bbddpbq();

    Object bbdqqbd();

    void bbppbbd();

    boolean bdbdqdp();

    boolean bdbdqdq();

    Object bddbqbq();

    int bddqdbd();

    Object bddqqbb();

    boolean bddqqbp();

    boolean bdpqppd();

    Object bdpqqdq();

    String bdqqbqd();

    boolean bdqqqpq();

    boolean bpbqbbq();

    boolean bppqppq();

    Object bqbdbqb();

    boolean bqbdpqd();

    boolean bqddqpq();

    boolean bqdqdqd();

    Object bqpbqbp();

    Object bqpqbqb();

    boolean bqpqpqb();

    Object bqqbpqb();

    Object dbbpdqp();

    boolean dbddpbp();

    boolean dbpqpqd();

    void ddbbppb();

    boolean ddbdpdp();

    boolean dddbppd();

    boolean dddbqdq();

    boolean ddqpdpp();

    boolean dpbdbpb();

    /**
     * The only member whose declared return type is the concrete ArrayList rather than List.
     */
    ArrayList<Object> dppdpbd();

    boolean dppdqpp();

    Object dpppdpp();

    void dpppdpq();

    boolean dpqdqbb();

    Object dpqqbqd();

    boolean dpqqpqq();

    Object dqbdpqb();

    /**
     * Pairs by name with the boolean query dqdbbqp(). Java keeps them apart by parameter list
     * only.
     */
    void dqdbbqp(boolean b);

    String dqdpbbd();

    boolean dqdpppd();

    void dqdpqqp();

    Object dqdqbbq();

    boolean dqpddpd();

    void dqqbdqb();

    List<String> dqqbppb();

    boolean dqqdbpp();

    Object pbbqpqd();

    void pbddddb(boolean b);

    void pbpdpdp(boolean b);

    boolean pbppppp();

    Object pbpqbbd();

    boolean pbqpdpb();

    boolean pbqpqdq();

    boolean pdbdbpp();

    boolean pdbpddd();

    void pdpbbpd();

    boolean pdpdpqp();

    boolean ppdpppq();

    boolean ppqpqpd();

    boolean pqdbqqq();

    void pqdqpdp();

    boolean pqqqbbp();

    Object qbbdpbq();

    Object qbdddpd();

    boolean qbdqdbd();

    Object qbdqpqq();

    boolean qbpbbpq();

    boolean qbqdpqp();

    boolean qbqpbbd();

    boolean qbqppdb();

    Object qddqqdd();

    void qpbdppq();

    void qpbpqpq(boolean b);

    boolean qpdbdpd();

    boolean qppddqq();

    boolean qpppdbb();

    boolean qpppqdb();

    boolean qpqbbpp();

    boolean qpqddpb();

    boolean qqbbddb();

    void qqdbbpp(boolean b);

    boolean qqdqbpb();

    boolean qqpbpdq();

    void qqpdpbp(boolean b);

    boolean qqpppdp();

    boolean qqppqqd();

    boolean qqpqqbd();

    Object qqpqqpq();

    Object bpbbqdb();

    void bpqqdpq(boolean b);

    void dpdqppp(boolean b);

    boolean dqdbbqp();

    void dqdpbbd(boolean b);

    void pbpdbqp(boolean b);

    String pqpbpqd();

    boolean qbqqdqq();

    boolean qqdbbpp();

    boolean qqpddqd();

    void qddqppb(boolean b);

    void pbpdpdp(String str);

    void qpppdqb(String str);

    void bppdpdq(boolean b);

    /**
     * Abstract, while onCreate, onPause and onResume are defaults that only write store flags.
     * Every implementer has to provide its own teardown here.
     */
    void onDestroy();


    // ---- Readable-named calls of the settings code, over one key per setting: settingValue and putSettingValue.
    // MqttCameraDeviceManager joins the keys of the camera's settings (and the session keys, its SD-card status) to its
    // data points; the other keys (connection and playback state) are kept per manager in CameraSettingValues. ----

    /** The device this manager controls (the one member that returns an ITuyaDevice). */
    default ITuyaDevice getDevice() {
        return bqpbddq();
    }

    /**
     * Fetches the per-manager store on every call rather than holding it. An interface cannot keep
     * instance fields, so the lookup goes through CameraSettingValues.of(this).
     */
    default Object settingValue(String key, Object fallback) {
        Object v = CameraSettingValues.of(this).get(key);
        // A null from the store counts the same as a missing key, and the fallback comes back
        // instead. For example, with no "chimeMode" entry, getChimeMode gives null, and with no
        // "electricLevel" entry, getElectricLevel gives 0.
        return v != null ? v : fallback;
    }

    /**
     * Accepts any Object. The getter that reads the key fixes the type by casting, so a String
     * stored under "electricLevel" makes getElectricLevel throw ClassCastException.
     */
    default void putSettingValue(String key, Object value) {
        CameraSettingValues.of(this).put(key, value);
    }

    default void connect() {
        // isConnected and isDeviceConnected both read the "connected" key, so this call and
        // disconnect change what both of them report.
        putSettingValue("connected", true);
    }

    default void disconnect() {
        putSettingValue("connected", false);
    }

    default void enableDesignatedScreen(boolean value) {
        // isDesignatedScreenOpen reads this key back. The "allowed" and "restricted" states use
        // their own keys, which no default here writes.
        putSettingValue("designatedScreen", value);
    }

    default void enableHibernate(boolean value) {
        // isHibernateOpen reads this key. isHibernateSupported uses the separate
        // "support.hibernate" key.
        putSettingValue("hibernate", value);
    }

    default void enableHumanFilter(boolean value) {
        // isHumanFilterOpen reads this. The two precondition getters use other keys, which this
        // leaves unchanged.
        putSettingValue("humanFilter", value);
    }

    default void enableMotionTracking(boolean value) {
        // isMotionTrackingOpen is abstract, so no default method here reads back the
        // "motionTracking" value.
        putSettingValue("motionTracking", value);
    }

    default void enableSoundDetect(boolean value) {
        // setSoundDetectSwitch writes the same "soundDetect" key. getSoundDetectValue,
        // isSoundCheckOn, isSoundDetectOpen and querySoundDetectSwitch all read it.
        putSettingValue("soundDetect", value);
    }

    default void enableStatusLight(boolean value) {
        // isStatusLightOpen reads this key back.
        putSettingValue("statusLight", value);
    }

    default void enableWdr(boolean value) {
        // isWdrOn reads this key back.
        putSettingValue("wdr", value);
    }

    default Object getAntiFlickerMode() {
        // Object-valued getters like this one fall back to null, so callers must handle null until
        // something stores the key.
        return settingValue("antiFlickerMode", null);
    }

    default Object getBatteryValue() {
        return settingValue("batteryValue", null);
    }

    @SuppressWarnings("unchecked")
    default List<String> getBellRingSounds() {
        // The fallback is a fresh empty list on each call, so adding to it when nothing is stored
        // changes no state. The cast is unchecked, so a stored list of non-Strings fails only when
        // an element is read as a String.
        return (List<String>) settingValue("bellRingSounds", new ArrayList<String>());
    }

    default Object getChimeMode() {
        return settingValue("chimeMode", null);
    }

    @SuppressWarnings("unchecked")
    default List<String> getChimeModes() {
        // Same pattern as getBellRingSounds: a new empty list when absent, and an unchecked cast
        // otherwise.
        return (List<String>) settingValue("chimeModes", new ArrayList<String>());
    }

    default Object getCurrentBellRingSound() {
        return settingValue("currentBellRingSound", null);
    }

    default Object getDeviceName() {
        return settingValue("deviceName", null);
    }

    default Object getDeviceStatus() {
        return settingValue("deviceStatus", null);
    }

    /**
     * Abstract, unlike its neighbours, so the implementing class decides where this value comes
     * from.
     */
    Object getDoorBellPicture();

    default Object getDoorBellRingVolume() {
        return settingValue("doorBellRingVolume", null);
    }

    default int getElectricLevel() {
        // Unboxes the stored value. An Integer gives its int and absence gives 0. Any other type,
        // even a Long, throws ClassCastException, which is stricter than getDisplayValue's Number
        // check. sendElectricLevel writes this key.
        return (Integer) settingValue("electricLevel", 0);
    }

    Object getElectricMode();

    default Object getElectricPercentage() {
        return settingValue("electricPercentage", null);
    }

    /**
     * Same strict Integer unboxing as getElectricLevel, with 0 when the key is absent.
     */
    default int getElectricStatus() {
        return (Integer) settingValue("electricStatus", 0);
    }

    default Object getElectricValue() {
        return settingValue("electricValue", null);
    }

    default Object getFlipMode() {
        return settingValue("flipMode", null);
    }

    /**
     * Pairs with the capability flag isSupportHumidity, which uses the "support.humidity" key.
     */
    default Object getHumidity() {
        return settingValue("humidity", null);
    }

    /**
     * Abstract, while setMicSensitivity is a default that writes "micSensitivity". Whether this
     * getter sees that value depends on the implementation.
     */
    Object getMicSensitivity();

    List<String> getMicSensitivityRange();

    default Object getMotionAlarmInterval() {
        return settingValue("motionAlarmInterval", null);
    }

    @SuppressWarnings("unchecked")
    default List<String> getMotionAlarmIntervalOptions() {
        // setMotionAlarmInterval stores a String under "motionAlarmInterval". The choices here are
        // a separate list key, which no default here checks against.
        return (List<String>) settingValue("motionAlarmIntervalOptions", new ArrayList<String>());
    }

    default Object getMotionSensitivity() {
        return settingValue("motionSensitivity", null);
    }

    default Object getNightMode() {
        return settingValue("nightMode", null);
    }

    @SuppressWarnings("unchecked")
    default List<String> getNightModes() {
        return (List<String>) settingValue("nightModes", new ArrayList<String>());
    }

    default Object getNightStatus() {
        return settingValue("nightStatus", null);
    }

    default Object getNightVisionMode() {
        return settingValue("nightVisionMode", null);
    }

    @SuppressWarnings("unchecked")
    default List<String> getNightVisionModes() {
        return (List<String>) settingValue("nightVisionModes", new ArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    default List<String> getPirModeValues() {
        return (List<String>) settingValue("pirModeValues", new ArrayList<String>());
    }

    default Object getPirValue() {
        return settingValue("pirValue", null);
    }

    default Object getPlayerType() {
        return settingValue("playerType", null);
    }

    default Object getSdCardCapacity() {
        return settingValue("sdCardCapacity", null);
    }

    /**
     * Abstract, so SD-card status comes from the implementation and not from a default store read.
     */
    Object getSdCardStatus();

    default Object getSessionValue() {
        return settingValue("sessionValue", null);
    }

    default Object getSirenDuration() {
        return settingValue("sirenDuration", null);
    }

    default Object getSirenDurationMax() {
        return settingValue("sirenDurationMax", null);
    }

    default Object getSirenDurationMin() {
        return settingValue("sirenDurationMin", null);
    }

    /**
     * Unboxes strictly as an Integer, with 0 when absent. The siren duration getters are stored
     * and read independently of each other.
     */
    default int getSirenDurationStep() {
        return (Integer) settingValue("sirenDurationStep", 0);
    }

    default String getSirenDurationUnit() {
        // Falls back to a non-null String, so callers get a String even before any unit is stored.
        // A stored non-String throws ClassCastException.
        return (String) settingValue("sirenDurationUnit", "");
    }

    default Object getSirenType() {
        return settingValue("sirenType", null);
    }

    /**
     * Abstract, while setSirenVolume writes "sirenVolume" through the store, so reading it back
     * depends on the implementation.
     */
    Object getSirenVolume();

    default Object getSirenVolumeMax() {
        return settingValue("sirenVolumeMax", null);
    }

    default Object getSirenVolumeMin() {
        return settingValue("sirenVolumeMin", null);
    }

    /**
     * Strict Integer unboxing, with 0 when absent, like getSirenDurationStep.
     */
    default int getSirenVolumeStep() {
        return (Integer) settingValue("sirenVolumeStep", 0);
    }

    default String getSirenVolumeUnit() {
        return (String) settingValue("sirenVolumeUnit", "");
    }

    /**
     * Reads the same "soundDetect" key as isSoundDetectOpen, but returns the raw Object. That is a
     * Boolean when the default setters wrote it, and null when nothing is stored.
     */
    default Object getSoundDetectValue() {
        return settingValue("soundDetect", null);
    }

    /**
     * Abstract; the matching setter, setSoundSensitivity, is abstract too.
     */
    Object getSoundSensitivity();

    default Object getStatusValue() {
        return settingValue("statusValue", null);
    }

    @SuppressWarnings("unchecked")
    default List<String> getSupportFlipModes() {
        return (List<String>) settingValue("supportFlipModes", new ArrayList<String>());
    }

    Object getTemperature();

    Object getVideoLayout();

    List<String> getVideoLayoutValues();

    default Object getWifiSignal() {
        return settingValue("wifiSignal", null);
    }

    Object getWirelessAwake();

    /**
     * Abstract, so waking the camera is left to the implementation. getWirelessAwake above is
     * abstract as well.
     */
    void wakeUp();

    Object getWorkMode();

    default boolean hasHumanFilterPrecondition() {
        // Reads "humanFilterPrecondition". isHumanFilterPreconditionMet reads
        // "humanFilterPreconditionMet", a different key, so the two can disagree.
        return (Boolean) settingValue("humanFilterPrecondition", false);
    }

    default boolean hasLinkCapability() {
        // Capability flags use keys prefixed "support." and default to false. A store that lacks
        // the key therefore reports the feature as missing.
        return (Boolean) settingValue("support.link", false);
    }

    default boolean hasPtzCapability() {
        return (Boolean) settingValue("support.ptz", false);
    }

    default boolean hasRecordCapability() {
        return (Boolean) settingValue("support.record", false);
    }

    default boolean isAiSupported() {
        return (Boolean) settingValue("support.ai", false);
    }

    /**
     * Reads "support.calibration", the same key as isSupportCalibration, so the two always return
     * the same answer.
     */
    default boolean isCalibrationSupported() {
        return (Boolean) settingValue("support.calibration", false);
    }

    /**
     * Set by connect and disconnect. With neither called, it reports false.
     */
    default boolean isConnected() {
        return (Boolean) settingValue("connected", false);
    }

    default boolean isDesignatedScreenAllowed() {
        return (Boolean) settingValue("designatedScreenAllowed", false);
    }

    default boolean isDesignatedScreenOpen() {
        return (Boolean) settingValue("designatedScreen", false);
    }

    default boolean isDesignatedScreenRestricted() {
        return (Boolean) settingValue("designatedScreenRestricted", false);
    }

    default boolean isDesignatedScreenSettingSupported() {
        return (Boolean) settingValue("support.designatedScreenSetting", false);
    }

    default boolean isDeviceSoundSupported() {
        return (Boolean) settingValue("support.deviceSound", false);
    }

    default boolean isDisplayAdjustSupported() {
        return (Boolean) settingValue("support.displayAdjust", false);
    }

    default boolean isDoorBellRingSoundSupported() {
        return (Boolean) settingValue("support.doorBellRingSound", false);
    }

    /**
     * Abstract, while isElectricSupported and isSupportElectric share the store key
     * "support.electric".
     */
    boolean isElectricModeSupported();

    default boolean isElectricSupported() {
        return (Boolean) settingValue("support.electric", false);
    }

    boolean isFaceRecognitionSupported();

    default boolean isFeatureSupported() {
        return (Boolean) settingValue("support.feature", false);
    }

    boolean isFullColorOn();

    default boolean isHibernateOpen() {
        return (Boolean) settingValue("hibernate", false);
    }

    default boolean isHibernateSupported() {
        return (Boolean) settingValue("support.hibernate", false);
    }

    default boolean isHumanFilterOpen() {
        return (Boolean) settingValue("humanFilter", false);
    }

    default boolean isHumanFilterPreconditionMet() {
        return (Boolean) settingValue("humanFilterPreconditionMet", false);
    }

    default boolean isImageAdjustSupported() {
        return (Boolean) settingValue("support.imageAdjust", false);
    }

    default boolean isIndicatorLightOn() {
        return (Boolean) settingValue("indicatorLight", false);
    }

    default boolean isIndicatorLightSupported() {
        return (Boolean) settingValue("support.indicatorLight", false);
    }

    /**
     * onCreate sets this key to true. No default method here writes it back to false.
     */
    default boolean isInitialized() {
        return (Boolean) settingValue("initialized", false);
    }

    default boolean isMotionAlarmIntervalSupported() {
        return (Boolean) settingValue("support.motionAlarmInterval", false);
    }

    /**
     * enableMotionMonitor writes this "motionMonitorOpen" key.
     */
    default boolean isMotionMonitorOpen() {
        return (Boolean) settingValue("motionMonitorOpen", false);
    }

    default boolean isMotionMonitorSupported() {
        return (Boolean) settingValue("support.motionMonitor", false);
    }

    default boolean isMotionSensitivitySupported() {
        return (Boolean) settingValue("support.motionSensitivity", false);
    }

    boolean isMotionTrackingOpen();

    default boolean isMuted() {
        return (Boolean) settingValue("muted", false);
    }

    default boolean isNightModeEnabled() {
        return (Boolean) settingValue("nightModeEnabled", false);
    }

    default boolean isNightVisionModeSupported() {
        return (Boolean) settingValue("support.nightVisionMode", false);
    }

    default boolean isOnline() {
        return (Boolean) settingValue("online", false);
    }

    boolean isOnvifEnabled();

    default boolean isPetDetectionEnabled() {
        return (Boolean) settingValue("petDetectionEnabled", false);
    }

    default boolean isPetFilterOn() {
        return (Boolean) settingValue("petFilter", false);
    }

    default boolean isPetModeAvailable() {
        return (Boolean) settingValue("petModeAvailable", false);
    }

    default boolean isPirSupported() {
        return (Boolean) settingValue("support.pir", false);
    }

    /**
     * isPlaying reads the same "playback" key. startPlayback and resumePlayback set it true;
     * pausePlayback, stop and stopPlayback set it false.
     */
    default boolean isPlaybackRunning() {
        return (Boolean) settingValue("playback", false);
    }

    default boolean isPlaying() {
        // Same key as isPlaybackRunning, so the two are interchangeable, and a paused stream reads
        // the same as a stopped one.
        return (Boolean) settingValue("playback", false);
    }

    default boolean isPresetPointSupported() {
        return (Boolean) settingValue("support.presetPoint", false);
    }

    default boolean isRemoteUnlockSupported() {
        return (Boolean) settingValue("support.remoteUnlock", false);
    }

    default boolean isSdCardBusy() {
        return (Boolean) settingValue("sdCardBusy", false);
    }

    /**
     * setSdCardRecordLoop writes this key. isSupportSdCardRecordLoop is the separate capability
     * flag.
     */
    default boolean isSdCardRecordLoopOn() {
        return (Boolean) settingValue("sdCardRecordLoop", false);
    }

    default boolean isSdCardSupported() {
        return (Boolean) settingValue("support.sdCard", false);
    }

    default boolean isSessionValid() {
        return (Boolean) settingValue("sessionValid", false);
    }

    default boolean isSettingsAvailable() {
        return (Boolean) settingValue("settingsAvailable", false);
    }

    default boolean isSirenDurationSupported() {
        return (Boolean) settingValue("support.sirenDuration", false);
    }

    default boolean isSirenSupported() {
        return (Boolean) settingValue("support.siren", false);
    }

    /**
     * Abstract, while the other siren capability checks read "support." keys from the store.
     */
    boolean isSirenVolumeSupported();

    default boolean isSoundCheckOn() {
        // A third reader of "soundDetect", alongside isSoundDetectOpen and getSoundDetectValue.
        return (Boolean) settingValue("soundDetect", false);
    }

    default boolean isSoundDetectOpen() {
        return (Boolean) settingValue("soundDetect", false);
    }

    default boolean isSoundDetectSupported() {
        return (Boolean) settingValue("support.soundDetect", false);
    }

    boolean isSoundSensitivitySupported();

    default boolean isSoundSettingSupported() {
        return (Boolean) settingValue("support.soundSetting", false);
    }

    default boolean isStatusAvailable() {
        return (Boolean) settingValue("statusAvailable", false);
    }

    default boolean isStatusLightOpen() {
        return (Boolean) settingValue("statusLight", false);
    }

    default boolean isSupportAlarmInterval() {
        return (Boolean) settingValue("support.alarmInterval", false);
    }

    default boolean isSupportAntiFlicker() {
        return (Boolean) settingValue("support.antiFlicker", false);
    }

    default boolean isSupportBellRingSound() {
        return (Boolean) settingValue("support.bellRingSound", false);
    }

    default boolean isSupportCalibration() {
        return (Boolean) settingValue("support.calibration", false);
    }

    /** The camera has the low-power warning level. */
    default boolean isSupportLowPower() {
        return (Boolean) settingValue("support.lowPower", false);
    }

    /** The camera has the record switch. */
    default boolean isSupportRecordSwitch() {
        return (Boolean) settingValue("support.recordSwitch", false);
    }

    default boolean isRecordSwitchOn() {
        // Reads the key that setRecordSwitch writes. isSupportRecordSwitch checks the separate
        // capability key.
        return (Boolean) settingValue("recordSwitch", false);
    }

    default void setRecordSwitch(boolean on) {
        putSettingValue("recordSwitch", on);
    }

    default void enableMotionMonitor(boolean open) {
        putSettingValue("motionMonitorOpen", open);
    }

    /** The camera has the digital chime's run time (chime_time). */
    default boolean isChimeTimeSupported() {
        return (Boolean) settingValue("support.chimeTime", false);
    }

    default Object getChimeTime() {
        // setChimeTime stores this value as a boxed Integer, but the getter returns it as a plain
        // Object.
        return settingValue("chimeTime", null);
    }

    default Object getChimeTimeMin() {
        return settingValue("chimeTimeMin", null);
    }

    default Object getChimeTimeMax() {
        return settingValue("chimeTimeMax", null);
    }

    default void setChimeTime(int seconds) {
        // Stores the seconds as given. Keeping them between getChimeTimeMin and getChimeTimeMax is
        // left to the caller.
        putSettingValue("chimeTime", seconds);
    }

    default boolean isSupportChime() {
        return (Boolean) settingValue("support.chime", false);
    }

    default boolean isSupportDesignatedScreen() {
        return (Boolean) settingValue("support.designatedScreen", false);
    }

    default boolean isSupportDoorBellRingVolume() {
        return (Boolean) settingValue("support.doorBellRingVolume", false);
    }

    default boolean isSupportElectric() {
        return (Boolean) settingValue("support.electric", false);
    }

    boolean isSupportFaceRecognition();

    default boolean isSupportFlip() {
        return (Boolean) settingValue("support.flip", false);
    }

    boolean isSupportFullColor();

    default boolean isSupportHumanFilter() {
        return (Boolean) settingValue("support.humanFilter", false);
    }

    default boolean isSupportHumidity() {
        return (Boolean) settingValue("support.humidity", false);
    }

    boolean isSupportMicSensitivity();

    boolean isSupportMotionTracking();

    default boolean isSupportNightMode() {
        return (Boolean) settingValue("support.nightMode", false);
    }

    default boolean isSupportNightVision() {
        return (Boolean) settingValue("support.nightVision", false);
    }

    boolean isSupportOnvif();

    default boolean isSupportPir() {
        // Reads "support.pir", the same key as isPirSupported.
        return (Boolean) settingValue("support.pir", false);
    }

    default boolean isSupportPlayback() {
        return (Boolean) settingValue("support.playback", false);
    }

    default boolean isSupportReboot() {
        return (Boolean) settingValue("support.reboot", false);
    }

    default boolean isSupportRecordAlarmTimer() {
        return (Boolean) settingValue("support.recordAlarmTimer", false);
    }

    // The camera's hotspot (AP mode), for CameraApModel.

    /** Sends the hotspot settings (JSON: ap_enable, ap_ssid, ap_pwd); the camera answers IPC_AP_SWITCH. */
    void setApConfig(String json);

    /** Asks the camera for its hotspot state; it answers IPC_AP_MODE. */
    void queryApStatus();

    /** The camera's hotspot is switched on; null when the camera has told no hotspot state. */
    Boolean getApEnabled();

    /**
     * Abstract, like isSupportValueAddedService below.
     */
    boolean isSupportCloudStorage();

    boolean isSupportValueAddedService();

    // Detection settings of CameraDetectSettingsModel that no data point class of the app names.

    default boolean isSupportPetFilter() {
        return (Boolean) settingValue("support.petFilter", false);
    }

    default boolean isSupportMotionRecord() {
        return (Boolean) settingValue("support.motionRecord", false);
    }

    default boolean isSupportObjectOutline() {
        return (Boolean) settingValue("support.objectOutline", false);
    }

    default boolean isObjectOutlineOn() {
        // setObjectOutline writes this key. isSupportObjectOutline is the separate capability
        // flag.
        return (Boolean) settingValue("objectOutline", false);
    }

    default void setObjectOutline(boolean on) {
        putSettingValue("objectOutline", on);
    }

    default boolean isSupportCryDetect() {
        return (Boolean) settingValue("support.cryDetect", false);
    }

    default boolean isCryDetectOn() {
        // setCryDetect writes this key, so the setter and getter stay paired through "cryDetect".
        return (Boolean) settingValue("cryDetect", false);
    }

    default void setCryDetect(boolean on) {
        putSettingValue("cryDetect", on);
    }

    default boolean isSupportSoundSiren() {
        return (Boolean) settingValue("support.soundSiren", false);
    }

    default boolean isSupportTimerDetect() {
        return (Boolean) settingValue("support.timerDetect", false);
    }

    default boolean isSupportRing() {
        return (Boolean) settingValue("support.ring", false);
    }

    default boolean isSupportRingRemove() {
        return (Boolean) settingValue("support.ringRemove", false);
    }

    default boolean isSupportSDCardFormat() {
        // This key is spelled with "sDCard", while the record-loop keys use "sdCard". The two are
        // different strings, so a writer has to use this exact spelling.
        return (Boolean) settingValue("support.sDCardFormat", false);
    }

    default boolean isSupportSdCardRecordLoop() {
        return (Boolean) settingValue("support.sdCardRecordLoop", false);
    }

    default boolean isSupportSoundDetect() {
        // Same "support.soundDetect" key as isSoundDetectSupported.
        return (Boolean) settingValue("support.soundDetect", false);
    }

    default boolean isSupportStatusLight() {
        return (Boolean) settingValue("support.statusLight", false);
    }

    boolean isSupportTemperature();

    default boolean isSupportVolume() {
        return (Boolean) settingValue("support.volume", false);
    }

    default boolean isSupportWifiSignal() {
        return (Boolean) settingValue("support.wifiSignal", false);
    }

    boolean isVideoLayoutSupported();

    default boolean isWdrOn() {
        return (Boolean) settingValue("wdr", false);
    }

    default boolean isWdrSupported() {
        return (Boolean) settingValue("support.wdr", false);
    }

    default boolean isWifiSettingSupported() {
        return (Boolean) settingValue("support.wifiSetting", false);
    }

    boolean isWorkModeSupported();

    default void onCreate() {
        // Only sets "initialized" to true, and repeated calls leave it true. onDestroy, the
        // teardown, is abstract.
        putSettingValue("initialized", true);
    }

    default void onPause() {
        // onResume writes the same "resumed" key. No getter among the defaults reads it.
        putSettingValue("resumed", false);
    }

    default void onResume() {
        putSettingValue("resumed", true);
    }

    default void pausePlayback() {
        // Writes the same false as stop and stopPlayback, so after any of them isPlaying returns
        // false.
        putSettingValue("playback", false);
    }

    default void pauseRecordTimer() {
        // resumeRecordTimer and startRecordTimer set "recordTimer" true; this and stopRecordTimer
        // set it false.
        putSettingValue("recordTimer", false);
    }

    default void queryDeviceStatus(boolean value) {
        // Writes the same "statusRequested" key as requestDeviceStatus. queryDeviceStatus(false)
        // clears the flag that requestDeviceStatus set.
        putSettingValue("statusRequested", value);
    }

    default Object querySoundDetectSwitch() {
        return settingValue("soundDetect", null);
    }

    default void registerListener() {
        // unregisterListener writes the same key with false.
        putSettingValue("listenerRegistered", true);
    }

    default void requestDeviceSettings() {
        // Sets "settingsRequested". isSettingsAvailable reads a different key,
        // "settingsAvailable", which this does not change.
        putSettingValue("settingsRequested", true);
    }

    default void requestDeviceStatus() {
        putSettingValue("statusRequested", true);
    }

    default void resumePlayback() {
        putSettingValue("playback", true);
    }

    default void resumeRecordTimer() {
        putSettingValue("recordTimer", true);
    }

    default void sendElectricLevel(int value) {
        // Writes the key getElectricLevel reads. The int is boxed to Integer, which is the type
        // that getter's cast expects.
        putSettingValue("electricLevel", value);
    }

    default void setDoorBellRingVolume(int value) {
        // Boxed to Integer under "doorBellRingVolume". getDoorBellRingVolume returns it as a plain
        // Object.
        putSettingValue("doorBellRingVolume", value);
    }

    default void setEnabled(boolean value) {
        // isEnabled reads this key back, with false until it is set.
        putSettingValue("enabled", value);
    }

    default void setFullColorOn(boolean value) {
        // isFullColorOn is abstract, so the "fullColor" value written here is read back only if
        // the implementation uses that key.
        putSettingValue("fullColor", value);
    }

    default void setIndicatorLight(boolean value) {
        // isIndicatorLightOn reads this key back.
        putSettingValue("indicatorLight", value);
    }

    default void setMicSensitivity(String value) {
        putSettingValue("micSensitivity", value);
    }

    default void setMotionAlarmInterval(String value) {
        putSettingValue("motionAlarmInterval", value);
    }

    default void setOnvifEnabled(boolean value) {
        // isOnvifEnabled is abstract, so this stored "onvif" flag is not read by any default
        // method here.
        putSettingValue("onvif", value);
    }

    /** Sends a preset-point action (JSON text) to the camera. */
    default void setPresetAction(String action) {
        // The action text is stored under "presetAction" exactly as given; no parsing or checking
        // happens here.
        putSettingValue("presetAction", action);
    }

    default void setPetFilterOn(boolean value) {
        // isPetFilterOn reads this key back.
        putSettingValue("petFilter", value);
    }

    default void setSdCardRecordLoop(boolean value) {
        putSettingValue("sdCardRecordLoop", value);
    }

    default void setSirenDuration(int value) {
        // Stores the value as given. Nothing here applies getSirenDurationMin, getSirenDurationMax
        // or getSirenDurationStep to it.
        putSettingValue("sirenDuration", value);
    }

    default boolean isSupportMotionScreen() {
        return (Boolean) settingValue("support.motionScreen", false);
    }

    default Object getMotionScreen() {
        return settingValue("motionScreen", null);
    }

    default void setMotionScreen(String json) {
        // The JSON is stored as a String and comes back through getMotionScreen as an Object,
        // unparsed.
        putSettingValue("motionScreen", json);
    }

    /** Sets the camera's device (speaker) volume. */
    default void setDeviceVolume(int value) {
        // Stored under "deviceVolume" as a boxed Integer.
        putSettingValue("deviceVolume", value);
    }

    default void setSirenVolume(int value) {
        // Stored under "sirenVolume", with no check against getSirenVolumeMin, getSirenVolumeMax
        // or getSirenVolumeStep.
        putSettingValue("sirenVolume", value);
    }

    default void setSoundDetectSwitch(boolean value) {
        // Same key as enableSoundDetect, so either call changes every "soundDetect" reader.
        putSettingValue("soundDetect", value);
    }

    default void startCalibration() {
        putSettingValue("calibrating", true);
    }

    default void startPlayback() {
        putSettingValue("playback", true);
    }

    default void startRecordTimer() {
        putSettingValue("recordTimer", true);
    }

    default void stop() {
        // Does the same as stopPlayback, writing false to "playback".
        putSettingValue("playback", false);
    }

    default void stopPlayback() {
        putSettingValue("playback", false);
    }

    default void stopRecordTimer() {
        putSettingValue("recordTimer", false);
    }

    default void unregisterListener() {
        putSettingValue("listenerRegistered", false);
    }

    default void updateOption(boolean value) {
        putSettingValue("option", value);
    }

    default Object getDoorBellRingValue() {
        // Reads "doorBellRing", which is distinct from the "doorBellRingVolume" key that the
        // volume methods use.
        return settingValue("doorBellRing", null);
    }

    default boolean isSupportStorageUsage() {
        return (Boolean) settingValue("support.storageUsage", false);
    }

    default Object getStorageUsage() {
        return settingValue("storageUsage", null);
    }

    default boolean isSupportStorageQuota() {
        return (Boolean) settingValue("support.storageQuota", false);
    }

    default Object getStorageQuota() {
        return settingValue("storageQuota", null);
    }

    default boolean isStationStorageSupported() {
        return (Boolean) settingValue("support.stationStorage", false);
    }

    /** Sends the base station's storage choice (same as bdpdqbp(StationStorageMode)). */
    default void setStationStorageMode(StationStorageMode mode) {
        // Because mode is declared as StationStorageMode, even a null argument resolves to that
        // overload rather than the Map, boolean or int forms of bdpdqbp.
        bdpdqbp(mode);
    }

    default boolean canQueryFormatState() {
        // Capability check for queryFormatState. The request itself only sets
        // "formatStateRequested", whatever this returns.
        return (Boolean) settingValue("support.formatState", false);
    }

    default void queryFormatState() {
        // Sets the flag to true and never clears it, so repeated calls leave it true.
        putSettingValue("formatStateRequested", true);
    }

    default boolean canQueryStorageCapacity() {
        return (Boolean) settingValue("support.storageCapacity", false);
    }

    default void queryStorageCapacity() {
        putSettingValue("storageCapacityRequested", true);
    }

    default boolean canUnmountSd() {
        // Guards unmountSd by convention only, since unmountSd sets its flag without checking
        // this.
        return (Boolean) settingValue("support.unmountSd", false);
    }

    default void unmountSd() {
        // Sets "sdUnmountRequested" to true. No default method here resets it.
        putSettingValue("sdUnmountRequested", true);
    }

    default boolean canQuerySdStatus() {
        return (Boolean) settingValue("support.sdStatus", false);
    }

    default void querySdStatus() {
        putSettingValue("sdStatusRequested", true);
    }

    default boolean canFormatSd() {
        // formatSd sets its flag whether or not this returns true.
        return (Boolean) settingValue("support.formatSd", false);
    }

    default void formatSd() {
        // Sets "sdFormatRequested" to true. No default method here clears it.
        putSettingValue("sdFormatRequested", true);
    }

    default boolean isActive() {
        return (Boolean) settingValue("active", false);
    }

    default boolean isStorageReady() {
        return (Boolean) settingValue("storageReady", false);
    }

    default boolean supportsCruise() {
        return (Boolean) settingValue("support.cruise", false);
    }

    default void switchCruise(boolean value) {
        // isCruiseOn reads this "cruise" key back. supportsCruise reads the separate
        // "support.cruise" key.
        putSettingValue("cruise", value);
    }

    default boolean isCruiseOn() {
        return (Boolean) settingValue("cruise", false);
    }

    default boolean supportsCruiseMode() {
        return (Boolean) settingValue("support.cruiseMode", false);
    }

    default Object getCurrentCruiseMode() {
        // Reads "cruiseMode", while setCruiseMode is abstract, so this reflects only what the
        // implementation stores under that key.
        return settingValue("cruiseMode", null);
    }

    default boolean supportsCruiseTimeMode() {
        return (Boolean) settingValue("support.cruiseTimeMode", false);
    }

    default Object getCurrentCruiseTimeMode() {
        return settingValue("cruiseTimeMode", null);
    }

    default boolean supportsCruiseCustomTime() {
        return (Boolean) settingValue("support.cruiseCustomTime", false);
    }

    default String getCurrentCruiseCustomTime() {
        // The fallback is null, so the result is null until a String is stored.
        // setCruiseCustomTime, the abstract setter, decides whether one is.
        return (String) settingValue("cruiseCustomTime", null);
    }

    default boolean supportsPreset() {
        return (Boolean) settingValue("support.preset", false);
    }

    default void switchPreset(boolean value) {
        // isPresetOn reads this "preset" key back.
        putSettingValue("preset", value);
    }

    default boolean isPresetOn() {
        return (Boolean) settingValue("preset", false);
    }

    default boolean isDeviceReady() {
        // Reads "ready", separate from the "connected" key behind isDeviceConnected, so the two
        // can differ.
        return (Boolean) settingValue("ready", false);
    }

    default boolean isDeviceConnected() {
        return (Boolean) settingValue("connected", false);
    }

    default boolean isEnabled() {
        return (Boolean) settingValue("enabled", false);
    }

    default String getOpenTime() {
        return (String) settingValue("openTime", null);
    }

    default void setOpenTime(String value) {
        // getOpenTime reads this key back, with null until it is set.
        putSettingValue("openTime", value);
    }

    /** The siren sound picked in the siren sound list ("item_" plus the sound id). */
    default void onItemSelected(String sirenSoundItem) {
        // The item string is stored as given, and the "item_" prefix is not stripped.
        putSettingValue("sirenSound", sirenSoundItem);
    }

    default boolean isWatermarkSupported() {
        return (Boolean) settingValue("support.watermark", false);
    }

    default boolean isWatermarkOn() {
        return (Boolean) settingValue("watermark", false);
    }

    default void enableWatermark(boolean value) {
        // isWatermarkOn reads this key back.
        putSettingValue("watermark", value);
    }

    /** A display value of the camera (a value data point by code: ipc_bright, ipc_contrast). */
    default int getDisplayValue(String dpCode) {
        // The key is "display." plus the data point code, so "ipc_bright" maps to
        // "display.ipc_bright".
        Object v = settingValue("display." + dpCode, 0);
        // Accepts any Number and truncates it. A stored Integer 55 gives 55, a Double 55.9 gives
        // 55, a String "55" gives 0, and a missing key gives the fallback 0.
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The min and max of a display value. */
    default int[] getDisplayRange(String dpCode) {
        // Index 0 is the min and index 1 the max. The same 0 and 100 pair comes back for every
        // dpCode, as a new array each call, so a caller can change it without affecting later
        // calls.
        return new int[]{0, 100};
    }

    /** Sets a display value on the camera. */
    default void setDisplayValue(String dpCode, int value) {
        // Uses the same "display." prefix as getDisplayValue, so that getter reads this value
        // back. The value is stored unclamped, even outside getDisplayRange.
        putSettingValue("display." + dpCode, value);
    }
}
