/*
 * Declares the calls a camera manager makes on a data-point controller: no-argument queries that
 * return a flag, number, string, list or raw Object, and send methods that take a value or mode
 * plus an OperatorMsgBean. Many odd-named methods share one name across a query and several sends,
 * so Java picks among them only by the number, order and static types of the arguments. The
 * code-based methods at the end read a point's value, range or schema field by code and publish or
 * report a point either by code or through a function that builds its DP class from the camera's
 * CameraDeviceBean.
 */
package com.tuya.smart.camera.devicecontrol;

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
import com.tuya.smart.sdk.api.ITuyaDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data-point controller of one camera, used by cl:MqttCameraDeviceManager under the names it calls.
 * Sends take an OperatorMsgBean whose id the controller reports back when the device answers.
 */
public interface ITuyaMqttCameraDeviceController {

    boolean bbbbppp();

    boolean bbbdppp();

    boolean isPtzStopSupported();

    /**
     * Queries typed Object give no static type; callers cast the result, and a wrong cast fails
     * with ClassCastException at run time.
     */
    Object bbdppqp();

    Object bbdpqbd();

    Object bbdqqbd();

    void bbppbbd();

    Object bbpppdb();

    Object bbpqdqb();

    Object bdbbqbd();

    boolean bdbbqqd();

    boolean bdbdqdp();

    boolean bdbdqdq();

    boolean bdbqpbd();

    Object bddbqbq();

    int bddqdbd();

    boolean bddqpdp();

    Object bddqqbb();

    boolean bddqqbp();

    /**
     * The named setters here take the mode first and the OperatorMsgBean second.
     */
    void setAntiFlickerMode(AntiFlickerMode p0, OperatorMsgBean p1);

    void setFlipMode(CameraFlipMode p0, OperatorMsgBean p1);

    void setCameraFocus(CameraFocus p0, OperatorMsgBean p1);

    void setChimeMode(ChimeMode p0, OperatorMsgBean p1);

    void setDoorBellFeedbackMode(DoorBellFeedbackMode p0, OperatorMsgBean p1);

    void setDoorBellRingMode(DoorBellRingMode p0, OperatorMsgBean p1);

    void setDoorBellRingSound(DoorBellRingSoundsMode p0, OperatorMsgBean p1);

    void setCruiseMode(MemoryCruiseMode p0, OperatorMsgBean p1);

    void setCruiseTimeMode(MemoryTimeCruiseMode p0, OperatorMsgBean p1);

    void setMotionSensitivity(MotionMonitorSensitivityMode p0, OperatorMsgBean p1);

    void setNightStatusMode(NightStatusMode p0, OperatorMsgBean p1);

    void setNightVisionMode(NightVisionMode p0, OperatorMsgBean p1);

    /**
     * bdpdqbp has seven overloads; with a bare null as first argument the String, Map and
     * StationStorageMode forms are ambiguous to the compiler, so that null needs a cast.
     */
    void bdpdqbp(OperatorMsgBean p0);

    /**
     * Takes the OperatorMsgBean first and the mode second, the reverse of the other named setters.
     */
    void setWorkMode(OperatorMsgBean p0, CameraWorkMode p1);

    /**
     * This (OperatorMsgBean, boolean) form and the (boolean, OperatorMsgBean) form further down
     * differ only in argument order, which alone decides the call.
     */
    void bdpdqbp(OperatorMsgBean p0, boolean p1);

    void setPirMode(PIRMode p0, OperatorMsgBean p1);

    void startPtz(PTZDirection p0, OperatorMsgBean p1);

    void setRecordMode(RecordMode p0, OperatorMsgBean p1);

    void setSoundSensitivity(SoundSensitivityMode p0, OperatorMsgBean p1);

    void bdpdqbp(StationStorageMode p0, OperatorMsgBean p1);

    void onOperatorMsgTimeout(String p0);

    void bdpdqbp(String p0, OperatorMsgBean p1);

    /**
     * The map is typed String to String, so values must be turned into strings before the call.
     */
    void bdpdqbp(Map<String, String> p0, OperatorMsgBean p1);


    void setVideoLayout(VideoLayoutMode p0, OperatorMsgBean p1);

