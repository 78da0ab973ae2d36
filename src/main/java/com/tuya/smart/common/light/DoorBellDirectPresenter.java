/*
 * Drives a doorbell camera panel. It dispatches Message codes in handleMessage to handlers that
 * update the view and call into the model, which is built with this presenter's mHandler. Three
 * fields hold the shared state: inCall, remoteDevId and slideUnlockShown. The unlock and slide
 * handlers do nothing until a call has been accepted. Accepting a call sends an MQTT "accept"
 * event and starts a heartbeat that repeats every 10 s until stopRemoteSession or onDestroy
 * removes it. onResume connects or starts playback, onPause stops talk, recording and playback,
 * and endSession and onDestroy release the media and the model.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.ipccamerasdk.utils.MqttServiceUtils;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.Mqtt308ParamsBean;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellDirectCameraPanelModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.component.media.PlayMediaEnum;

/**
 * 直连可视门铃，Presenter
 */
public class DoorBellDirectPresenter extends BasePresenter {

    public Context context;
    public String devId;
    public String remoteDevId;
    public IDoorBellDirectCameraPanelModel model;
    public IDoorBellDirectCameraView view;
    /**
     * Set true on every accepted call and cleared only by endSession. It decides whether accept
     * and heartbeat are sent, whether talk starts, whether the door lock shows, and whether the
     * unlock handlers act.
     */
    public boolean inCall;
    /**
     * onDestroy sets this to null, so startHeartbeat and stopRemoteSession must not be called
     * after onDestroy.
     */
    public Handler heartbeatHandler = new Handler();
    /**
     * Stops showSlideUnlockView from being called again on each positive progress message. It is
     * reset when progress returns to zero, and when an unlock is started or cancelled.
     */
    public boolean slideUnlockShown = false;

    public DoorBellDirectPresenter(Context context, String devId, IDoorBellDirectCameraView view) {
        super(context);
        this.context = context;
        this.devId = devId;
        this.view = view;
        this.model = new DoorBellDirectModel(context, devId, this.mHandler);
    }

    /**
     * Wraps the event in a params bean of type "ac_doorbell" carrying this devId, serializes it to
     * JSON with fastjson, and sends it through sendMQTT308Message to the same devId. The callers
     * pass "accept", "heartbeat" and "stop".
     */
    public final void sendMqttEvent(String event) {
        Mqtt308ParamsBean mqtt308ParamsBean = new Mqtt308ParamsBean();
        mqtt308ParamsBean.setType("ac_doorbell");
        Mqtt308ParamsBean.EventBean eventBean = new Mqtt308ParamsBean.EventBean();
        eventBean.setDevId(this.devId);
        eventBean.setEvent(event);
        mqtt308ParamsBean.setData(eventBean);
        String json = JSON.toJSONString(mqtt308ParamsBean);
        MqttServiceUtils.sendMQTT308Message(this.devId, json);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each listed code goes to exactly one handler. Unlisted codes are ignored here, and every
        // message, listed or not, is still passed on to the superclass.
        switch (message.what) {
            case 2021:
                handleCallState(false);
                break;
            case 2022:
                handleCallState(true);
                break;
            case 2024:
                handleSpeakerOpera(message);
                break;
            case 2033:
                handleConnectResult(message);
                break;
            case 3001:
                handleCameraPlay(message);
                break;
            case 4103:
                handleDevIdUpdate(message);
                break;
            case 4110:
                handleSlideProgress(message);
                break;
            case 4111:
                handleUnlockSuccess(message);
                break;
            case 4112:
                handleUnlockResult(message);
                break;
            case 4113:
                handleParsedUnlock(message);
                break;
            case 4104:
                handleRemoteUnlock(message);
                break;
        }
        return super.handleMessage(message);
    }

    /**
     * On failure it only shows a toast and leaves inCall unchanged. On success it always toggles
     * the speaker and sets inCall. In both cases the view's speak UI is shown or hidden to match.
     */
    public final void handleCallState(boolean accepted) {
        if (accepted) {
            // The check makes a repeated acceptance skip the "accept" event and a second heartbeat
            // loop, which would otherwise double the 10 s heartbeats.
            if (!isInCall()) {
                sendMqttEvent("accept");
                startHeartbeat();
            }
            this.model.toggleSpeaker();
            this.inCall = true;
        } else {
            ToastUtil.showToast(this.context, R.string.ipc_video_call_intercom_failed);
        }
        this.view.showSpeakView(accepted);
    }

    public boolean isInCall() {
        return this.inCall;
    }

