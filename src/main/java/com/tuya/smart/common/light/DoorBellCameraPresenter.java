/*
 * Presenter for a doorbell camera panel. It builds its model over the base presenter's handler, so
 * model events arrive as messages that handleMessage turns into view updates. onResume goes
 * through startStreamIfOnline into startPreview, which chooses between wake-up, connect or preview
 * from the IPC type and connection state. onPause mutes, stops talk, recording and preview, and
 * disconnects unless keepAwake is set. The handler also schedules its own messages: 2036 every
 * second while recording, 9012 three seconds after full screen or a toolbar toggle, and 9018
 * fifteen seconds after a wireless wake-up.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellCameraPanelModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;

public class DoorBellCameraPresenter<T> extends BasePresenter{
    public IDoorBellCameraPanelModel model;
    public IDoorBellCameraView view;
    public Context context;

    public boolean isFullScreen = false;

    public boolean autoPlay = false;

    public boolean keepAwake;

    public DoorBellCameraPresenter(Context context, String devId, boolean autoPlay, IDoorBellCameraView doorbellPanelView) {
        super(context);
        this.context = context;
        this.view = doorbellPanelView;
        this.autoPlay = autoPlay;
        // Passing mHandler lets the model post its results back into handleMessage on the
        // handler's thread.
        model = new DoorBellCameraPresenter2(context, mHandler, devId);
    }

    public void toggleRecording(){
        // This toggles talk: an active talk is stopped, and otherwise talk starts only if record
        // permission is granted. In call mode 1, starting talk while unmuted flips mute on.
        if (model.isTalking()) {
            model.stopTalk();
            return;
        }
        if (!PermissionUtils.hasRecordPermission()){
            ToastUtils.showToast(context,R.string.pps_not_recording);
            return;
        }
        model.startTalk();
        if (model.getCallMode()==1 && !model.isMute()){
            model.switchMute();
        }
    }

    public void startStreamIfOnline(){
        // This one product id skips the online check and always connects directly.
        if ("6XYuEoTdn7599A4x".equals(getProductId())){
            startConnecting();
            return;
        }
        if (model.inOnline()) {
            startPreview();
        } else {
            view.noDeviceOnline();
            emptyHook();
        }
    }

    public void gotoDeviceDetail(){
        // A shared device that is offline gets no OTA check.
        if (model.isShare() && !model.inOnline()) {
            return;
        }
        OtaCheckHelper.checkOta(context, model.getDevId());
    }

    public final void stopPlayback(){
        model.stopPlayback();
    }

    public boolean isStorageOk(){
        int status = model.getStorageStatus();
        // Statuses 1 and -1 count as not OK, so for example 0 or 2 returns true.
        return status != 1 && status != -1;
    }

    public void finishRecording(){
        // In call mode 1 while muted, talk is stopped first. switchMute runs in every case, so the
        // mute state always flips.
        if (model.getCallMode()==1 && model.isMute()) {
            if (model.isTalking())
            {
                model.stopTalk();
            }
        }
        model.switchMute();
    }

    public void requestRefresh(){
        // Message 9015 makes handleMessage call model.requestDeviceStatus on the handler thread.
        mHandler.sendEmptyMessage(9015);
    }

    public void takeSnapshot(){
        model.takeSnapshot();
    }

    public void stopRecording(){
        if (model.isRecording()) {
            model.stopRecord(1);
        }
    }

    public final void loadVideoClarity(){
        model.getVideoClarity();
    }

    public String getDeviceName(){
        return model.getDeviceName();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1999:
                handleWifiSignal(null);
                break;
            case 2000:
                handleWifiSignal(msg);
                break;
            case 2014:
                handleMonitorQualityBt(msg);
                break;
            case 2017:
                handlePhotoSaved(msg);
                break;
            case 2018:
                view.hideLoading();
                view.showToast(R.string.fail);
                view.stopRecordRefresh();
                // On failure the pending 2036 tick is removed, which stops the per-second timer.
                mHandler.removeMessages(2036);
                break;
            case 2019:
                view.hideLoading();
                view.startRecordRefresh();
                // The first timer tick is scheduled one second after recording starts.
                mHandler.sendEmptyMessageDelayed(2036,1000);
                break;
            case 2020:
                view.hideLoading();
                // The timer is reset before the saved toast, so the next recording starts from
                // zero.
                model.resetTimer();
                view.showToast(R.string.pps_video_saved);
                view.stopRecordRefresh();
                mHandler.removeMessages(2036);
                break;
            case 2021:
                view.setBtTalkbackStatus(1);
                view.showToast(R.string.fail);
                break;
            case 2022:
                view.setBtTalkbackStatus(2);
                view.showToast(R.string.success);
                break;
            case 2023:
                view.setBtTalkbackStatus(1);
                break;
            case 2024:
                handleMuteStatus(msg);
                break;
            case 2033:
                handleStreamConnected(msg);
                break;
            case 2036:
                // Each tick reschedules itself every 1000 ms until 2018, 2020 or onDestroy removes
                // it.
                model.tickTimer();
                view.updateRecordTime(model.getElapsedTime());
                mHandler.sendEmptyMessageDelayed(2036,1000);
                break;
            case 2041:
                handlePreviewResult(msg);
                break;
            case 2050:
                // Only IPC type 1 reacts here, and it first cancels the 9018 wake-up timeout. If
                // connected, the wake layout is removed. If awake but not connected, success is
                // shown. Otherwise the model disconnects and the wake prompt returns.
                if (1 == model.getIpcType()) {
                    mHandler.removeMessages(9018);
                    if (model.isConnect()){
                        view.removeWakeUpLayout();
                    } else {
                        if(model.isWirelessAwake()) {
                            view.enableWirlessAwakeSucc();
                        } else {
                            model.disconnect();
                            view.showWirelessWake();
                        }
                    }
                }
                break;
            case 2051:
                mHandler.removeMessages(9018);
                view.showWirelessWake();
                break;
            case 2053:
                handleStreamError(msg);
                break;
            case 2054:
                handleQualityChange(msg);
                break;
            case 2070:
                refreshTitle();
                break;
            case 2098:
                updateElectricView();
                break;
            case 3010:
                handleUpgradeInfo(msg);
                break;
            case 9012:
                view.screenToolBarShow(false);
                break;
            case 9015:
                model.requestDeviceStatus();
                break;
            case 9018:
                handleWakeUpTimeout();
                break;
            default:
                break;
        }


        // The base handler sees every message, including those handled above.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Pending messages are cleared first, so no delayed tick, auto-hide or timeout reaches the
        // view after destruction.
        mHandler.removeCallbacksAndMessages(null);
        model.onDestroy();
        super.onDestroy();
    }

    public void onPause(){
        model.onPause();
        // An offline device skips teardown entirely, and keepAwake keeps the connection open while
        // paused.
        if (model.inOnline()) {
            if (!model.isMute()) {
                model.switchMute();
            }
            if (model.isTalking()){
                model.stopTalk();
            }
            if (model.isRecording()) {
                model.stopRecord(0);
            }

            model.stopPreview();

            if (!keepAwake) {
                model.disconnect();
            }

        }
        emptyHook();
    }

    public void onResume(){
        model.onResume();
        startStreamIfOnline();
    }

    public final void emptyHook() {}

    public final void handleMonitorQualityBt(Message msg) {
        // msg.obj must be a Result wrapping a Boolean, and a null inner value throws on unboxing.
        boolean isSupport = (Boolean) ((Result) msg.obj).getObj();
        view.updateMonitorQualityBt(isSupport);
    }

    public final void handleWifiSignal(Message msg) {
        // Message 1999 passes null to clear the signal, while 2000 with a null inner value leaves
        // the view unchanged.
        if (msg != null && msg.obj != null) {
            Result wifi_result = (Result) msg.obj;
            if (null != wifi_result.getObj()) {
                view.updateWifiSignal(String.valueOf(wifi_result.getObj()));
            }
        } else {
            view.updateWifiSignal(null);
        }
    }

    public final void handleUpgradeInfo(Message msg) {
        UpgradeInfoBean info = (UpgradeInfoBean) ((Result) msg.obj).obj;
        // Only upgrade status 1 is forwarded to the view.
        if (info != null && info.getUpgradeStatus() == 1) {
            view.versionCheckSuccCallback(info);
        }
    }

    public final void handleWakeUpTimeout() {
        view.showWirelessWake();
    }

    public final void handleMuteStatus(Message msg) {
        int muteStatus;
        // Status 2 is set only when arg1 is 0 and obj is 1, and anything else gives 1. Because of
        // short-circuiting, obj is read as an Integer only when arg1 is 0.
        if (msg.arg1 == 0 && ((Integer) msg.obj) == 1) {
            muteStatus = 2;
        } else {
            muteStatus = 1;
        }
        view.setBtMuteStatus(muteStatus);
    }

    public void restartStream() {
        // A connected device goes straight to preview, and otherwise the full startPreview
        // decision runs.
        if (model.isConnect()) {
            view.startVideoLoading(0, context.getResources().getString(R.string.ipc_status_stream));
            model.startPreview();
        } else {
            startPreview();
        }
    }

    public String getDevId() {
        return model.getDevId();
    }

    public void startConnecting() {
        view.startVideoLoading(0, context.getResources().getString(R.string.ipc_errmsg_stream_connect));
        model.connect();
    }

    public int getBatteryType() {
        return model.getBatteryType();
    }

    public final boolean canWakeUp() {
        return model.supportsWakeUp();
    }

    public boolean isCameraInited() {
        return model.isInitCamera();
    }

    public void toggleToolbar() {
        // This only works in full screen while not recording. Each toggle restarts the
        // three-second auto-hide.
        if (isFullScreen && !model.isRecording()) {
            view.screenToolBarShow(!view.isScreenOperatorVisible());
            mHandler.removeMessages(9012);
            mHandler.sendEmptyMessageDelayed(9012, 3000);
        }
    }

    public boolean isFullScreenEnabled() {
        return isFullScreen;
    }

    public int getSdkType() {
        return model.getSdkProvider();
    }

    public String getProductId() {
        return model.getProductId();
    }

    public boolean isRecording() {
        return model.isRecording();
    }

    public final void handlePhotoSaved(Message msg) {
        view.hideLoading();
        if (msg.arg1 == 0) {
            view.showToast(context.getString(R.string.pps_photo_saved));
        } else {
            view.showToast(R.string.fail);
        }
    }

    public final void refreshTitle() {
        view.updateTitle(getDeviceName());
    }

    public final void handlePreviewResult(Message msg) {
        // arg1 1 means failure. Otherwise the preview is shown, clarity is loaded, and autoPlay
        // chooses unmute or stopPlayback. A status refresh then follows through 9015.
        if (msg.arg1 == 1) {
            view.showNoPreviewUI(context.getString(R.string.ipc_errmsg_preview_failed));
        } else {
            view.showPreviewUI();
            loadVideoClarity();
            if (autoPlay) {
                model.unmute();
            } else {
                stopPlayback();
            }
            requestRefresh();
        }
    }

    public final void handleStreamConnected(Message msg) {
        // arg1 0 means connected, which starts the preview and the OTA check. Any other value
        // shows the connect failure.
        if (msg.arg1 == 0) {
            view.startVideoLoading(0, context.getResources().getString(R.string.ipc_status_stream));
            model.startPreview();
            gotoDeviceDetail();
        } else {
            view.showNoPreviewUI(context.getResources().getString(R.string.ipc_errmsg_stream_connectfail));
        }
    }

    public final void handleStreamError(Message msg) {
        // arg1 0 triggers a reconnect, and any other value shows the failure UI.
        if (msg.arg1 == 0) {
            startConnecting();
        } else {
            view.showNoPreviewUI(context.getString(R.string.ipc_errmsg_stream_connectfail));
        }
    }

    public final void handleQualityChange(Message msg) {
        if (msg.arg1 == 0) {
            // obj must be a Boolean when arg1 is 0, and other arg1 values are ignored.
            boolean isHigh = (boolean) msg.obj;
            view.updateMonitorQualityBt(isHigh);
        }
    }

    public final void startPreview() {
        // For type 2, a wakeable but unconnected device is woken and connected, a connected one
        // previews, and otherwise nothing happens. For type 1, a wakeable device that is neither
        // awake nor connected is woken and a 15-second 9018 timeout is armed, which 2050 or 2051
        // cancel; a connected device previews, and otherwise it connects. Other types do nothing.
        if (2 == model.getIpcType()) {
            if (canWakeUp() && !model.isConnect()) {
                model.wakeUp();
                startConnecting();
            } else if (model.isConnect()){
                view.startVideoLoading(0, context.getResources().getString(R.string.ipc_status_stream));
                model.startPreview();
            }
        } else if (1 == model.getIpcType()) {
            if (canWakeUp() && !model.isWirelessAwake() && !model.isConnect()) {
                view.startVideoLoading(0, context.getResources().getString(R.string.ipc_status_awake));
                model.wakeUp();
                mHandler.sendEmptyMessageDelayed(9018, 15000);
            } else if (model.isConnect()) {
                view.startVideoLoading(0, context.getResources().getString(R.string.ipc_status_stream));
                model.startPreview();

            } else {
                startConnecting();
            }
        }
    }

    /**
     * 门铃电量显示
     */
    public void updateElectricView() {

        if (!model.supportsElectric()) {
            view.hideElectricView();
            return;
        }
        // The cast throws if the model returns null.
        int electric = (Integer) model.getBatteryValue();
        int roundUpPower = TemperatureUtils.roundUpToTen(electric);
        int iconSrc = R.drawable.camera_electric_0;
        // Battery type 1 always keeps the camera_electric_0 icon.
        if(getBatteryType()==1) {
            if (electric==0){
                view.showElectricView(R.string.ipc_electric_power_charging,"",iconSrc);
            } else {
                view.showElectricView(R.string.ipc_electric_percentage, roundUpPower + "%", iconSrc);
            }
        } else {
            String text = String.valueOf(roundUpPower) + "%";
            // The icon thresholds use the raw value, while the text shows the rounded one. For
            // example, 40 falls in 36 to 65 and gets camera_electric_1. Values above 65, and
            // negative values, fall through to camera_electric_3.
            if (electric == 0) {
                view.showElectricView(R.string.ipc_electric_power_charging,"",iconSrc);
            } else if (electric > 0 && electric < 36) {
                iconSrc = R.drawable.camera_electric_2;
                view.showElectricView(R.string.ipc_electric_percentage, text, iconSrc);
            } else if (electric >= 36 && electric < 66) {
                iconSrc = R.drawable.camera_electric_1;
                view.showElectricView(R.string.ipc_electric_percentage, text, iconSrc);
            } else {
                iconSrc = R.drawable.camera_electric_3;
                view.showElectricView(R.string.ipc_electric_percentage, text, iconSrc);
            }
        }
    }


    public void setKeepAwake(boolean keepAwake) {
        // onPause reads this flag to decide whether to disconnect.
        this.keepAwake = keepAwake;
    }

    public void setGenericCameraView(T genericCameraView) {
        model.generateCameraView(genericCameraView);
    }

    public void setCameraView(Object cameraView){
        model.generateCameraView(cameraView);
    }

    public void handleOrientation(final Configuration newConfig) {
        // Posting defers the change to the handler's thread. Any non-portrait orientation counts
        // as full screen and arms the 3-second auto-hide, and portrait cancels it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isFullScreen = (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT);
                if (isFullScreen) {
                    view.fullScreen();
                    mHandler.sendEmptyMessageDelayed(9012, 3000);
                } else {
                    view.portraitScreen();
                    mHandler.removeMessages(9012);
                }
            }
        });
    }
}