    void bdpdqbp(boolean p0, OperatorMsgBean p1);

    /**
     * A char, byte or short argument widens to int and binds here; a long argument matches no
     * bdpdqbp overload.
     */
    void bdpdqbp(int p0, OperatorMsgBean p1);

    boolean bdpqppd();

    Object bdpqqdq();

    boolean bdqbdpp();

    String bdqqbqd();

    boolean bdqqqbp();

    boolean bdqqqpq();

    Object bpbbpdd();

    Object bpbbqdb();

    /**
     * Shares its name with the no-argument query above; the argument count decides which one runs.
     */
    void bpbbqdb(boolean p0, OperatorMsgBean p1);

    boolean bpbpqdd();

    boolean bpbqbbq();

    boolean bpbqpqd();

    List<String> bpbqqdq();

    boolean bpdpqqd();

    Object bpdqqdb();

    boolean bppdbpp();

    boolean bppdddb();

    /**
     * Unlike startPtz, this takes no OperatorMsgBean.
     */
    void stopPtz();

    void bppdpdq(OperatorMsgBean p0);

    void bppdpdq(String p0, OperatorMsgBean p1);

    /**
     * The only bppdpdq form without an OperatorMsgBean; the four others take one.
     */
    void bppdpdq(boolean p0);

    void bppdpdq(boolean p0, OperatorMsgBean p1);

    void bppdpdq(int p0, OperatorMsgBean p1);

    boolean bppqppq();

    boolean bpqddbq();

    boolean bpqqdpq();

    void bpqqdpq(boolean p0, OperatorMsgBean p1);

    Object bqbdbqb();

    boolean bqbdpqd();

    boolean bqbpbdd();

    Object bqbppdq();

    boolean bqdbdbd();

    boolean bqddqpq();

    Object bqdpddb();

    boolean bqdqdqd();

    /**
     * The only query that returns the SDK's ITuyaDevice.
     */
    ITuyaDevice bqpbddq();

    boolean bqpbqbp();

    boolean bqpdbqq();

    List<String> bqpdqdp();

    Object bqpqbqb();

    boolean bqpqpqb();

    Object bqqbpqb();

    void bqqppqq();

    void bqqppqq(boolean p0, OperatorMsgBean p1);

    boolean dbbdpbd();

    boolean dbbpbbb();

    void dbbpbbb(boolean p0, OperatorMsgBean p1);

    Object dbbpdqp();

    boolean dbddpbp();

    List<String> dbpbdpb();

    int dbpdpbp();

    boolean dbpqpqd();

    Object dbqbbpb();

    boolean ddbdpdp();

    boolean ddbdpqb();

    boolean ddbdqbd();

    Object ddbpdbd();

    boolean ddbpqbb();

    boolean dddbppd();

    boolean dddbqdq();

    Object dddddqd();

    List<String> dddpppb();

    boolean ddpdbbp();

    boolean ddppdbq();

    Object ddqdbbd();

    boolean ddqpdpp();

    boolean ddqqbbq();

    boolean dpbbdqq();

    boolean dpbdbpb();

    boolean dpdbddb();

    String dpdbqdp();

    void dpdbqdp(OperatorMsgBean p0);

    void dpdbqdp(boolean p0, OperatorMsgBean p1);

    boolean dpddppb();

    boolean dpdqddb();

    Object dpdqppp();

    void dpdqppp(boolean p0, OperatorMsgBean p1);

    /**
     * Declared as a concrete ArrayList with untyped elements, so each element needs a cast.
     */
    ArrayList<Object> dppdpbd();

    boolean dppdqpp();

    Object dpppdpp();

    void dpppdpq();

    boolean dpppqbq();

    List<String> dppqddd();

    boolean dpqdqbb();

    Object dpqqbqd();

    boolean dpqqpqq();

    boolean dqbdpdd();

    Object dqbdpqb();

    boolean dqbpdbq();

    boolean dqdbbqp();

    void dqdbbqp(boolean p0, OperatorMsgBean p1);

    String dqddqdp();

    String dqdpbbd();

    void dqdpbbd(boolean p0, OperatorMsgBean p1);

    boolean dqdpppd();

    Object dqdpqqp();