    public final void handleConnectResult(Message message) {
        // A nonzero arg1 is ignored. Even on arg1 0, playback starts only if the model reports
        // that it is connected.
        if (message.arg1 == 0) {
            if (this.model.isConnect()) {
                this.view.showCameraInfoConnect(this.context.getString(R.string.ipc_status_stream));
                this.model.startPlay();
                // Talkback resumes only when a call had already been accepted before the stream
                // came up.
                if (isInCall()) {
                    startTalk();
                }
            } else {
                this.view.showCameraInfoFailed();
            }
        }
    }

    public final void handleDevIdUpdate(Message message) {
        // Only arg1 10001 is handled, and then obj must be a String. The door lock appears only if
        // the call is already active.
        if (message.arg1 == 10001) {
            this.remoteDevId = (String) message.obj;
            showDoorLockIfAvailable();
        }
    }

    public final void showDoorLockIfAvailable() {
        if (hasRemoteDevice() && isInCall()) {
            this.view.showDoorLock();
        }
    }

    /**
     * When arg1 is 0, obj must be an Integer. For example, progress 35 shows the slide view once,
     * a following 40 changes nothing, and 0 switches back to the accept-open view and resets the
     * flag.
     */
    public final void handleSlideProgress(Message message) {
        if (!isInCall()) {
            return;
        }
        if (message.arg1 == 0) {
            if (((Integer) message.obj).intValue() > 0) {
                if (!this.slideUnlockShown) {
                    this.view.showSlideUnlockView();
                    this.slideUnlockShown = true;
                }
            } else {
                this.view.showAcceptOpenView();
                this.slideUnlockShown = false;
            }
        }
    }

    public void onResume() {
        this.model.onResume();
        connectIfOnline();
    }

    /**
     * Offline does nothing. Online and connected starts playback at once, with the same steps as
     * handleConnectResult. Otherwise startConnecting shows a connecting status and asks the model
     * to connect.
     */
    public void connectIfOnline() {
        if (this.model.inOnline()) {
            if (this.model.isConnect()) {
                this.view.showCameraInfoConnect(this.context.getString(R.string.ipc_status_stream));
                this.model.startPlay();
                if (isInCall()) {
                    startTalk();
                }
            } else {
                startConnecting();
            }
        }
    }

    /**
     * The first heartbeat goes out immediately, and the runnable then reposts itself every 10000
     * ms. Only removing the handler's callbacks, in stopRemoteSession or onDestroy, ends the loop.
     */
    public final void startHeartbeat() {
        this.heartbeatHandler.post(new Runnable() {
            @Override
            public void run() {
                DoorBellDirectPresenter.this.sendMqttEvent("heartbeat");
                DoorBellDirectPresenter.this.heartbeatHandler.postDelayed(this, 10000);
            }
        });
    }

    /**
     * Talk, recording and playback are stopped before the model's own onPause is called.
     */
    public void onPause() {
        if (this.model.isTalking()) {
            this.model.stopTalk();
        }
        this.model.stopRecord();
        if (this.model.isPlaying()) {
            this.model.stopPlay();
        }
        this.model.onPause();
    }

    public final void handleCameraPlay(Message message) {
        if (message.arg1 == 0) {
            this.view.showCameraPlayView(isInCall());
        } else {
            this.view.showCameraInfoFailed();
        }
    }

    public final void startConnecting() {
        this.view.showCameraInfoConnect(this.context.getString(R.string.ipc_errmsg_stream_connect));
        this.model.connect();
    }

