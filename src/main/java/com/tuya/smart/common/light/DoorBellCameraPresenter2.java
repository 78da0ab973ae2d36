/*
 * Drives a doorbell camera's live panel by wrapping the inherited p2pCamera for video, talk, mute,
 * clarity, snapshot and recording, and the inherited mqttManager for device status points. Each
 * asynchronous camera call ends by posting an integer-coded message to mHandler, where arg1 is 0
 * on success and 1 on failure. Many calls also publish a CameraNotifier report tagged with this
 * object's identity hash. Incoming CameraNotifyModel events reach onEventMainThread and are either
 * relayed as the same messages or turned into calls such as takeSnapshot, startTalk or
 * startLocalRecording. The identity hash lets the handlers skip reports this instance published
 * itself. The fields clarity, muteState and talking cache the last values the camera confirmed.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellCameraPanelModel;

/**
 * Uses p2pCamera, mqttManager, mHandler, deviceBean, mContext, sdkProvider, foreground,
 * resultSuccess and resultError without declaring them, so all of them come from
 * CameraPanelModel3.
 */
public class DoorBellCameraPresenter2 extends CameraPanelModel3 implements IDoorBellCameraPanelModel {

    /**
     * Created in the constructor, handed to PanelThemeManager there, and released in onDestroy
     * before the superclass cleans up.
     */
    public CameraConfigBusiness business;

    /**
     * Last definition the camera confirmed; 4 counts as HD. It starts at 0, so before any reply
     * isHdClarity is false and switchClarity asks for 4.
     */
    public int clarity;

    /**
     * Written only in the talk callbacks; isTalking does not read it and asks p2pCamera instead.
     */
    public boolean talking;

    /**
     * 1 means muted, as isMute shows. It starts at 0, so the first switchMute asks the camera for
     * 1.
     */
    public int muteState;

    /**
     * Advanced by tickTimer, cleared by resetTimer and rendered by getElapsedTime; nothing else
     * touches it.
     */
    public ElapsedTimer statusHelper = new ElapsedTimer();


    public DoorBellCameraPresenter2(Context context, SafeHandler handler, String devId) {
        // The superclass takes the device id before the handler, unlike this constructor's own
        // parameter order.
        super(context, devId, handler);
        business = new CameraConfigBusiness();
        PanelThemeManager.refreshPanelSettings(context, business, devId, 2, 2);
    }

    @Override
    public boolean isTalking() {
        return p2pCamera.isTalking();
    }

    @Override
    public void refreshMute() {
        // Reads the live-mode mute value synchronously and posts it as a success 2024, the same
        // message switchMute and unmute post, so receivers handle all three alike.
        muteState = p2pCamera.getMute(ICameraP2P.PLAYMODE.LIVE);
        mHandler.sendMessage(MessageFactory.create(2024, 0, muteState));
    }