    Object dqdqbbq();

    boolean dqpddpd();

    List<String> dqpqppq();

    Object dqpqpqq();

    List<String> dqqbppb();

    boolean dqqdbpp();

    boolean dqqpqbq();

    void onDestroy();

    Object pbbpbdb();

    void pbbppqb(OperatorMsgBean p0);

    void pbbppqb(String p0, OperatorMsgBean p1);

    void pbbppqb(boolean p0, OperatorMsgBean p1);

    void pbbppqb(int p0, OperatorMsgBean p1);

    Object pbbqpqd();

    /**
     * Shares its name with four send overloads; this query returns int, while the queries of the
     * same pattern for pbpdpdp and pppbppp return boolean and Object.
     */
    int pbddddb();

    void pbddddb(OperatorMsgBean p0);

    void pbddddb(String p0, OperatorMsgBean p1);

    void pbddddb(boolean p0, OperatorMsgBean p1);

    void pbddddb(int p0, OperatorMsgBean p1);

    Object pbdppqq();

    String pbpdbqp();

    void pbpdbqp(OperatorMsgBean p0);

    void pbpdbqp(String p0, OperatorMsgBean p1);

    void pbpdbqp(boolean p0, OperatorMsgBean p1);

    boolean pbpdpdp();

    void pbpdpdp(OperatorMsgBean p0);

    void pbpdpdp(String p0, OperatorMsgBean p1);

    void pbpdpdp(boolean p0, OperatorMsgBean p1);

    void pbpdpdp(int p0, OperatorMsgBean p1);

    List<String> pbppppp();

    Object pbpqbbd();

    Object pbpqqdp();

    void pbpqqdp(boolean p0, OperatorMsgBean p1);

    Object pbqdddb();

    boolean pbqpdpb();

    boolean pbqpppp();

    boolean pbqpqdq();

    boolean pdbdbpp();

    boolean pdbpddd();

    boolean pdddqqd();

    void pdpbbpd();

    /**
     * Returns the Boolean wrapper, so unboxing it into a boolean throws NullPointerException
     * whenever the value is null.
     */
    Boolean pdpbbqb();

    boolean pdpdpqp();

    Object pdppddb();

    boolean pdpqbdd();

    boolean pdpqqpp();

    Object pdqbdbq();

    List<String> pdqbqdq();

    boolean pdqdbdd();

    boolean pdqdqbd();

    boolean isSupportPtz();

    /**
     * pdqppqb has five overloads, all sends with an OperatorMsgBean and no matching query.
     */
    void pdqppqb(OperatorMsgBean p0);

    /**
     * Puts the OperatorMsgBean before the flag, while the form two lines below puts it after;
     * argument order alone picks the overload.
     */
    void pdqppqb(OperatorMsgBean p0, boolean p1);

    void pdqppqb(String p0, OperatorMsgBean p1);

    void pdqppqb(boolean p0, OperatorMsgBean p1);

    void pdqppqb(int p0, OperatorMsgBean p1);

    Object pdqqqdq();

    Object ppbbdpd();

    Object ppbdppp();

    List<String> ppbdqqp();

    boolean ppbqqdd();

    Object ppdpdbd();

    boolean ppdpppq();

    Object pppbppp();

    void pppbppp(OperatorMsgBean p0);

    void pppbppp(String p0, OperatorMsgBean p1);

    void pppbppp(boolean p0, OperatorMsgBean p1);

    void pppbppp(int p0, OperatorMsgBean p1);

    void pppppqd();

    Object ppqdbbq();

    Object ppqdpdb();

    boolean ppqpqpd();

    Object ppqqqpb();

    /**
     * pqdbppq has only send forms, with no int overload, so an int argument does not compile
     * against it.
     */
    void pqdbppq(OperatorMsgBean p0);

    void pqdbppq(String p0, OperatorMsgBean p1);

    void pqdbppq(boolean p0, OperatorMsgBean p1);

    boolean pqdbqqq();

    boolean pqdppqd();

    boolean pqdqddp();

    void pqdqpdp();

    boolean pqdqqbd();

    String pqpbdqq();

    String pqpbpqd();

    void pqpbpqd(boolean p0, OperatorMsgBean p1);

