package com.tuya.smart.ipc.presetpoint.contract;

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;

/**
 * Contract of the preset-point preview: the camera's live picture, PTZ, and adding or deleting preset points
 * (CameraPresetPointPresenter2).
 */
public interface CameraPresetPointPreviewContract {

    interface ICameraPresetPointPreviewView {
        void showCameraLiveUI();

        /** The stream failed: a message and a retry button text. */
        void errorMonitorUI(int msgResId, int buttonResId);

        /** A loading state (1: shown) with its message. */
        void showVideoLoading(int state, int msgResId);

        /** The live picture can not be shown: a message and a button text. */
        void errorCameraLiveUI(int msgResId, int buttonResId);

        void noDeviceOnline();
    }

    interface ICameraPresetPointPreviewModel {
        void disconnect();

        boolean isShare();

        void setDeviceSleep(boolean sleep);

        void initConnection();

        boolean isConnect();

        void connect();

        void startPlay();

        void stopPlay();

        boolean isSleep();

        boolean isPlaying();

        boolean inOnline();

        void onDestroy();

        void onPause();

        void onResume();

        void deletePresetPoint(String presetPointId);

        void addPresetPoint(String name);

        void resetData();

        int getPlayState();

        int getSdkProvider();

        boolean isPreviewOn();

        boolean isStreamReady();

        void controlPtz(PTZDirection direction);

        void controlFocus(CameraFocus cameraFocus);

        void sendCommand(Object commands);
    }
}