    @Override
    public void startPreview() {
        // On success the 2041 message is posted here directly. The PREVIEW START report carries
        // this object's hash, so onPreviewNotify does not post 2041 a second time for it.
        p2pCamera.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageFactory.create(2041, 0));
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPresenter2.this));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageFactory.create(2041, 1));
                // A failed start is reported with the fixed code "10004" rather than errCode; the
                // handler message carries no code at all.
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(DoorBellCameraPresenter2.this));

            }
        });
    }

    @Override
    public void switchMute() {
        // Toggles from the cached state: muteState 1 requests 0, while 0 or any other value
        // requests 1.
        int mute = (muteState == 1) ? 0 : 1;
        p2pCamera.setMute(ICameraP2P.PLAYMODE.LIVE, mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The cache follows the value the camera sends back in data, not the value that
                // was requested.
                muteState = Integer.parseInt(data);
                mHandler.sendMessage(MessageFactory.create(2024, 0, muteState));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageFactory.create(2024, 1));
            }
        });
    }

    @Override
    public int getIpcType() {
        return sdkProvider;
    }

    @Override
    public int getVideoNum() {
        // Opens a fresh IpcConfigStore on each call, so the value is read from storage every time
        // and nothing is cached here.
        if (deviceBean != null) {
            // video number stored for this device, -1 if not set
            IpcConfigStore ipcConfigStore = new IpcConfigStore(mContext, deviceBean.getDevId());
            return ipcConfigStore.getInt("video_num", -1);
        }
        return -1;
    }

    @Override
    public int getCallMode() {
        if (deviceBean == null) {
            return -1;
        }

        IpcConfigStore ipcConfigStore = new IpcConfigStore(mContext, deviceBean.getDevId());
        // Returns -1 both when the key is absent and when there is no device; onTalkNotify only
        // acts when this returns 1.
        return ipcConfigStore.getInt("callmode", -1);     
    }

    @Override
    public Object getStatusValue() {
        if (mqttManager != null) {
            // When there is no manager the method returns a boxed Integer 0, not null.
            return mqttManager.getStatusValue();
        }
        return 0;
    }

    @Override
    public void stopTalk() {
        // Success and failure both clear talking, post 2023 and report a STOP result, so the panel
        // treats the talk as ended either way.
        p2pCamera.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                talking = false; // stop talking success
                mHandler.sendEmptyMessage(2023);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.STOP, talking, System.identityHashCode(DoorBellCameraPresenter2.this));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                talking = false; // stop talking fail
                mHandler.sendEmptyMessage(2023);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.STOP, talking, System.identityHashCode(DoorBellCameraPresenter2.this));

            }
        });
    }

    @Override
    public boolean isWirelessAwake() {
        if (mqttManager != null) {
            // Boolean.TRUE.equals turns a null awake value into false.
            return Boolean.TRUE.equals(mqttManager.getWirelessAwake());
        }
        return false;
    }

    @Override
    public void connect() {
        // With no device loaded nothing is attempted and no message is posted.
        if (deviceBean == null) {
            return;
        }
        p2pCamera.connect(getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageFactory.create(2033, 0));
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPresenter2.this));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // The failure path posts the SDK error code as the message argument and sends no
                // CameraNotifier report, unlike the success path.
                mHandler.sendMessage(MessageFactory.create(2033, 1, errCode));
            }
        });
    }

    @Override
    public void generateCameraView(Object cameraView) {
        p2pCamera.generateCameraView(cameraView);
    }

    @Override
    public String getDeviceName() {
        if (deviceBean != null) {
            return deviceBean.getName();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (deviceBean != null) {
            return deviceBean.getProductId();
        }
        return null;
    }

    @Override
    public void getVideoClarity() {
        p2pCamera.getVideoClarity(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The camera's reply is parsed as the new clarity, and the message then carries
                // whether that value equals 4.
                clarity = Integer.parseInt(data);
                mHandler.sendMessage(MessageFactory.create(2054, 0, isHdClarity()));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageFactory.create(2054, 1));
            }
        });
    }

    @Override
    public boolean isConnect() {
        // Reports p2pCamera.isConnecting(), so the answer comes from the SDK's connection flag.
        return p2pCamera.isConnecting();
    }

    @Override
    public boolean isRecording() {
        return p2pCamera.isRecording();
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        String message = "CameraNotifyModel " + notifyModel.toString();
        // The superclass sees every event first; the switch below adds this panel's own handling
        // on top.
        super.onEventMainThread(notifyModel);

        switch (notifyModel.getAction()) {
            case CONNECT:
                // its own connect is answered in connect(); a CONNECT event from another model is relayed
                if (notifyModel.getIdentityHash() != System.identityHashCode(this)) onConnectNotify(notifyModel);
                break;
            case PREVIEW:
                onPreviewNotify(notifyModel);
                break;
            case RECORD_OPERATION:
                onRecordNotify(notifyModel);
                break;
            case TALK_OPERATION:
                onTalkNotify(notifyModel);
                break;
            case SNAP_OPERATION:
                // A snapshot request from elsewhere is carried out here directly instead of being
                // relayed.
                takeSnapshot();
                break;
            case SESSION:
                // A session event is posted as a failed connect, with the event's error message as
                // the argument.
                mHandler.sendMessage(MessageFactory.create(2033, 1, notifyModel.getErrorMsg()));
                break;
            case WIFI_SIGNAL:
                onWifiSignalNotify(notifyModel);
                break;
            case CLOUD_VIDEO:
                // Only the VIDEO_INFO sub-action is forwarded; it posts 2052, the same message as
                // FRAME_DATA.
                if(notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.VIDEO_INFO) {
                    mHandler.sendEmptyMessage(2052);
                }
                break;
            case WIRELESS_AWAKE:
                onWirelessAwakeNotify(notifyModel);
                break;
            case FIRMWARE_UPGRADE:
                // Firmware-upgrade status is forwarded only while the inherited foreground flag is
                // set; otherwise the event is dropped.
                if (foreground) {
                    onRequestStatusNotify(notifyModel);
                }
                break;
            case FRAME_DATA:
                mHandler.sendEmptyMessage(2052);
                break;
            case ELECTRIC_MODE:
            // Both power-related actions collapse into the single empty message 2098.
            case ELECTRIC:
                mHandler.sendEmptyMessage(2098);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestDeviceStatus() {
        if (mqttManager != null) {
            mqttManager.requestDeviceStatus();
        }
    }

    public final void takeSnapshot() {
        // If there is no camera object, nothing is posted and the caller gets no failure message.
        if (null != p2pCamera) {
            final String fileName = CameraFileNamer.snapshotFileName(getDevId());
            // Captures from the live stream into a per-device file name; the result is posted as
            // 2017 with arg 0 or 1.
            p2pCamera.snapshot(fileName, mContext, ICameraP2P.PLAYMODE.LIVE, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageFactory.create(2017, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageFactory.create(2017, 1));
                }

            });
        }
    }

    @Override
    public void startTalk() {
        // Start success sets talking and posts 2022. Failure posts the different code 2021 and
        // puts errCode, as a string, into the report.
        p2pCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                talking = true; // start talking success
                mHandler.sendEmptyMessage(2022);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.START, talking, System.identityHashCode(DoorBellCameraPresenter2.this));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                talking = false; // start talking fail
                mHandler.sendEmptyMessage(2021);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.TALK_RESULT, CameraNotifyModel.SUB_ACTION.START, String.valueOf(errCode), "", System.identityHashCode(DoorBellCameraPresenter2.this));

            }
        });
    }

    @Override
    public String getElapsedTime() {
        return statusHelper.formatTime();
    }

    @Override
    public void switchClarity() {
        // Toggles between the two definitions: clarity 4 requests 2, while 2, 0 or any other value
        // requests 4.
        int definition = (clarity == 4) ? 2 : 4;
        p2pCamera.setVideoClarity(definition, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                clarity = Integer.parseInt(data);
                // isClarityHd(clarity) checks the value just parsed and gives the same answer
                // isHdClarity would give now.
                mHandler.sendMessage(MessageFactory.create(2054, 0, isClarityHd(clarity)));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageFactory.create(2054, 1));
            }
        });
    }

    @Override
    public boolean isStatusAvailable() {
        if (mqttManager != null) {
            return mqttManager.isStatusAvailable();
        }
        return false;
    }

    @Override
    public void resetTimer() {
        statusHelper.reset();
    }

    @Override
    public int getBatteryValue() {
        // String.valueOf turns a null value into "null", which fails to parse and yields 0. A
        // value of 85 yields 85, and any other unparsable value also yields 0.
        Object object = mqttManager.getBatteryValue();
        int batteryValue;
        try {
            batteryValue = Integer.parseInt(String.valueOf(object));
        }catch (Exception e){
            batteryValue = 0;
        }
        return batteryValue;
    }

    @Override
    public boolean isSettingsAvailable() {
        if (mqttManager != null) {
            return mqttManager.isSettingsAvailable();
        }
        return false;
    }

    @Override
    public void disconnect() {
        if (null != p2pCamera) {
            // Passes a null callback, so no handler message follows a disconnect.
            p2pCamera.disconnect(null);
        }
    }

    @Override
    public void stopPreview() {
        // No callback is passed, so stopping the preview posts nothing; the playback channel it
        // opened is closed separately by stopPlayback.
        p2pCamera.stopPreview(null);
    }

    @Override
    public void tickTimer() {
        statusHelper.tick();
    }

    @Override
    public void unmute() {
        // Always requests 0 and then handles the reply exactly as switchMute does.
        p2pCamera.setMute(ICameraP2P.PLAYMODE.LIVE, 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteState = Integer.parseInt(data);
                mHandler.sendMessage(MessageFactory.create(2024, 0, muteState));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageFactory.create(2024, 1));
            }
        });
    }

    public final boolean isHdClarity() {
        return clarity == 4;
    }

    /**
     * Tests the argument, not the field, so it can judge a value before or without it being
     * cached.
     */
    public final boolean isClarityHd(int clarity) {
        return clarity == 4;
    }

    @Override
    public void requestDeviceSettings() {
        if (mqttManager != null) {
            mqttManager.requestDeviceSettings();
        }
    }

    public final void onRecordNotify(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case START:
                final String fileName = CameraFileNamer.videoFileName(getDevId());
                // The start time passed on is the current epoch milliseconds, turned into a
                // string.
                startLocalRecording(fileName, String.valueOf(System.currentTimeMillis()));
                break;
            case STOP:
                stopRecord(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void stopRecord(int type) {
        p2pCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // A successful stop posts 2020 with the camera's returned data as the argument; a
                // failure posts 2020 with arg 1 and no data.
                mHandler.sendMessage(MessageFactory.create(2020, 0, data));
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(DoorBellCameraPresenter2.this));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageFactory.create(2020, 1));
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.STOP, "", "", System.identityHashCode(DoorBellCameraPresenter2.this));

            }
        });
    }

    public final void onPreviewNotify(CameraNotifyModel notifyModel) {
        // Only START sub-actions are handled; status 1 is treated as success and status 2 as
        // failure, matching startPreview's own messages.
        if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (notifyModel.getStatus()) {
                case 1:
                    // its own start already posted 2041 in startPreview(); only another model's start is relayed
                    if (notifyModel.getIdentityHash() != System.identityHashCode(this)) mHandler.sendMessage(MessageFactory.create(2041, 0));
                    // connectPlayback runs on every successful start, including this instance's
                    // own, since it sits outside the hash check.
                    p2pCamera.connectPlayback();
                    break;
                case 2:
                    // Another model's failed start is relayed with its error message; this
                    // instance's own failure was already posted by startPreview.
                    if (notifyModel.getIdentityHash() != System.identityHashCode(this)) mHandler.sendMessage(MessageFactory.create(2041, 1, notifyModel.getErrorMsg()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isMute() {
        return muteState == 1;
    }

    public final void onWirelessAwakeNotify(CameraNotifyModel notifyModel) {
        if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (notifyModel.getStatus()) {
                case 1:
                    // On success the value sent is read from mqttManager at this moment, not taken
                    // from the event.
                    resultSuccess(2050, mqttManager.getWirelessAwake());
                    break;
                case 2:
                    // Failure forwards both the event's code and its message, under the separate
                    // code 2051.
                    resultError(2051, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                    break;
            }
        }
    }

    public final void onTalkNotify(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case START:
                // startTalk only starts the asynchronous request, so the mute check below uses the
                // cached muteState and not the talk result.
                startTalk();
                // In call mode 1, an unmuted panel is toggled: with muteState 0, switchMute
                // requests 1, so live audio is muted while talking.
                if (getCallMode() == 1 && !isMute()) {
                    switchMute();
                }
                break;
            case STOP:
                // A STOP event leads to stopTalk, which clears talking whether or not the camera
                // succeeds.
                stopTalk();
                break;
            default:
                break;
        }
    }

    public final void onWifiSignalNotify(CameraNotifyModel notifyModel) {
        switch (notifyModel.getStatus()) {
            case 1:
                // The event's data is passed on as a string under 2000; a failure goes out under
                // 1999 with code and message.
                resultSuccess(2000, String.valueOf(notifyModel.getData()));
                break;
            case 2:
                resultError(1999, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                break;
            default:
                break;
        }
    }

    public final void onRequestStatusNotify(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case REQUEST_STATUS:
                // Only REQUEST_STATUS is forwarded, passing the event's data as it is under 3010.
                resultSuccess(3010, notifyModel.getData());
                break;
            default:
                break;
        }
    }

    public final void onConnectNotify(CameraNotifyModel notifyModel) {
        // Posts the same messages connect() posts, so a connect by another model looks like one
        // made here.
        switch (notifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageFactory.create(2033, 0));
                break;
            case 2:
                mHandler.sendMessage(MessageFactory.create(2033, 1, notifyModel.getErrorMsg()));
                break;
            default:
                break;
        }
    }

    public final void startLocalRecording(final String fileName, final String startTime) {
        // Success posts the empty message 2019 and failure 2018, and each reports a RECORD_RESULT
        // START tagged with this object's hash.
        p2pCamera.startRecordLocalMp4(fileName, mContext, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendEmptyMessage(2019);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(DoorBellCameraPresenter2.this));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2018);
                CameraNotifier.report(getDevId(), CameraNotifyModel.ACTION.RECORD_RESULT, CameraNotifyModel.SUB_ACTION.START, "", "", System.identityHashCode(DoorBellCameraPresenter2.this));

            }
        });
    }


    /** The camera's SD-card status (its sd_status point); -1 when it reports none. */
    @Override
    public int getStorageStatus() {
        return intValue(mqttManager.getSdCardStatus(), -1);
    }

    /** Stops the playback channel that a started preview opens. */
    @Override
    public void stopPlayback() {
        p2pCamera.stopPlayBack(null);
    }

    /** The camera's power source (its wireless_powermode point, 1: plugged in); 0 when it reports none. */
    @Override
    public int getBatteryType() {
        return intValue(mqttManager.getElectricMode(), 0);
    }

    /** A low-power camera reports its wireless_awake point, so it can be woken. */
    @Override
    public boolean supportsWakeUp() {
        return mqttManager.getWirelessAwake() != null;
    }

    /** Wakes the low-power camera; it reports WIRELESS_AWAKE once it is up. */
    @Override
    public void wakeUp() {
        mqttManager.wakeUp();
    }

    @Override
    public boolean supportsElectric() {
        return mqttManager.isElectricSupported();
    }

    /**
     * Parses the value's string form: an Integer 3 gives 3, while null ("null") or non-numeric
     * text gives the fallback. Only NumberFormatException is caught.
     */
    private static int intValue(Object value, int fallback) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
