/*
 * Presenter for a camera preview screen with preset points: it owns a CameraPresetPointModel built
 * on the presenter's handler, so model results come back as messages to handleMessage, which
 * updates the view. On resume an online, awake camera is played if already connected or connected
 * first; a connect result with arg1 0 shows the live UI and message 2033 starts playback. On pause
 * playback stops and the camera is disconnected. Saving a preset records its name so the later
 * save reply can be matched against it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.ipc.presetpoint.R;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;

public class CameraPresetPointPresenter2 extends BasePresenter {

    public CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel model;
    public CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view;
    public Context context;
    /**
     * Set by savePresetPoint and read when message 7201 arrives, where the reply name is compared
     * with it.
     */
    public String presetPointName;

    public CameraPresetPointPresenter2(Context context, String deviceId, CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.model = new CameraPresetPointModel(context, deviceId, mHandler);
    }

    public final void handleConnectResult(Message msg) {
        // arg1 0 shows the live UI; any other value shows the stream-failed error with a retry
        // action.
        if (msg.arg1 == 0) {
            view.showCameraLiveUI();
        } else {
            view.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
        }
    }

    public void disconnectCamera() {
        model.disconnect();
    }

    public final void awakeCamera() {
        // Shared devices may not be woken: the user gets a toast and the model is not asked to
        // change the sleep state.
        if (model.isShare()) {
            ToastUtil5.show(context, R.string.ipc_errmsg_awaken_without_permission);
            return;
        }
        view.showVideoLoading(1, R.string.ipc_status_awake);
        model.setDeviceSleep(false);
    }

    public void startConnection() {
        model.initConnection();
    }

    public final void startPlayback() {
        if (model.isConnect()) {
            view.showVideoLoading(1, R.string.ipc_status_stream);
            model.startPlay();
        } else if (!model.isSleep()) {
            view.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2033:
                startPlayback();
                break;
            case 2041:
                handleConnectResult(msg);
                break;
            case 2082:
                handleSleepState(msg);
                break;
            case 7200:
                // Only arg1 0 is acted on; the obj string is compared with the calibrating and
                // rotate PTZ dp values to pick a toast, and any other value stays silent.
                if (msg.arg1 == 0){
                    String mode = (String) msg.obj;
                    if (mode.equals(PTZDirection.CALIBRATING.getDpValue())) {
                        ToastUtil5.show(context, R.string.ipc_gambal_toast_calibrating);
                    } else if (mode.equals(PTZDirection.ROTATE.getDpValue())) {
                        ToastUtil5.show(context, R.string.ipc_gambal_toast_limit);
                    }
                }
                break;
            case 7201:
                if (msg.arg1 == 0) {
                    String name = (String) msg.obj;
                    // A reply name of "101" shows the save-failed toast; a name equal to the last
                    // saved preset shows the success toast.
                    if ("101".equals(name)) {
                        ToastUtil5.show(context, R.string.ipc_settings_preset_save_failed);
                    } else if (presetPointName.equals(name)) {
                        ToastUtil5.show(context, R.string.save_success);
                    }
                }
                break;
        }
        // Every message, handled here or not, is still passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is torn down first, then all queued handler messages are removed so none reach
        // handleMessage after destruction.
        model.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onPause() {
        // Playback stops before the model pauses and the connection is dropped; onResume
        // reconnects through startPreviewIfOnline.
        model.stopPlay();
        model.onPause();
        disconnectCamera();
    }

    public void onResume() {
        model.onResume();
        startPreviewIfOnline();
    }

    public boolean isPlaying() {
        return model.isPlaying();
    }

    public final void handleSleepState(Message msg) {
        Result result = (Result) msg.obj;
        // msg.obj must be a Result whose obj is a Boolean sleep flag; a missing result or flag is
        // ignored.
        if (result == null || result.obj == null) {
            return;
        }

        Boolean isSleep = (Boolean) result.obj;
        if (!isSleep) {
            startPreviewIfOnline();
        } else {
            view.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        }
    }

    public void deletePresetPoint(String presetPointId) {
        model.deletePresetPoint(presetPointId);
    }

    public final void connectOrStartPlay() {
        // Sleep takes priority: a sleeping camera shows the open-camera prompt, otherwise a
        // connected camera starts playing and an unconnected one starts connecting.
        if (model.isSleep()) {
            view.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        } else {
            if (model.isConnect()) {
                view.showVideoLoading(1, R.string.ipc_status_stream);
                model.startPlay();
            } else {
                view.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
                model.connect();
            }
        }
    }

    public void wakeOrPlay() {
        // Unlike connectOrStartPlay, a sleeping camera is woken here, subject to the share check
        // in awakeCamera, instead of showing the sleep prompt.
        if (model.isSleep()) {
            awakeCamera();
        } else {
            startPreviewIfOnline();
        }
    }

    public void resetModel() {
        model.resetData();
    }

    public void savePresetPoint(String name) {
        this.presetPointName = name;
        model.addPresetPoint(name);
    }

    public void startPreviewIfOnline() {
        // Offline devices get the no-device view and no connection attempt.
        if (model.inOnline()) {
            connectOrStartPlay();
        } else {
            view.noDeviceOnline();
        }
    }

    public int getLiveStatus() {
        return model.getPlayState();
    }

    public int getSdkProvider() {
        return model.getSdkProvider();
    }

    public boolean canPlayLive() {
        return model.isPreviewOn() && model.isStreamReady();
    }

    public void controlPtz(PTZDirection ptzDirection) {
        model.controlPtz(ptzDirection);
    }

    public void controlFocus(CameraFocus cameraFocus) {
        model.controlFocus(cameraFocus);
    }

    public void sendCommand(Object commands) {
        model.sendCommand(commands);
    }
}
