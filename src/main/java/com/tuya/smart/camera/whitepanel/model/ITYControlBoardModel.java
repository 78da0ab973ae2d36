/*
 * Contract of the control board's camera model. It gives the device id, the play mode, recording,
 * talk and SD-card state, and the main and secondary button lists. dispatchCommand runs a button
 * by its id.
 */
package com.tuya.smart.camera.whitepanel.model;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P.PLAYMODE;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import java.util.List;

/** ITYControlBoardModel: camera contract, implemented by CameraControlModel.java; members are the ones the code calls or overrides. */
public interface ITYControlBoardModel {

    String getDevId();

    ICameraP2P.PLAYMODE getPlayMode();

    boolean isRecording();

    void setPlayMode(ICameraP2P.PLAYMODE PLAYMODE);

    int getCameraMode();

    List<ControlFuncBean> getPanelFuncBeans();

    List<ControlFuncBean> getSecondaryFuncBeans();

    /**
     * CameraControlBoardView passes the id of each tapped button here, except ids ending in
     * "PlaybackPanelFunc", which it handles as a page switch.
     */
    void dispatchCommand(String action);

    boolean isSpeaking();

    int getSdcardStatus();

    void setDeviceId(String deviceId);
}
