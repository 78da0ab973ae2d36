/*
 * Drives one camera's live panel by wrapping the p2pCamera and mqttManager objects inherited from
 * CameraPanelModel3, turning their asynchronous results into numbered messages on mHandler, and
 * keeping the flags (connecting, playing, talking, recording, mute, clarity) that the query
 * methods read back. The expected order is prepareConnect, then connect, then startPlay once
 * connected; startPlay streams at the current clarity, which readVideoClarity and setVideoClarity
 * keep in step with the per-device IpcConfigStore. Connect and preview results are also reported
 * through CameraNotifier, tagged with this object's identity hash. onEventMainThread drops alert,
 * Wi-Fi and PTZ events whose hash differs from that tag. Every call on p2pCamera is skipped
 * silently when it is null.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.blackpanel.model.ITYCameraPanelModel;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraPanel extends CameraPanelModel3 implements ITYCameraPanelModel, CameraNotifyEvent {

    /**
     * Starts as LIVE; readMute, unmute and takeSnapshot use it, while muteLive and applyStoredMute
     * always target LIVE and switchMute uses its own argument.
     */
    public ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.LIVE;
    public boolean recording;
    public boolean talking;
    public boolean playing;
    public boolean connecting;
    /**
     * Stays -1 until readMute or a successful setMute callback stores the camera's value; isMuteOn
     * counts -1 as muted because only 0 means sound on.
     */
    public int mute = -1;
    /**
     * Default preview clarity handed to startPreview; readVideoClarity replaces it with the stored
     * value and uses this default only when the store has none.
     */
    public int clarity = 4;
    /**
     * Handed to PanelThemeManager in the constructor and destroyed and nulled in onDestroy.
     */
    public CameraConfigBusiness business = new CameraConfigBusiness();
    public IpcConfigStore config;

    public CameraPanel(Context context, SafeHandler mHandler, String devId) {
        super(context, devId, mHandler);
        // Runs after super so getDevId and the handler are ready; config is created only
        // afterwards, so no config read may happen in this call.
        PanelThemeManager.refreshPanelSettings(context, business, devId, 2, 1);
        this.config = new IpcConfigStore(context, devId);
    }

    @Override
    public void connect() {
        // The connecting flag stops a second connect while one is in flight; both callbacks clear
        // it, so a retry is possible after either result.
        if (p2pCamera != null && !connecting) {
            connecting = true;
            p2pCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Posts 2033 with 0 on success; the failure path posts 2033 with 1 and the
                    // error code.
                    mHandler.sendMessage(MessageFactory.create(2033, 0));
                    CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPanel.this));
                    connecting = false;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageFactory.create(2033, 1, errCode));
                    CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, String.valueOf(errCode), "", System.identityHashCode(CameraPanel.this));
                    connecting = false;
                }
            });
        }
    }

    @Override
    public void disconnect() {
        if (p2pCamera != null) {
            // A null callback means the outcome of the disconnect is never observed here.
            p2pCamera.disconnect(null);
        }
        // Cleared even when p2pCamera is null, so connect can be called again after any disconnect.
        connecting = false;
    }

    @Override
    public boolean isConnect() {
        // True only when a camera object exists and it reports isConnecting.
        return p2pCamera != null && p2pCamera.isConnecting();
    }

    @Override
    public void startPlay() {
        if (p2pCamera != null) {
            // Uses the clarity field, so calling readVideoClarity first makes the stored choice
            // take effect; for example, with a stored 2 and a default of 4, preview starts at 2.
            p2pCamera.startPreview(clarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    playing = true;
                    mHandler.sendMessage(MessageFactory.create(2041, 0));
                    CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPanel.this));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    playing = false;
                    // a lost session or a mismatched request needs a fresh connection
                    if (sessionId == -1 || errCode == -20002) {
                        disconnect();
                    }
                    mHandler.sendMessage(MessageFactory.create(2041, 1));
                    // Reports the fixed code "10004" whatever errCode was; the real code is used
                    // only to decide on the disconnect above.
                    CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(CameraPanel.this));
                }
            });
        }
    }

    @Override
    public void stopPreview() {
        if (p2pCamera != null) {
            // Cleared before the camera answers and regardless of the result, since both callbacks
            // are empty.
            playing = false;
            p2pCamera.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
        }
    }

    @Override
    public void stopAudioTalk() {
        if (p2pCamera != null) {
            p2pCamera.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Success and failure both clear talking and post 2023, so the UI sees the
                    // same end state either way.
                    talking = false;
                    mHandler.sendEmptyMessage(2023);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    talking = false;
                    mHandler.sendEmptyMessage(2023);

                }
            });
        }
    }


    /** -1: no session, 1: connected without a picture, 0: the live picture plays. */
    @Override
    public int getStreamStatus() {
        if (!isConnect()) {
            return -1;
        }
        return playing ? 0 : 1;
    }

    @Override
    public boolean canStartPlay() {
        // True only with a live connection and no preview running, which stops startPlay from
        // being called twice.
        return isConnect() && !playing;
    }

    /** A camera behind a mesh gateway (SDK provider 3) has the gateway's channel connected first. */
    @Override
    public void prepareConnect() {
        if (meshManager != null) {
            meshManager.connect();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void startAudioTalk() {
        if (p2pCamera != null) {
            p2pCamera.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Success posts 2022 and failure posts 2021; talking is true only after a
                    // confirmed start.
                    talking = true;
                    mHandler.sendEmptyMessage(2022);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    talking = false;
                    mHandler.sendEmptyMessage(2021);
                }
            });
        }
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public int getMute() {
        return mute;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void muteLive() {
        if (p2pCamera != null) {
            // Forces mute state 1 on LIVE and leaves the mute field unchanged, so applyStoredMute can
            // later reapply the stored value.
            p2pCamera.setMute(ICameraP2P.PLAYMODE.LIVE, 1, null);
        }
    }

    @Override
    public void applyStoredMute() {
        if (p2pCamera != null) {
            p2pCamera.setMute(ICameraP2P.PLAYMODE.LIVE, mute, null);
        }
    }

    @Override
    public boolean isMuteOn() {
        // For example, mute -1 (never read) gives true, 1 gives true and 0 gives false.
        return mute != 0;
    }

    @Override
    public void reportCallMode() {
        // Sends the stored call mode, or -1 when there is no config or no "callmode" key.
        mHandler.sendMessage(MessageFactory.create(2094, 0, getCallMode()));
    }

    @Override
    public void readMute() {
        if (p2pCamera != null) {
            // Reads the state for the current playMode, not always LIVE, and posts it as 2090 even
            // when the value is -1.
            mute = p2pCamera.getMute(playMode);
            mHandler.sendMessage(MessageFactory.create(2090, 0, mute));
        }
    }

    @Override
    public void unmute() {
        if (p2pCamera != null) {
            p2pCamera.setMute(playMode, 0, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // The callback's data must be a decimal integer, as parseInt requires; the
                    // camera's reply, not the requested 0, becomes the stored state.
                    mute = Integer.parseInt(data);
                    mHandler.sendMessage(MessageFactory.create(2024, 0, mute));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageFactory.create(2024, 1));
                }
            });
        }
    }

    @Override
    public void setSleepMode(boolean isOpen) {
        mqttManager.qddqppb(isOpen);
    }

    @Override
    public boolean supportsPtz() {
        return mqttManager != null && mqttManager.isSupportPtz();
    }

    @Override
    public boolean supportsFullScreenPtz() {
        return mqttManager.bpqqdpq();
    }

    @Override
    public void bppdpdq(boolean isOpen) {
        mqttManager.bqqppqq(isOpen);
    }

    @Override
    public void stopPtz() {
        mqttManager.stopPtz();
    }

    @Override
    public void movePtz(PTZDirection direction) {
        mqttManager.startPtz(direction);
    }

    @Override
    public void switchMute(ICameraP2P.PLAYMODE playmode) {
        // toggle: muted (1) becomes 0, anything else becomes 1
        int state = mute == 1 ? 0 : 1;


        if (p2pCamera != null) {
            p2pCamera.setMute(playmode, state, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Mute changes only on success; a failure leaves the old value and posts 2024
                    // with 1, so a later toggle retries the same direction.
                    mute = Integer.parseInt(data);
                    mHandler.sendMessage(MessageFactory.create(2024, 0, mute));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    mHandler.sendMessage(MessageFactory.create(2024, 1));
                }
            });
        }
    }

    @Override
    public void setCurrentPlayMode(ICameraP2P.PLAYMODE playMode) {
        this.playMode = playMode;
    }

    @Override
    public void generateCameraView(Object surface) {
        if (p2pCamera != null) {
            p2pCamera.generateCameraView(surface);
        }
    }

    @Override
    public void takeSnapshot(final String fileName) {
        if (p2pCamera != null) {
            p2pCamera.snapshot(fileName, mContext, playMode, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // On success the callback's data string travels with 2017; a failure posts
                    // 2017 with 1 and no data.
                    mHandler.sendMessage(MessageFactory.create(2017, 0, data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageFactory.create(2017, 1));
                }
            });
        }
    }

    @Override
    public void snapshotSilently(String folder, String filename) {
        if (p2pCamera != null) {
            // No callback is passed, so no handler message and no flag change follow this
            // snapshot.
            p2pCamera.snapshotSilence(folder, filename);
        }
    }

    @Override
    public void startRecordLocalMp4(String folder, String filename) {
        if (p2pCamera != null) {
            p2pCamera.startRecordLocalMp4(folder, filename, mContext, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // recording becomes true only on a confirmed start (2019); a failure clears it
                    // and posts 2018.
                    recording = true;
                    mHandler.sendEmptyMessage(2019);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    recording = false;
                    mHandler.sendEmptyMessage(2018);
                }
            });
        }
    }

    @Override
    public void stopRecordSilently() {
        if (p2pCamera != null) {
            // Clears recording on either result but posts nothing, unlike stopRecordLocalMp4,
            // which reports 2020.
            p2pCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    recording = false;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    recording = false;
                }
            });
        }
    }

    @Override
    public void stopRecordLocalMp4() {
        if (p2pCamera != null) {
            p2pCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    recording = false;
                    // The callback's data goes out with 2020 on success; the failure path posts
                    // 2020 with 1 and no data.
                    mHandler.sendMessage(MessageFactory.create(2020, 0, data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    recording = false;
                    mHandler.sendMessage(MessageFactory.create(2020, 1));
                }
            });
        }
    }


    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public int readVideoClarity() {
        if (config != null) {
            // The current field serves as the default and the result is written back, so a missing
            // key keeps the field as it is (4 unless changed).
            clarity = config.getInt("camera_video_clarity", clarity);
        }
        return clarity;
    }

    @Override
    public void setVideoClarity(int clarity) {
        if (p2pCamera != null) {
            p2pCamera.setVideoClarity(clarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Takes the clarity confirmed in data rather than the argument. It is stored
                    // under the same key readVideoClarity reads.
                    CameraPanel.this.clarity = Integer.parseInt(data);
                    if (config != null) {
                        config.putInt("camera_video_clarity", CameraPanel.this.clarity);
                    } else if (getDevId() != null) {
                        // Without a config, a fresh store for this device is built just for this
                        // write, so the value still persists for later reads.
                        new IpcConfigStore(mContext, getDevId()).putInt("camera_video_clarity", CameraPanel.this.clarity);
                    }
                    // Posts 2054 with the confirmed clarity; a failure posts 2054 with 1 and
                    // leaves the field and store unchanged.
                    mHandler.sendMessage(MessageFactory.create(2054, 0, CameraPanel.this.clarity));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageFactory.create(2054, 1));

                }
            });
        }
    }

    @Override
    public ICameraP2P.PLAYMODE getCurrentPlayMode() {
        return playMode;
    }

    @Override
    public int getVideoNum() {
        if (config != null) {
            // Returns -1 when there is no config or the key is absent. getCallMode follows the same
            // rule for "callmode".
            return config.getInt("video_num", -1);
        }
        return -1;
    }

    @Override
    public int getCallMode() {
        if (config != null) {
            return config.getInt("callmode", -1);
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        // The superclass is torn down first; the null check on business makes a second onDestroy
        // skip this part.
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
            business = null;
        }
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }


    @Override
    public String getDeviceName() {
        // Reads the name from the deviceBean held by the superclass.
        return deviceBean.getName();
    }

    @Override
    public void pdbbqdp() {
        mqttManager.pdbbqdp();
    }

    @Override
    public void qpbdppq() {
        mqttManager.qpbdppq();
    }

    @Override
    public Object readBatteryLevel() {
        if (mqttManager != null && mqttManager.qpppqdb()) {
            return mqttManager.bbdqqbd();
        } else {
            // Gives null when the value is unavailable, whereas readPowerSource gives 0 in the same case.
            return null;
        }
    }

    @Override
    public Object readPowerSource() {
        if (mqttManager != null && mqttManager.pqdppqd()) {
            return mqttManager.ddqdbbd();
        } else {
            // Gives a boxed Integer 0 as the fallback.
            return 0;
        }
    }

    @Override
    public boolean isSleeping() {
        return mqttManager.dbddpbp();
    }

    @Override
    public boolean ppdpppq() {
        return mqttManager.ppdpppq();
    }

    @Override
    public boolean qpppdqb() {
        return mqttManager.qpppdqb();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The superclass handles the event first; actions not listed below get no extra handling
        // here.
        super.onEventMainThread(model);
        switch (model.getAction()) {

            case ALERT_SIREN:
                onAlertSirenEvent(model);
                break;
            case WIFI_SIGNAL:
                onWifiSignalEvent(model);
                break;
            case PTZ:
                onPtzEvent(model);
                break;
            case SESSION:
                // A SESSION event acts on every panel, with no identity-hash check, and ends any
                // recording and talk before marking the preview stopped.
                if (recording) {
                    // Uses the stop variant that reports 2020 to the handler, unlike the silent
                    // stopRecordSilently.
                    stopRecordLocalMp4();
                }
                if (talking) {
                    stopAudioTalk();
                }
                playing = false;
                break;

            case SLEEP:
                // Sleep and firmware events are handled only while the panel is in the foreground.
                if (foreground) {
                    onSleepEvent(model);
                }
                break;
            case FIRMWARE_UPGRADE:
                if (foreground) {
                    onFirmwareUpgradeEvent(model);
                }
                break;


        }
    }


    public final void onFirmwareUpgradeEvent(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            // Only REQUEST_STATUS is forwarded, as 3010 with the event data; other sub-actions are
            // ignored.
            case REQUEST_STATUS:
                resultSuccess(3010, model.getData());
                break;

            default:
                break;
        }
    }


    public final void onAlertSirenEvent(CameraNotifyModel model) {
        // Events tagged with another panel's identity hash are dropped, so each panel reacts only
        // to the requests it made.
        if (model.getIdentityHash() != System.identityHashCode(this)) {
            return;
        }
        // Any status other than 1 is reported as an error under the same code, 2005.
        if (model.getStatus() == 1) {
            resultSuccess(2005, model.getData());
        } else {
            resultError(2005, model.getErrorCode(), model.getErrorMsg());
        }
    }

    public final void onWifiSignalEvent(CameraNotifyModel model) {
        if (model.getIdentityHash() != System.identityHashCode(this)) {
            return;
        }
        // Status 1 posts the data as a string under 2000, status 2 posts an error under 1999, and
        // any other status is ignored.
        switch (model.getStatus()) {
            case 1:
                resultSuccess(2000, String.valueOf(model.getData()));
                break;
            case 2:
                resultError(1999, model.getErrorCode(), model.getErrorMsg());
                break;

        }
    }


    public final void onPtzEvent(CameraNotifyModel model) {
        if (model.getIdentityHash() != System.identityHashCode(this)) {
            return;
        }
        // Status 1 sends the data with arg 0 and status 2 sends the error message with arg 1, both
        // under 7200; other statuses send nothing.
        switch (model.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageFactory.create(7200, 0, model.getData()));
                break;
            case 2:
                mHandler.sendMessage(MessageFactory.create(7200, 1, model.getErrorMsg()));
                break;

        }
    }

    /**
     * Unlike the alert, Wi-Fi and PTZ handlers, this one does not filter by identity hash, so
     * every foreground panel acts on it.
     */
    public final void onSleepEvent(CameraNotifyModel model) {

        switch (model.getStatus()) {
            case 1:
                // Sends the value read from mqttManager rather than the event's own data.
                resultSuccess(2082, mqttManager.dbddpbp());
                break;
            case 2:
                resultError(2082, model.getErrorCode(), model.getErrorMsg());

                break;


        }
    }
}