    /**
     * Pending messages and heartbeat callbacks are removed before model.onDestroy, so no queued
     * handler or heartbeat runs after the model is destroyed.
     */
    @Override
    public void onDestroy() {
        releaseMediaResources();
        this.mHandler.removeCallbacksAndMessages((Object) null);
        Handler handler = this.heartbeatHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
            this.heartbeatHandler = null;
        }
        this.model.onDestroy();
        super.onDestroy();
    }

    public final void handleSpeakerOpera(Message message) {
        this.view.showSpeakerOpera(message.arg1 == 0);
    }

    public void releaseMediaResources() {
        DoorBellLauncher.release(this.context);
    }

    /**
     * Any exception from launching is caught and ignored, so a failed launch leaves the panel as
     * it was.
     */
    public void openDoorbell() {
        try {
            DoorBellLauncher.launch(this.context, true, true, PlayMediaEnum.DOORBELL);
        } catch (Exception unused) {
        }
    }

    public void stopTalkback() {
        // A pending unlock is cancelled only when the model supports unlocking. The slide flag is
        // reset either way.
        if (!this.model.isUnlockUnsupported()) {
            this.model.cancelUnlock();
        }
        this.slideUnlockShown = false;
    }

    public void stopRemoteSession() {
        // "stop" is sent only while the device is still in the SDK's data cache. The heartbeat is
        // stopped regardless.
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(this.devId) != null) {
            sendMqttEvent("stop");
        }
        this.heartbeatHandler.removeCallbacksAndMessages((Object) null);
    }

    /**
     * The remote session is stopped only during a call. After this the model is disconnected and
     * destroyed, and inCall is false.
     */
    public void endSession() {
        if (isInCall()) {
            stopRemoteSession();
        }
        releaseMediaResources();
        this.model.disconnect();
        this.model.onDestroy();
        this.inCall = false;
    }

    /**
     * The loading view shown here is hidden by the unlock handlers (codes 4104, 4111, 4112 and
     * 4113) once they receive a message while in a call.
     */
    public void connectDevice() {
        this.view.showLoading();
        this.model.remoteUnlock(this.remoteDevId);
        this.slideUnlockShown = false;
    }

    /**
     * obj must be an Integer, where 0 means success and any other value means failure. A null obj
     * hides the loading view without a toast.
     */
    public final void handleUnlockResult(Message message) {
        if (!isInCall()) {
            return;
        }
        this.view.hideLoading();
        if (message.arg1 == 0) {
            Object obj = message.obj;
            if (obj != null) {
                int intValue = ((Integer) obj).intValue();
                if (intValue == 0) {
                    this.view.showToast(R.string.ipc_remote_unlock_success);
                } else {
                    this.view.showToast(R.string.ipc_remote_unlock_failed);
                }
            }
        }
    }

    /**
     * With arg1 10001, loading stays visible while the model still waits for an unlock status,
     * result or report. The slider is reset either way. Any other arg1 is treated as failure.
     */
    public final void handleRemoteUnlock(Message message) {
        if (!isInCall()) {
            return;
        }
        if (message.arg1 == 10001) {
            if (!this.model.isWaitingUnlockStatus() && !this.model.isWaitingUnlockResult() && !this.model.isWaitingUnlockReport()) {
                this.view.hideLoading();
            }
            this.view.showResetSlideUnlockView();
            this.view.showAcceptOpenView();
        } else {
            this.view.hideLoading();
            this.view.showResetSlideUnlockView();
            this.view.showToast(R.string.ipc_remote_unlock_failed);
        }
    }

    /**
     * Here success is 1, unlike handleUnlockResult where it is 0. obj is parsed from its string
     * form, so "1" shows success, while a non-numeric value such as "abc" throws, is caught, and
     * shows no toast.
     */
    public final void handleParsedUnlock(Message message) {
        if (!isInCall()) {
            return;
        }
        this.view.hideLoading();
        if (message.arg1 == 0) {
            try {
                if (Integer.parseInt(String.valueOf(message.obj)) == 1) {
                    this.view.showToast(R.string.ipc_remote_unlock_success);
                } else {
                    this.view.showToast(R.string.ipc_remote_unlock_failed);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * obj must be a Boolean. true shows the success toast and false the failure toast.
     */
    public final void handleUnlockSuccess(Message message) {
        if (!isInCall()) {
            return;
        }
        this.view.hideLoading();
        if (message.arg1 == 0) {
            if (((Boolean) message.obj).booleanValue()) {
                this.view.showToast(R.string.ipc_remote_unlock_success);
            } else {
                this.view.showToast(R.string.ipc_remote_unlock_failed);
            }
        }
    }

    /**
     * Does nothing without a remote id. The checks run in order: the device exists, then it is
     * online, then the model supports unlocking. The first one that fails shows its toast and
     * stops.
     */
    public void checkDeviceAndShowSlide() {
        if (hasRemoteDevice()) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(this.remoteDevId);
            if (deviceBean == null) {
                this.view.showToast(R.string.no_device_found);
            } else if (!deviceBean.getIsOnline()) {
                this.view.showToast(R.string.equipment_offline);
            } else if (this.model.isUnlockUnsupported()) {
                this.view.showToast(R.string.ipc_remote_unlock_unsupport);
            } else {
                this.view.showSlideUnlockView();
            }
        }
    }

    /**
     * A null or empty id both count as no remote device.
     */
    public boolean hasRemoteDevice() {
        return !TextUtils.isEmpty(this.remoteDevId);
    }

    public void startTalk() {
        // Without record-audio permission the talk is not started, and a request with code 11 is
        // made instead.
        if (PermissionHelper.hasRecordAudioPermission()) {
            this.model.startTalk();
        } else {
            PermissionHelper.requestPermission(this.context, "android.permission.RECORD_AUDIO", 11, R.string.pps_open_recording);
        }
    }

    public void forwardData(Object obj) {
        this.model.forwardData(obj);
    }

    public void stopPlayback() {
        this.model.toggleSpeaker();
    }

    public void requestStatus() {
        this.model.requestStatus();
    }

    public int getProviderType() {
        return this.model.getSdkProvider();
    }
}
