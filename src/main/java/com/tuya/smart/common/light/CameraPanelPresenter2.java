/*
 * Presenter for a camera live-view panel. It forwards user actions to an ITYCameraPanelModel built
 * with the presenter's mHandler. The model's results come back as Messages, which handleMessage
 * routes by what code to the handle methods that update the ICameraPanelView. To connect, onResume
 * or toggleConnection calls checkOnlineAndConnect, which calls connectCameraIfReady; that connects
 * first, and message 2033 later brings handleLiveStart, which starts play and requests or applies
 * audio state. The flags isPaused, isPortrait, isWaitingSave and isFirstResume are shared by the
 * action methods and the message handlers and decide how results are shown, while onPause and
 * onDestroy tear down in a fixed order.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.blackpanel.R;
import com.tuya.smart.camera.blackpanel.model.ITYCameraPanelModel;
import com.tuya.smart.camera.blackpanel.view.ICameraPanelView;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.utils.CheckPermissionUtils;

public class CameraPanelPresenter2 extends BasePresenter {
    public Context context;
    /**
     * Set true at construction and by onDestroy; handleFirstResume clears it, so message 2080
     * saves to the album once per presenter lifetime.
     */
    public boolean isFirstResume;
    /**
     * True between onPause and the next onResume, restoreTalkState or onTalkStopped; while true,
     * handleMuteState shows no failure toast and does not roll back the mute view.
     */
    public boolean isPaused;
    /**
     * Updated only by onConfigurationChanged; false means landscape, where
     * autoToggleScreenControls works and handleClarityResult skips the fail view.
     */
    public boolean isPortrait;
    /**
     * Set by updateSdkProvider when the provider is 3; the next onPause consumes it and skips
     * disconnecting that one time.
     */
    public boolean isSdkProviderThree;
    /**
     * Decides where message 2017 goes: true sends it to handleAddPoint, false to
     * handleScreenshotResult.
     */
    public boolean isWaitingSave;
    public ITYCameraPanelModel model;
    public ICameraPanelView view;

    public CameraPanelPresenter2(Context context, String devId, ICameraPanelView cameraPanelView) {
        super(context);
        this.isWaitingSave = false;
        this.isPortrait = true;
        this.isPaused = false;
        this.isFirstResume = true;
        this.context = context;
        this.view = cameraPanelView;
        // The model gets this presenter's mHandler, so everything it posts arrives in
        // handleMessage.
        this.model = new CameraPanel(context, this.mHandler, devId);
        // Runs the OTA check at construction only for an owned device that is online.
        initLiveHelperIfOnline();
    }

    public boolean isDeviceOnline() {
        return this.model.inOnline();
    }

    public boolean isCameraInitialized() {
        return this.model.isInitCamera();
    }

    public boolean isStreamStable() {
        int status = this.model.getStreamStatus();
        // Status 1 and -1 count as unstable and every other value as stable; for example 0 returns
        // true.
        return (status == 1 || status == -1) ? false : true;
    }

    /**
     * Despite the name, this toggles: a shared device gets a permission toast, a sleeping device
     * is woken, and an awake one has its stream, talk, play and recording stopped, is disconnected
     * and is marked asleep.
     */
    public void wakeUpCamera() {
        if (this.model.isShare()) {
            this.view.showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
        } else if (this.model.isDeviceSleep()) {
            this.view.showVideoLoading(1, R.string.ipc_status_awake);
            this.model.setDeviceSleep(false);
        } else {
            // The stream, talk, playback and recording are stopped before disconnectCamera so
            // nothing is left running on a closed link.
            this.model.stopStream();
            if (this.model.isTalking()) {
                this.model.stopTalk();
            }
            if (this.model.isPlaying()) {
                this.model.stopPlay();
            }
            if (this.model.isRecording()) {
                this.model.stopRecord();
            }
            disconnectCamera();
            this.model.setDeviceSleep(true);
        }
    }

    public void toggleConnection() {
        if (this.model.isDeviceSleep()) {
            wakeUpCamera();
        } else {
            checkOnlineAndConnect();
        }
    }

    public void checkOnlineAndConnect() {
        if (this.model.inOnline()) {
            connectCameraIfReady();
        } else {
            this.view.noDeviceOnline();
        }
    }

    /**
     * Works only in landscape while not recording; toggleScreenControls does the same without
     * these checks.
     */
    public void autoToggleScreenControls() {
        if (!this.isPortrait && !this.model.isRecording()) {
            ICameraPanelView cameraPanelView = this.view;
            cameraPanelView.screenToolBarShow(!cameraPanelView.isScreenOperatorVisible());
            if (this.model.hasFullScreenPtz()) {
                ICameraPanelView panelView = this.view;
                // Visibility is read again after screenToolBarShow, so the PTZ panel follows
                // whatever state the toolbar call left.
                panelView.screenFullPtzShow(!panelView.isScreenOperatorVisible());
            }
        }
    }

    public void checkWirelessCharge() {
        try {
            // getBatteryLevel must return an Integer, or the cast throws; a power source must
            // parse as an int. Any exception from either is swallowed and no warning is shown.
            int batteryLevel = (Integer) this.model.getBatteryLevel();
            int powerSource = Integer.parseInt(String.valueOf(this.model.getPowerSource()));
            // Warns only for a level of 1 to 20 on power source 0; for example 15 with "0" warns,
            // while 0 or 21 does not.
            if (batteryLevel > 0 && batteryLevel <= 20 && powerSource == 0) {
                this.view.showWirelessElectricity();
            }
        } catch (Exception ignored) {
        }
    }

    public void toggleScreenControls() {
        ICameraPanelView cameraPanelView = this.view;
        cameraPanelView.screenToolBarShow(!cameraPanelView.isScreenOperatorVisible());
        if (this.model.hasFullScreenPtz()) {
            ICameraPanelView panelView = this.view;
            panelView.screenFullPtzShow(!panelView.isScreenOperatorVisible());
        }
    }

    public int getSdkProvider() {
        return this.model.getSdkProvider();
    }

    public void updateSdkProvider() {
        // Recomputed on each call from the model's provider, then consumed by onPause.
        this.isSdkProviderThree = this.model.getSdkProvider() == 3;
    }

    public boolean isPtzSupported() {
        return this.model.isPtzSupported();
    }

    public void notifyLiveSuccess() {
        this.model.onLiveSuccess();
    }

    public void disconnectCamera() {
        this.model.disconnect();
    }

    public void connectCamera() {
        this.view.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        this.view.allControllerBtnEnableState(false);
        this.model.connect();
    }

    /**
     * Returns hasFullScreenPtz, the same check the screen-toggle methods use to decide whether to
     * show the PTZ panel.
     */
    public boolean isLive() {
        return this.model.hasFullScreenPtz();
    }

    public boolean isPortraitMode() {
        return this.isPortrait;
    }

    public void resumeStream() {
        // Calls toggleMute only when the model reports it is not muted, then stopStream, which
        // returns early if the model is muted at that point.
        if (!this.model.isMuted()) {
            this.model.toggleMute(getPlayMode());
        }
        stopStream();
    }

    public void applyPlayParam(Object param) {
        this.model.applyPlayParam(param);
    }

    public boolean isTalkingInMode() {
        return this.model.isTalking() && this.model.getTalkMode() == 2;
    }

    public void stopLiveStream() {
        this.model.stopLiveStream();
    }

    public void toggleTalk() {
        if (this.model.isTalking()) {
            this.model.stopTalk();
            return;
        }
        CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) this.context);
        // On API 23 and above, the runtime RECORD_AUDIO grant is checked; if it is missing, talk
        // does not start and a request with request code 11 is made instead.
        if ((Build.VERSION.SDK_INT >= 23) && !checkPermissionUtils.hasPermission("android.permission.RECORD_AUDIO")) {
            this.view.stopSingleSpeakingWithOutMute();
            PermissionHelper.requestPermission(this.context, "android.permission.RECORD_AUDIO", 11, R.string.pps_open_recording);
        } else {
            // After talk starts, the mute state is adjusted by talk mode: mode 1 toggles when
            // unmuted, and mode 2 toggles when muted.
            this.model.startTalk();
            if (this.model.getTalkMode() == 1 && !this.model.isMuted()) {
                this.model.toggleMute(getPlayMode());
            } else if (this.model.getTalkMode() == 2 && this.model.isMuted()) {
                this.model.toggleMute(getPlayMode());
            }
        }
    }

    public boolean stopTalking() {
        return this.model.canStopTalking();
    }

    /**
     * If recording, asks for confirmation and stops the recording before calling the callback;
     * otherwise the callback runs at once. A null callback is tolerated on both paths, and
     * dismissing the dialog with any other button does nothing.
     */
    public void confirmRecordSwitch(final RecordDialogConfirmCallback recordDialogConfirmCallback) {
        if (this.model.isRecording()) {
            DialogUtil.buildDialog(this.context, this.context.getString(R.string.point_out), this.context.getString(R.string.pps_video_shift_tip), this.context.getString(R.string.Confirm), this.context.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ViewTrackerAgent.onClick(dialogInterface, which);
                    // -1 is the positive button
                    if (which == -1) {
                        CameraPanelPresenter2.this.model.stopRecord();
                        RecordDialogConfirmCallback callback = recordDialogConfirmCallback;
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                }
            }).show();
        } else if (recordDialogConfirmCallback != null) {
            recordDialogConfirmCallback.onConfirm();
        }
    }

    public void sendPtzDirection(PTZDirection direction) {
        this.model.sendPtzDirection(direction);
    }

    public void stopRecord() {
        this.model.applyAudioState();
    }

    public void setMuteState(boolean mute) {
        this.model.setMute(mute);
    }

    public void toggleVideoClarity() {
        int clarity = this.model.getVideoClarity();
        // Any clarity other than 4 becomes 4, and 4 becomes 2; for example 2 becomes 4 and 3
        // becomes 4.
        this.model.setVideoClarity(clarity != 4 ? 4 : 2);
    }

    public boolean canUseTalkback() {
        // Talkback needs a provider other than 3 and a device that is not shared.
        return this.model.getSdkProvider() != 3 && isNotShared();
    }

    public final void dismissPhoto() {
        this.view.dissmissPhoto();
    }

    public final void updateTalkbackStatus(boolean enabled) {
        // The call mode is read per device id under the key "callmode", with -1 when it is absent.
        int callMode = new IpcConfigStore(this.context, getDevId()).getInt("callmode", -1);
        this.view.changeBtTalkbackStatus(enabled, callMode);
    }

    public void removeMuteMessage() {
        // Drops pending messages with code 2091, which handleMessage does not route itself.
        this.mHandler.removeMessages(2091);
    }

    public void initLiveHelperIfOnline() {
        if (this.model.isShare() || !this.model.inOnline()) {
            return;
        }
        OtaCheckHelper.checkOta(this.context, this.model.getDevId());
    }

    public void removeRestoreMessage() {
        // Cancels a dismissPhoto message scheduled by scheduleStreamRefresh, since code 2096
        // routes to dismissPhoto.
        this.mHandler.removeMessages(2096);
    }

    public void restoreTalkState() {
        this.isPaused = false;
        // In talk mode 1, an active talk is stopped only when the model is also muted; the mute is
        // then toggled whatever the mode.
        if (this.model.getTalkMode() == 1 && this.model.isMuted() && this.model.isTalking()) {
            this.model.stopTalk();
        }
        this.model.toggleMute(getPlayMode());
    }

    public void onTalkStopped() {
        this.isPaused = false;
        // Only talk mode 1 stops any remaining talk and resumes audio; other modes only clear
        // isPaused.
        if (this.model.getTalkMode() == 1) {
            if (this.model.isTalking()) {
                this.model.stopTalk();
            }
            this.model.resumeAudio();
        }
    }

    public void stopStream() {
        if (this.model.isMuted()) {
            return;
        }
        this.model.stopStream();
    }

    public ICameraP2P.PLAYMODE getPlayMode() {
        return this.model.getPlayMode();
    }

    public void takeSnapshot() {
        this.isWaitingSave = false;
        // Proceeds only when requestPermission returns true, in which case the view's snapshot
        // animation starts before the model captures the image.
        if (PermissionHelper.requestPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            String path = CameraFileNamer.getSnapshotPath(this.model.getDevId());
            this.view.startSnapshot();
            this.model.snapshot(path);
        }
    }

    public void toggleRecord() {
        // Clearing isWaitingSave first sends the resulting 2017 message to handleScreenshotResult
        // rather than handleAddPoint.
        this.isWaitingSave = false;
        if (PermissionHelper.requestPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            if (this.model.isRecording()) {
                this.model.stopRecord();
                return;
            }
            // The recording file name is the current time in milliseconds, such as
            // "1700000000000".
            this.model.startRecord(CameraFileNamer.getRecordPath(this.model.getDevId()), String.valueOf(System.currentTimeMillis()));
        }
    }

    public void saveSnapshot() {
        if (PermissionHelper.requestPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            this.model.snapshot(CameraFileNamer.getSnapshotPath(this.model.getDevId()));
        }
        // Set after the snapshot request whatever the permission result, so the next 2017 message
        // goes to handleAddPoint, which clears it again.
        this.isWaitingSave = true;
    }

    public String getDeviceName() {
        return this.model.getDeviceName();
    }

    public boolean isNotShared() {
        return !this.model.isShare();
    }

    public String getDevId() {
        return this.model.getDevId();
    }

    public void scheduleStreamRefresh(long delayMillis) {
        // Code 2096 is routed by handleMessage to dismissPhoto after the given delay.
        this.mHandler.sendEmptyMessageDelayed(2096, delayMillis);
    }

    public boolean canStartPlay() {
        return this.model.canStartPlay();
    }

    /**
     * Teardown order: the recording is stopped before the stream and talk, pending media is saved
     * to the album, then playback stops and the model pauses. Disconnecting is skipped once when
     * isSdkProviderThree is set, and the flag is cleared.
     */
    public void onPause() {
        // Set first so that mute failures caused by the teardown produce no toast.
        this.isPaused = true;
        if (this.model.isRecording()) {
            this.model.stopRecord();
        }
        stopStream();
        if (this.model.isTalking()) {
            this.model.stopTalk();
        }
        saveToAlbum();
        this.model.stopPlay();
        this.model.onPause();
        if (this.isSdkProviderThree) {
            this.isSdkProviderThree = false;
        } else {
            disconnectCamera();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        // An orientation of 1 is Configuration.ORIENTATION_PORTRAIT; landscape and undefined both
        // count as not portrait.
        boolean portrait = configuration.orientation == 1;
        this.isPortrait = portrait;
        this.view.screenViewConfigurationChanged(portrait);
    }

    public void onResume() {
        this.isPaused = false;
        // Live play mode is forced before reconnecting, so handleLiveStart acts on the next 2033
        // message.
        this.model.setPlayMode(ICameraP2P.PLAYMODE.LIVE);
        this.model.onResume();
        checkOnlineAndConnect();
        int callMode = new IpcConfigStore(this.context, getDevId()).getInt("callmode", -1);
        // The talkback button is reset to the inactive state with the stored call mode, whatever
        // its state before pausing.
        this.view.changeBtTalkbackStatus(false, callMode);
    }

    public final void updateTitleFromDevice() {
        this.view.updateTitle(getDeviceName());
    }

    public final void saveToAlbum() {
        if (PermissionHelper.requestPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE", 10, R.string.pps_open_storage)) {
            ITYCameraPanelModel panelModel = this.model;
            // The files go to the device's album path under the label "tuya_camera".
            panelModel.saveToAlbum(CameraFileNamer.getAlbumPath(panelModel.getDevId()), "tuya_camera");
        }
    }

    public final void handleClarityResult(Message message) {
        // A nonzero arg1 is a failure; on success obj must be an Integer clarity value.
        if (message.arg1 != 0) {
            if (isPortraitMode()) {
                this.view.setClarityViewFail();
            }
            this.view.showToast(R.string.fail, 1);
            return;
        }
        this.view.setClarityView(((Integer) message.obj).intValue());
    }

    public final void handleCallmode(Message message) {
        this.view.changeCallmodeView(((Integer) message.obj).intValue());
    }

    public final void handleMuteState(Message message) {
        // On success obj holds the new mute value. On failure, unless paused, the view is reset
        // from the model (1 when muted, 0 when not) and a toast is shown.
        if (message.arg1 == 0) {
            this.view.muteView(((Integer) message.obj).intValue());
        } else if (!this.isPaused) {
            this.view.muteView(this.model.isMuted() ? 1 : 0);
            this.view.showToast(R.string.fail, 1);
        }
    }

    public final void handleMuteView(Message message) {
        if (message.arg1 == 0) {
            this.view.muteView(((Integer) message.obj).intValue());
        }
    }

    public final void handleFirstResume(Message message) {
        if (this.isFirstResume) {
            this.isFirstResume = false;
            saveToAlbum();
        }
    }

    public final void handleAlertSiren(Message message) {
        Result result = (Result) message.obj;
        // A null Result or a null payload leaves the siren view unchanged; otherwise obj must be a
        // Boolean.
        if (result != null) {
            Object obj = result.obj;
            if (obj == null) {
                return;
            }
            this.view.updateAlertSirenState(((Boolean) obj).booleanValue());
        }
    }

    public final void handleWifiSignal(Message message) {
        // A null message or payload clears the signal display; message 1999 calls this with null
        // on purpose.
        if (message == null || message.obj == null) {
            this.view.updateWifiSignal(null);
            return;
        }
        Result result = (Result) message.obj;
        if (result.getObj() != null) {
            this.view.updateWifiSignal(String.valueOf(result.getObj()));
        }
    }

    public final void handleDeviceSleepResult(Message message) {
        Result result = (Result) message.obj;
        // A false payload means awake and reconnects; true shows the sleep error, cancels any
        // recording and disconnects if connected.
        if (result == null || result.obj == null) {
            return;
        }
        if (!((Boolean) result.obj).booleanValue()) {
            checkOnlineAndConnect();
            return;
        }
        this.view.stopRecordRefresh();
        this.view.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        if (this.model.isRecording()) {
            this.model.cancelRecord();
        }
        if (this.model.isConnect()) {
            disconnectCamera();
        }
    }

    public final void handleAddPoint(Message message) {
        if (message.arg1 == 0) {
            this.view.showAddPointView((String) message.obj);
        } else {
            this.view.showToast(R.string.fail, 1);
        }
        // Cleared on both success and failure, so later 2017 messages go back to
        // handleScreenshotResult.
        this.isWaitingSave = false;
    }

    public final void handleScreenshotResult(Message message) {
        if (message.arg1 == 0) {
            this.view.showPhoto((String) message.obj, this.context.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            this.view.showToast(R.string.fail, 1);
        }
    }

    public final void handleSnapshotResult(Message message) {
        // Recording refresh stops and the other controls are enabled again before success or
        // failure is shown.
        this.view.stopRecordRefresh();
        this.view.otherControllerBtnEableByRecordState(true);
        if (message.arg1 == 0) {
            String path = (String) message.obj;
            this.view.startVideoSnapshot();
            this.view.showPhoto(path, this.context.getResources().getString(R.string.ipc_video_saved_tips_android));
            return;
        }
        this.view.showToast(R.string.ipc_errmsg_record_failed, 1);
    }

    public final void startRecordUI() {
        this.view.startRecordRefresh();
        this.view.otherControllerBtnEableByRecordState(false);
    }

    public final void onRecordFailed() {
        this.view.stopRecordRefresh();
        this.view.showToast(R.string.fail, 1);
        this.view.otherControllerBtnEableByRecordState(true);
    }

    /**
     * Three cases: a sleeping device shows the sleep error; a connected device starts play unless
     * it is already playing; otherwise provider 3 first calls prepareConnect, and then
     * connectCamera starts the link.
     */
    public final void connectCameraIfReady() {
        if (this.model.isDeviceSleep()) {
            this.view.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        } else if (this.model.isConnect()) {
            if (this.model.isPlaying()) {
                return;
            }
            this.view.showVideoLoading(1, R.string.ipc_status_stream);
            this.view.allControllerBtnEnableState(false);
            this.model.startPlay();
            // Audio state -1 means none is known yet, so it is requested; otherwise stopRecord
            // applies the existing state through applyAudioState.
            if (this.model.getAudioState() == -1) {
                connectLive();
            } else {
                stopRecord();
            }
        } else {
            if (this.model.getSdkProvider() == 3) {
                this.model.prepareConnect();
            }
            connectCamera();
        }
    }

    public final void connectLive() {
        this.model.requestAudioState();
    }

    public final void handleLiveStart(Message message) {
        // Message 2033 after the device has gone to sleep only disconnects and shows the sleep
        // error.
        if (this.model.isDeviceSleep()) {
            disconnectCamera();
            this.view.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
        } else if (this.model.getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
            // When connected, clarity is synced and shown, play starts only if needStartPlay is
            // true, and audio is requested or applied as in connectCameraIfReady; a device that is
            // not connected and not asleep gets the retry error UI.
            if (this.model.isConnect()) {
                this.model.syncVideoClarity();
                this.view.setClarityView(this.model.getVideoClarity());
                this.view.showVideoLoading(1, R.string.ipc_status_stream);
                if (this.model.needStartPlay()) {
                    this.model.startPlay();
                }
                if (this.model.getAudioState() == -1) {
                    connectLive();
                    return;
                } else {
                    stopRecord();
                    return;
                }
            }
            if (this.model.isDeviceSleep()) {
                return;
            }
            this.view.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
        }
    }

    public final void handleLiveResult(Message message) {
        if (message.arg1 == 0) {
            this.view.showCameraLiveUI();
            notifyLiveSuccess();
            return;
        }
        this.view.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
    }

    public final void handleUpgradeInfo(Message message) {
        // message.obj must be a Result; only an upgrade status of 1 with a non-null bean reaches
        // the view.
        UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) ((Result) message.obj).obj;
        if (upgradeInfoBean == null || upgradeInfoBean.getUpgradeStatus() != 1) {
            return;
        }
        this.view.versionCheckSuccCallback(upgradeInfoBean.getVersion(), upgradeInfoBean);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes with no case fall through; every message is then passed to the super handler and
        // its return value is used.
        switch (message.what) {
            case 1999:
                handleWifiSignal(null);
                break;
            case 2000:
                handleWifiSignal(message);
                break;
            case 2005:
                handleAlertSiren(message);
                break;
            case 2017:
                // A pending saveSnapshot makes this result an added point rather than a plain
                // screenshot.
                if (this.isWaitingSave) {
                    handleAddPoint(message);
                    break;
                }
                handleScreenshotResult(message);
                break;
            case 2018:
                onRecordFailed();
                break;
            case 2019:
                startRecordUI();
                break;
            case 2020:
                handleSnapshotResult(message);
                break;
            case 2021:
                updateTalkbackStatus(false);
                this.view.showToast(R.string.fail, 1);
                break;
            case 2022:
                updateTalkbackStatus(true);
                break;
            case 2023:
                updateTalkbackStatus(false);
                break;
            case 2024:
                handleMuteState(message);
                break;
            case 2033:
                handleLiveStart(message);
                break;
            case 2041:
                handleLiveResult(message);
                break;
            case 2054:
                handleClarityResult(message);
                break;
            case 2070:
                updateTitleFromDevice();
                break;
            case 2080:
                handleFirstResume(message);
                break;
            case 2082:
                handleDeviceSleepResult(message);
                break;
            case 2090:
                handleMuteView(message);
                break;
            case 2094:
                handleCallmode(message);
                break;
            case 2096:
                dismissPhoto();
                break;
            case 3010:
                handleUpgradeInfo(message);
                break;
            default:
                break;
        }
        return super.handleMessage(message);
    }

    @Override
    public void onDestroy() {
        // isFirstResume is reset so a later first-resume message saves again; the null token
        // removes every pending callback and message from mHandler before the super teardown.
        this.isFirstResume = true;
        this.model.onDestroy();
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
