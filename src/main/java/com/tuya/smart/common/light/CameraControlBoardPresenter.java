/*
 * Presenter for a camera control board that ties a board view and a camera panel view to a
 * CameraControlModel, which it builds with the base presenter's handler. It switches the model
 * between live and playback modes, and in handleMessage turns message codes into actions such as
 * talk, snapshot, recording, calendar, PTZ dialog and navigation, or into UI refreshes. Most
 * actions are not run here. They are reported through CameraNotifier with the device id and the
 * presenter's identity hash as sender. onDestroy nulls the model, so no public method that reads
 * it may be called after that.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.whitepanel.R;
import com.tuya.smart.camera.whitepanel.model.ITYControlBoardModel;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.camera.whitepanel.view.ITYControlBoardView;
import com.tuya.smart.utils.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CameraControlBoardPresenter extends BasePresenter {
    public ITYControlBoardView boardView;
    public ITYCameraPanelView panelView;
    public ITYControlBoardModel boardModel;
    public CalendarManager calendarManager;
    public Context context;

    public CameraControlBoardPresenter(Context context, ITYControlBoardView boardView, ITYCameraPanelView panelView, String deviceId) {
        super(context);
        this.context = context;
        this.boardView = boardView;
        this.panelView = panelView;
        // The calendar manager is fetched once from the panel view. switchToPlayback later reads
        // the selected date from it to build the day request.
        calendarManager = this.panelView.getCalendManager();
        // The model receives mHandler from BasePresenter, so the messages it sends come back into
        // handleMessage below.
        boardModel = new CameraControlModel(context, mHandler, deviceId);
    }

    public List<ControlFuncBean> getPreviewFuncs() {
        return boardModel.getPanelFuncBeans();
    }

    public List<ControlFuncBean> getPlaybackFuncs() {
        return boardModel.getSecondaryFuncBeans();
    }

    public void switchToPlayback() {
        ICameraP2P.PLAYMODE playMode = boardModel.getPlayMode();
        if (playMode == ICameraP2P.PLAYMODE.PLAYBACK) {
            return;
        }
        // While recording, no mode change happens here. A dialog is shown instead, and either
        // button then asks the board view to shift mode itself.
        if (isRecording()) {
            DialogUtil.buildDialog(context, context.getString(R.string.point_out), context.getString(R.string.pps_video_shift_tip), context.getString(R.string.Confirm), context.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // Only the positive button reports a recording stop. Cancel still calls
                    // shift2MoniterMode.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(CameraControlBoardPresenter.this));
                    }
                    boardView.shift2MoniterMode();
                }
            }).show();
        } else {
            // The mode is set and the page tab locked before anything is reported. The lock is
            // released later by a playback message (2025, 2039, 2040 or 2046), or at once in the
            // branch below.
            boardModel.setPlayMode(ICameraP2P.PLAYMODE.PLAYBACK);
            boardView.lockedPageTab(true);
            CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAY, System.identityHashCode(this));
            int statu = boardModel.getSdcardStatus();
            // Only status 1 goes on to request playback data. Any other status is reported as-is
            // under SDCARD_STATUS, and the tab is unlocked right away because no data request
            // follows.
            if (1 == statu) {
                // A selected year of -3 is reset to the current day before the day string is built
                // from year, month and day.
                if (calendarManager.getSelectedYear() == -3) {
                    calendarManager.resetSelectCurrentDay();
                }
                String currentSelectedDayStr = CalendarManager.getDayString(calendarManager.getSelectedYear(), calendarManager.getSelectedMonth(), calendarManager.getSelectedDay());
                // The loading indicator with the stream-status text is shown before the day
                // request is reported, so it is visible while the data loads.
                panelView.togglevideoLoading(0, context.getString(R.string.ipc_status_stream));
                CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_REQUEST_DAY, currentSelectedDayStr, System.identityHashCode(this));
            } else {
                CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.SDCARD_STATUS, Integer.valueOf(statu), System.identityHashCode(this));
                boardView.lockedPageTab(false);
            }

        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Codes that are not matched fall through to the base presenter, and its return value is
        // passed on. Every matched code returns true.
        switch (msg.what) {
            case 91293: {
                startTalk();
                break;
            }
            case 91295: {
                takeSnapshot(msg);
                break;
            }
            case 91294: {
                toggleRecording(msg);
                break;
            }
            case 91300: {
                boardView.gotoPhotosActivity(boardModel.getDevId());
                break;
            }
            case 91291: {
                openCalendar(msg);
                break;
            }
            case 91297: {
                boardView.gotoMonitionMonitorActivity(boardModel.getDevId());
                break;
            }
            // For 2018 to 2020 the refresh depends on the current play mode: LIVE refreshes the
            // preview UI, any other mode refreshes the playback UI.
            case 2018:
            case 2019:
            case 2020: {
                if (boardModel.getPlayMode() == ICameraP2P.PLAYMODE.LIVE) {
                    boardView.updatePreviewUIstatus();
                } else {
                    boardView.updatePlayBackUIstatus();
                }
                break;
            }
            case 2021:
            case 2022:
            case 2023: {
                boardView.updatePreviewUIstatus();
                break;
            }
            // Both this group and 2025/2046 unlock the page tab and refresh the playback UI. They
            // release the lock taken in switchToPlayback.
            case 2039:
            case 2040: {
                boardView.lockedPageTab(false);
                boardView.updatePlayBackUIstatus();
                break;
            }
            case 2025:
            case 2046: {
                boardView.lockedPageTab(false);
                boardView.updatePlayBackUIstatus();
                break;
            }
            case 2033:
            case 2041: {
                handlePreviewMessage(msg);
                break;
            }
            case 91296: {
                showPtzDialog();
                break;
            }
            default:
                return super.handleMessage(msg);
        }
        return true;
    }


    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the model is destroyed and dropped. Any later call
        // that reaches boardModel throws a NullPointerException.
        super.onDestroy();
        ((BaseModel) boardModel).onDestroy();
        boardModel = null;
    }


    /**
     * Mirrors switchToPlayback. The recording dialog calls shift2PlayBackMode, and the direct path
     * stops playback before starting live play.
     */
    public void switchToLive() {
        ICameraP2P.PLAYMODE playMode = boardModel.getPlayMode();
        if (playMode == ICameraP2P.PLAYMODE.LIVE) {
            return;
        }
        if (isRecording()) {
            DialogUtil.buildDialog(context, context.getString(R.string.point_out), context.getString(R.string.pps_video_shift_tip), context.getString(R.string.Confirm), context.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(CameraControlBoardPresenter.this));
                    }
                    boardView.shift2PlayBackMode();
                }
            }).show();
        } else {
            boardModel.setPlayMode(ICameraP2P.PLAYMODE.LIVE);
            boardView.lockedPageTab(true);
            // The order matters: the playback stop is reported before the live start, so both go
            // out with the tab already locked.
            CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_STOP_PLAYBACK, System.identityHashCode(this));
            CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.CONTROLBORAD_START_PLAY, System.identityHashCode(this));
        }
    }

    public boolean isRecording() {
        return boardModel.isRecording();
    }

    public void toggleRecording(Message msg) {
        // Nothing happens unless requestPermission returns true for storage, with request code 10
        // and the storage rationale text.
        if (PermissionHelper.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            panelView.showLoading();
            // A stop is reported at once on the calling thread. A start is reported from the
            // Observable body when it is subscribed.
            if (boardModel.isRecording()) {
                CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(CameraControlBoardPresenter.this));
            } else {
                Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) throws Exception {
                        CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.RECORD_OPERATION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraControlBoardPresenter.this));
                    }
                }).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe();
            }
        }
    }

    public void startTalk() {
        // Uses the audio permission with request code 11. The model's speaking state then decides
        // between stop and start.
        if (PermissionHelper.requestPermission(context, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording)) {
            panelView.showLoading();
            if (boardModel.isSpeaking()) {
                CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.STOP, System.identityHashCode(this));
            } else {
                Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) throws Exception {
                        CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.TALK_OPERATION, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraControlBoardPresenter.this));
                    }
                }).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe();
            }
        }
    }

    public final void showPtzDialog() {
        panelView.showPTZDialog();
    }

    public final void openCalendar(Message msg) {
        panelView.showCalander();
    }

    /**
     * Handles codes 2033 and 2041. It releases the tab lock taken in switchToLive and refreshes
     * the preview UI.
     */
    public final void handlePreviewMessage(Message msg) {
        boardView.lockedPageTab(false);
        boardView.updatePreviewUIstatus();
    }


    /**
     * The message is final so the anonymous subscriber can pass message.obj on as the snapshot
     * report's payload.
     */
    public final void takeSnapshot(final Message message) {
        if (PermissionHelper.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            // A second storage check follows the permission request. If it fails, a toast is shown
            // and no loading or report happens.
            if (PermissionHelper.isStorageGranted()) {
                panelView.showLoading();
                Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) throws Exception {
                        CameraNotifier.report(boardModel.getDevId(), CameraNotifyModel.ACTION.SNAP_OPERATION, CameraNotifyModel.SUB_ACTION.START, message.obj, System.identityHashCode(CameraControlBoardPresenter.this));
                    }
                }).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe();
            } else {
                ToastUtils.show(context, R.string.pps_not_storage);
            }
        }
    }


    /**
     * Only the model stores the device id. Every report reads it back through getDevId, so a
     * change applies to all later reports.
     */
    public void setDeviceId(String deviceId) {
        boardModel.setDeviceId(deviceId);
    }

}
