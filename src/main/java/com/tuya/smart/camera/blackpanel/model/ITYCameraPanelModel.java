package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/** ITYCameraPanelModel: camera contract, implemented by CameraPanel.java; members are the ones the code calls or overrides. */
public interface ITYCameraPanelModel {

    void bdpdqbp(Object surface);

    void connect();

    void disconnect();

    String getDevId();

    String getDeviceName();

    int getSdkProvider();

    boolean inOnline();

    boolean isConnect();

    boolean isInitCamera();

    boolean isPlaying();

    boolean isRecording();

    boolean isShare();

    boolean isTalking();

    void onDestroy();

    void onPause();

    void onResume();

    void setVideoClarity(int clarity);

    void startPlay();

    void qpqbppd();

    void bdbdqdp();

    void pqqpqpq();

    int bqpbddq();

    boolean bqpqpqb();

    void dddpppb();

    void bbpqdqb();

    boolean pqdbppq();

    void bdbbqqd();

    void bddqqbb();

    void bdpqqdq();

    void qddqppb(boolean isOpen);

    boolean pdqppqb();

    boolean bpqqdpq();

    void bppdpdq(boolean isOpen);

    void bppdpdq();

    /** Moves the PTZ in this direction. */
    void bdpdqbp(PTZDirection direction);

    /** Toggles the sound of this play mode. */
    void bdpdqbp(ICameraP2P.PLAYMODE playMode);

    void pdqppqb(ICameraP2P.PLAYMODE playMode);

    void pqpbpqd(String fileName);

    void pdqppqb(String folder, String filename);

    void bdpdqbp(String folder, String filename);

    void pbpqbbd();

    void qpqbbpp();

    int pdddqqd();

    ICameraP2P.PLAYMODE qqbbddb();

    int ddbdpqb();

    int dddddqd();

    void pdbbqdp();

    void qpbdppq();

    Object qpdbqqb();

    Object qdbpppp();

    boolean dppdpbd();

    boolean ppdpppq();

    boolean qpppdqb();
}
