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

    void bppdpdq();

    void pqdbppq(boolean b);

    void bbbpbqd();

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

    void pdqppqb(String str);

    void pdqppqb(boolean b);

    void pbbppqb(boolean b);

    void pqdbppq(String str);

    void pppbppp(int i);

    void pbpdpdp(int i);

    void bppdpdq(int i);

    void qpppdqb(int i);

    void pdqppqb(int i);

    void pbbppqb(int i);

    void qddqppb(int i);

    void pbddddb(int i);

    void dbbpbbb(boolean b);

    int pbddddb();

    void pppbppp(boolean b);

    void bdpdqbp(PTZDirection ptzDirection);

    void pppbppp(String str);

    void bdpdqbp(Map<String, String> map);

    void setCruiseMode(MemoryCruiseMode memoryCruiseMode);

    void setCruiseTimeMode(MemoryTimeCruiseMode memoryCruiseMode);

    void bdpdqbp(NightStatusMode nightStatusMode);

    void bdpdqbp(SoundSensitivityMode soundSensitivityMode);

    void bdpdqbp(MotionMonitorSensitivityMode motionMonitorSensitivityMode);

    void bdpdqbp(RecordMode recordMode);

    void bdpdqbp(PIRMode pirMode);

    void setCruiseCustomTime(String str);

    void bdpdqbp(DoorBellRingMode doorBellRingMode);

    void bdpdqbp(DoorBellRingSoundsMode doorBellRingSoundsMode);

    void bdpdqbp(boolean b);

    void bdpdqbp(ChimeMode chimeMode);

    void bdpdqbp(CameraFlipMode cameraFlipMode);

    void bdpdqbp(int i);

    void bdpdqbp(AntiFlickerMode antiFlickerMode);

    void bdpdqbp(CameraFocus cameraFocus);

    void bdpdqbp(VideoLayoutMode videoLayoutMode);

    void pqpbpqd(boolean b);

    void bdpdqbp(StationStorageMode stationStorageMode);

    void pbbppqb(String str);

    void bdpdqbp(CameraWorkMode cameraWorkMode);

    void bdpdqbp(NightVisionMode nightVisionMode);

    void bdpdqbp(DoorBellFeedbackMode doorBellFeedback);

    boolean pqdppqd();

    ITuyaDevice bqpbddq();

    boolean pdqppqb();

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

    ArrayList<Object> dppdpbd();

    boolean dppdqpp();

    Object dpppdpp();

    void dpppdpq();

    boolean dpqdqbb();

    Object dpqqbqd();

    boolean dpqqpqq();

    Object dqbdpqb();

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

    void onDestroy();

}
