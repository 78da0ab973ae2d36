/*
 * Declares the multi-camera grid model. It holds the MutilCamera cell list, current and previous
 * index, selection, column swap, layout switch and per-page fill and deinit. It also covers talk,
 * record, mute, snapshot, PTZ and focus on the current camera, then destroyCameras and onDestroy.
 * Several members take or return boxed Integer and Boolean rather than primitives.
 */
package com.tuya.smart.ipc.camera.multipanel.model;

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;

import java.util.List;

/** Model of the multi-camera grid: its cells (four a page), the focused camera and what the panel does with it. */
public interface IMutliPanelModel {

    List<MutilCamera> getCameras();

    String getSafeDevId(Integer index);

    String getDevIdAt(Integer index);

    int getCurrentIndex();

    int getPreviousIndex();

    MutilCamera getCurrentCamera();

    void selectCamera(Integer index);

    void swapCurrentIndexColumn();

    List<MutilCamera> switchLayout(int mode);

    void pageFill(int page);

    void deinitPageCameras(int page);

    Boolean isTalking();

    void startTalk();

    void stopTalk(boolean notify);

    Boolean isRecording();

    void startRecording(String videoPath);

    void stopRecording(boolean notify);

    Integer getMuteValue();

    /**
     * Mute is set together with an ICameraP2P play mode, so the same value can apply per mode.
     */
    void setMute(ICameraP2P.PLAYMODE playmode, Integer value);

    void toggleMute();

    void snapshot();

    Boolean isPtzSupported();

    Boolean isFocusSupported();

    void startPtz(PTZDirection direction);

    void stopPtz();

    void setFocus(CameraFocus value);

    void stopFocus();

    void destroyCameras();

    void onDestroy();
}
