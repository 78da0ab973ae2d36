package com.tuya.smart.ipc.camera.multipanel.bean;

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.common.light.MqttCameraDeviceManager;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * One cell of the multi-camera grid: the camera (none for an empty cell), its place, whether it is the focused cell,
 * recording, its mute value, and its P2P session and device manager, made when first used. PTZ and focus go to the
 * camera's device manager. Cells sort by their display order.
 */
public class MutilCamera implements Comparable<MutilCamera> {

    private DeviceBean deviceBean;
    private int channelId;
    private int desplayOrder;
    private boolean focused;
    private boolean recording;
    private int muteValue = 1;
    private boolean preview = true;
    private ITuyaSmartCameraP2P cameraP2P;
    private MqttCameraDeviceManager manager;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getDevId() {
        return deviceBean != null ? deviceBean.getDevId() : null;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getDesplayOrder() {
        return desplayOrder;
    }

    public void setDesplayOrder(int desplayOrder) {
        this.desplayOrder = desplayOrder;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public int getMuteValue() {
        return muteValue;
    }

    public void setMuteValue(int muteValue) {
        this.muteValue = muteValue;
    }

    /** Whether the cell shows live video (the preview tab) rather than playback. */
    public boolean isPreview() {
        return preview;
    }

    /** The camera's P2P session; an empty cell has none. */
    public ITuyaSmartCameraP2P getCameraP2P() {
        if (cameraP2P == null && deviceBean != null) {
            cameraP2P = TuyaSmartCameraP2PFactory.createCameraP2P(
                    CameraConstant.getsdkProvider(deviceBean.getSkills()), deviceBean.getDevId());
        }
        return cameraP2P;
    }

    private MqttCameraDeviceManager manager() {
        if (manager == null && deviceBean != null) {
            manager = new MqttCameraDeviceManager(deviceBean.getDevId(), this);
            manager.connect();
        }
        return manager;
    }

    public boolean isSupportPTZ() {
        return manager() != null && manager.isSupportPtz();
    }

    /** The camera has the focus (zoom_control) data point. */
    public boolean isSupportFocus() {
        return deviceBean != null && deviceBean.getDpCodes() != null && deviceBean.getDpCodes().containsKey("zoom_control");
    }

    public void startPtz(PTZDirection direction) {
        if (manager() != null) {
            manager.startPtz(direction);
        }
    }

    public void stopPtz() {
        if (manager() != null) {
            manager.stopPtz();
        }
    }

    public void setFocus(CameraFocus focus) {
        if (manager() != null) {
            manager.setCameraFocus(focus);
        }
    }

    /** Ends a focus move: the PTZ stop command ends the lens's move too. */
    public void stopFocus() {
        stopPtz();
    }

    /** Leaves the cell's operations: talk, recording and PTZ stop. */
    public void resetOperation() {
        if (cameraP2P != null) {
            if (cameraP2P.isTalking()) {
                cameraP2P.stopAudioTalk(null);
            }
            if (cameraP2P.isRecording()) {
                cameraP2P.stopRecordLocalMp4(null);
            }
        }
        if (manager != null) {
            manager.stopPtz();
        }
        recording = false;
    }

    /** Leaves the page: the preview stops. */
    public void deinit() {
        if (cameraP2P != null) {
            cameraP2P.stopPreview(null);
        }
    }

    /** Ends the P2P session and the device manager. */
    public void destroyCamera() {
        if (cameraP2P != null) {
            cameraP2P.stopPreview(null);
            cameraP2P.destroyP2P();
            cameraP2P = null;
        }
        if (manager != null) {
            manager.onDestroy();
            manager = null;
        }
    }

    @Override
    public int compareTo(MutilCamera other) {
        return Integer.compare(desplayOrder, other.desplayOrder);
    }
}