    boolean pqppqpd();

    boolean pqqpdpp();

    boolean pqqpqpq();

    boolean pqqqbbp();

    boolean pqqqddq();

    boolean qbbbpdp();

    boolean qbbdddq();

    Object qbbdpbq();

    Object qbddddb();

    Object qbdddpd();

    boolean qbdpdpp();

    int qbdppbq();

    boolean qbdqdbd();

    Object qbdqpqq();

    boolean qbpbbpq();

    boolean qbpppdb();

    boolean qbqbbdd();

    boolean qbqddpp();

    boolean qbqdpqp();

    boolean qbqpbbd();

    boolean qbqppdb();

    boolean qbqppdq();

    boolean qbqqdqq();

    Object qdbdddp();

    Object qdbpppp();

    boolean qdbpqqq();

    Object qddbbpb();

    boolean qdddbpp();

    /**
     * Shares its name with the boolean query above, so a call without arguments reads the flag and
     * a call with two sends it.
     */
    void qdddbpp(boolean p0, OperatorMsgBean p1);

    Object qddddbd();

    Object qdddqdp();

    Object qddppqd();

    Object qddqppb();

    void qddqppb(OperatorMsgBean p0);

    void qddqppb(String p0, OperatorMsgBean p1);

    void qddqppb(boolean p0, OperatorMsgBean p1);

    void qddqppb(int p0, OperatorMsgBean p1);

    Object qddqqdd();

    boolean qdppbqb();

    int qdpppbq();

    List<String> qdqbdbd();

    boolean qpbdppb();

    boolean qpbpqpq();

    void qpbpqpq(boolean p0, OperatorMsgBean p1);

    boolean qpdbdpd();

    Object qpdbqqb();

    boolean qpddpqd();

    boolean qpppbpq();

    boolean qpppdbb();

    boolean qpppdqb();

    void qpppdqb(OperatorMsgBean p0);

    void qpppdqb(String p0, OperatorMsgBean p1);

    void qpppdqb(boolean p0, OperatorMsgBean p1);

    void qpppdqb(int p0, OperatorMsgBean p1);

    boolean qpppqdb();

    boolean qpqbbpp();

    boolean qpqddpb();

    int qpqddqd();

    boolean qqbbddb();

    boolean qqbddbq();

    boolean qqdbbpp();

    void qqdbbpp(boolean p0, OperatorMsgBean p1);

    boolean qqddbpb();

    boolean qqdqbpb();

    List<String> qqdqqpd();

    boolean qqpbpdq();

    boolean qqpddqd();

    void qqpddqd(OperatorMsgBean p0);

    void qqpddqd(boolean p0, OperatorMsgBean p1);

    void qqpdpbp(boolean p0, OperatorMsgBean p1);

    boolean qqpppdp();

    boolean qqppqqd();

    boolean qqpqpbq();

    boolean qqpqqbd();

    Object qqpqqpq();

    boolean qqqbbbd();

    Object qqqbbqq();

    boolean qqqpdpb();

    /** True when the camera has a data point with this code. */
    boolean hasDpCode(String dpCode);

    /** The camera's value of the data point with this code, or null. */
    Object getDpValueByCode(String dpCode);

    /** The values an enum data point may take (its schema range), or null when it has none. */
    List<String> getDpRange(String dpCode);

    /** A field of a data point's schema property (a value point's "min", "max", "step", "unit"), or null. */
    Object getDpProperty(String dpCode, String key);

    /** Sets the data point of the DP class the factory makes for this camera (its code) to the value. */
    void publishDp(java.util.function.Function<com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean,
            com.tuya.smart.common.light.CameraNotifyBase> dp, Object value, OperatorMsgBean msg);

    /** Sets the data point with this code to the value; the set reports this event (none when null). */
    void publishDp(String dpCode, Object value, com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION action,
                   OperatorMsgBean msg);

    /** Wakes a sleeping low-power camera; once up it sets its wireless_awake point and reports the wake. */
    void wakeUp();

    /** The camera reports the current value of the data point of this DP class (its event, as a query's answer). */
    void reportDp(java.util.function.Function<com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean,
            com.tuya.smart.common.light.CameraNotifyBase> dp);
}
