// Model of a directly called doorbell: its stream and talk plus the remote unlock of the lock bound to it.
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellDirectCameraPanelModel;

import java.util.ArrayList;

/**
 * Model of a directly called doorbell (cl:DoorBellDirectPresenter): the doorbell panel's stream and talk
 * (DoorBellCameraPresenter2) plus the remote unlock of the door lock bound to it.
 * Messages: 3001 the picture plays (arg1 0) or not; 4103 the bound lock (arg1 10001, obj its devId); 4111 the cloud's
 * answer to an unlock (arg1 0, obj Boolean); 4112 the doorbell's unlock result report (arg1 0, obj Integer, 0 =
 * opened; a true/false report counts as 0/1); 4104 the doorbell asks for an unlock (arg1 10001) or an unlock failed (arg1 1).
 */
public class DoorBellDirectModel extends DoorBellCameraPresenter2 implements IDoorBellDirectCameraPanelModel {

    private final DoorLockBusiness lockBusiness = new DoorLockBusiness();
    private boolean playing;
    private boolean waitingUnlockStatus;
    private boolean waitingUnlockResult;
    private boolean waitingUnlockReport;

    public DoorBellDirectModel(Context context, String devId, SafeHandler handler) {
        super(context, handler, devId);
    }

    @Override
    public void startPlay() {
        p2pCamera.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playing = true;
                mHandler.sendMessage(MessageFactory.create(3001, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                playing = false;
                mHandler.sendMessage(MessageFactory.create(3001, 1));
            }
        });
    }

    @Override
    public void stopPlay() {
        playing = false;
        stopPreview();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** Stops a running local recording. */
    @Override
    public void stopRecord() {
        if (isRecording()) {
            stopRecord(0);
        }
    }

    /** Switches the doorbell's sound on or off (answered as 2024). */
    @Override
    public void toggleSpeaker() {
        switchMute();
    }

    /** Asks the doorbell for its state and the cloud for the door lock bound to it (4103). */
    @Override
    public void requestStatus() {
        requestDeviceStatus();
        waitingUnlockStatus = true;
        lockBusiness.getBoundLocks(getDevId(), new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                waitingUnlockStatus = false;
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                waitingUnlockStatus = false;
                if (locks != null && !locks.isEmpty()) {
                    mHandler.sendMessage(MessageFactory.create(4103, 10001, locks.get(0).getDevId()));
                }
            }
        });
    }

    /** Opens the lock through the cloud; the doorbell then reports the lock's result. */
    @Override
    public void remoteUnlock(String lockDevId) {
        waitingUnlockResult = true;
        lockBusiness.unlockRemoteHost(getDevId(), lockDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                waitingUnlockResult = false;
                mHandler.sendMessage(MessageFactory.create(4104, 1));
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                waitingUnlockResult = false;
                waitingUnlockReport = Boolean.TRUE.equals(result);
                mHandler.sendMessage(MessageFactory.create(4111, 0, Boolean.TRUE.equals(result)));
            }
        });
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (!getDevId().equals(model.getDevId()) || model.getStatus() != 1) {
            return;
        }
        if (model.getAction() == CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_RESULT) {
            waitingUnlockReport = false;
            Object result = model.getData();
            int opened = result instanceof Number ? ((Number) result).intValue() : Boolean.TRUE.equals(result) ? 0 : 1;
            mHandler.sendMessage(MessageFactory.create(4112, 0, opened));
        } else if (model.getAction() == CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_REQUEST) {
            mHandler.sendMessage(MessageFactory.create(4104, 10001));
        }
    }

    @Override
    public boolean isWaitingUnlockStatus() {
        return waitingUnlockStatus;
    }

    @Override
    public boolean isWaitingUnlockResult() {
        return waitingUnlockResult;
    }

    @Override
    public boolean isWaitingUnlockReport() {
        return waitingUnlockReport;
    }

    /** No longer waits for an unlock. */
    @Override
    public void cancelUnlock() {
        waitingUnlockStatus = false;
        waitingUnlockResult = false;
        waitingUnlockReport = false;
    }

    /** The doorbell binds no door lock (it has no ipc_db_bind_lock point). */
    @Override
    public boolean isUnlockUnsupported() {
        return !mqttManager.isRemoteUnlockSupported();
    }

    /** Sends data points (a dps JSON text or map) to the doorbell. */
    @Override
    public void forwardData(Object data) {
        String dps = data instanceof String ? (String) data : JSON.toJSONString(data);
        TuyaHomeSdk.newDeviceInstance(getDevId()).publishDps(dps, null);
    }

    @Override
    public void onDestroy() {
        lockBusiness.onDestroy();
        super.onDestroy();
    }
}
