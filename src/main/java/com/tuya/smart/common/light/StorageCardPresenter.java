/*
 * Drives the storage-card settings screen. The constructor creates a CameraStorageModel with the
 * presenter's handler, registers it and shows its items. The public methods show loading and then
 * ask the model to act, and result codes arrive as messages that handleMessage turns into toasts,
 * dialogs and list refreshes. Formatting is tracked with a ProgressView: message 1025 is re-sent
 * every one or two seconds, and message 2062 reports progress until it reaches 100 or leaves the
 * 0..100 range.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordModeActivity;
import com.tuya.smart.ipc.panelmore.model.IStorageCardModel;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;
import com.tuya.smart.uispecs.component.ProgressView;
import com.syteno.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

public class StorageCardPresenter extends BaseCameraPresenter {

    /**
     * Cast from IBaseListView in the constructor, so a view that does not implement
     * IStorageCardView fails there with a ClassCastException.
     */
    public IStorageCardView view;

    public IStorageCardModel model;

    public Context context;

    /**
     * Non-null only while a format progress dialog is open; it is set back to null on each
     * dismiss.
     */
    public ProgressView progressView;

    /**
     * The model gets the inherited mHandler, the same handler this class posts its own follow-up
     * codes to, and the list is filled once before any message arrives.
     */
    public StorageCardPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.view = (IStorageCardView) view;
        model = new CameraStorageModel(context, mHandler, devId);
        registerModel(model);
        this.view.updateSettingList(model.getDisplayItems());
    }

    /**
     * Shows loading before the model call; the cases in handleMessage that call hideLoading clear
     * it.
     */
    public void refreshSettings(String key, boolean value) {
        view.showLoading();
        model.checkFunc(key, value);
    }

    /**
     * When arg1 is 0, obj holds a progress value parsed from its string form, so a non-numeric obj
     * throws a NumberFormatException. For example, 40 sets the bar and polls again in 1 s; 100
     * toasts success, dismisses the dialog and schedules 1026; -1 or 101 dismisses the dialog and
     * posts 116. Any other arg1 simply polls again after 2 s.
     */
    public final void handleFormatProgress(Message message) {
        if (0 == message.arg1) {
            int progress = Integer.parseInt(String.valueOf(message.obj));
            // Progress that arrives with no dialog open is dropped, and no further poll is
            // scheduled.
            if (null != progressView) {
                if (progress >= 0 && progress < 100) {
                    progressView.setProgress(progress, 150L);
                    mHandler.sendEmptyMessageDelayed(1025, 1000L);
                } else if (progress == 100) {
                    progressView.setProgress(progress, 150L);
                    ToastUtil5.showToast(context, R.string.pps_format_succeed);
                    progressView.dismiss();
                    // Cleared so that later progress messages fall into the no-dialog path instead
                    // of dismissing again.
                    progressView = null;
                    mHandler.sendEmptyMessageDelayed(1026, 1000L);
                } else {
                    progressView.dismiss();
                    progressView = null;
                    mHandler.sendEmptyMessage(116);
                }
            }
        } else {
            mHandler.sendEmptyMessageDelayed(1025, 2000L);
        }
    }

    public void refreshStatus() {
        model.startPlayback();
    }

    public void startFormat() {
        view.showLoading();
        model.stopPlayback();
    }

    /**
     * Several codes come in success/fail pairs: 111/112 also refresh the list, while 113/114,
     * 115/116 and 1679/1680 only hide loading and toast.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                view.hideLoading();
                ToastUtil5.showToast(context, R.string.success);
                view.updateSettingList(model.getDisplayItems());
                break;
            case 112:
                view.hideLoading();
                ToastUtil5.showToast(context, R.string.fail);
                view.updateSettingList(model.getDisplayItems());
                break;
            case 113:
                view.hideLoading();
                ToastUtil5.showToast(context, R.string.success);
                break;
            case 114:
                view.hideLoading();
                ToastUtil5.showToast(context, R.string.fail);
                break;
            case 115:
                view.hideLoading();
                ToastUtil5.showToast(context, R.string.success);
                break;
            case 116:
                view.hideLoading();
                ToastUtil5.showToast(context, R.string.fail);
                break;
            case 2060:
                handleSdInfo(msg);
                break;
            case 117:
                view.showSDCardNoneDialog();
                break;
            case 118:
                view.hideLoading();
                view.gotoActivity(CameraRecordModeActivity.gotoCameraRecordModeActivity(model.getDevId(), context));
                break;
            case 1026:
                model.startPlayback();
                break;
            case 1025:
                // polled while the card is being formatted
                model.resumePlayback();
                break;
            case 1203:
                view.updateSettingList(model.getDisplayItems());
                break;
            case 1679:
                ToastUtil5.showToast(context, R.string.success);
                view.hideLoading();
                break;
            case 1680:
                view.hideLoading();
                ToastUtil5.showToast(context, R.string.fail);
                break;
            case 119:
                view.hideLoading();
                // Builds a one-entry alarm list for dp "150" whose state is 1 when the model
                // reports playing and 0 otherwise, then serialises it to JSON for createNewAlarm
                // under the "sdCard" type.
                AlarmDpBean mBean = AlarmRegionUtil.createAlarmBean("150"
                        , context.getResources().getString(R.string.ipc_sdcard_record_switch)
                        , context.getResources().getString(R.string.open)
                        , context.getResources().getString(R.string.close)
                        , model.isPlaying() ? 1 : 0);
                List<AlarmDpBean> alarmBeans = new ArrayList<>();
                alarmBeans.add(mBean);
                String alarmString = JSON.toJSONString(alarmBeans);
                AlarmRegionUtil.createNewAlarm(context, model.getDevId(), alarmString, "sdCard");
                break;
            case 2061:
                handleSdCardResult(msg);
                break;
            case 2063:
                view.hideLoading();
                // When arg1 is 1, obj is a message to show; any other value starts polling in 1 s
                // without opening a progress dialog.
                if (msg.arg1 == 1) {
                    ToastUtil5.showToast(context, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(1025, 1000L);
                }
                break;
            case 2064:
                view.hideLoading();
                view.confirmSDCardFormatDialog();
                break;
            case 2059:
                // When arg1 is 1, obj is shown as a message; otherwise a progress dialog opens and
                // polling starts, and handleFormatProgress then drives the dialog.
                if (msg.arg1 == 1) {
                    ToastUtil5.showToast(context, (String) msg.obj);
                } else {
                    progressView = new ProgressView(context);
                    progressView.prepare();
                    progressView.setTitle(context.getString(R.string.pps_formate_sd));
                    progressView.show();
                    mHandler.sendEmptyMessageDelayed(1025, 1000L);
                }
                break;
            case 2062:
                handleFormatProgress(msg);
                break;
        }
        // Every code, handled here or not, is also passed to the base class, and the base class's
        // result is returned.
        return super.handleMessage(msg);
    }

    /**
     * The base class is torn down first, then the model through a BaseModel cast, which requires
     * the model to be a BaseModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) model).onDestroy();
    }

    public void toggleSetting(String key, boolean value) {
        view.showLoading();
        model.switchFunc(key, value);
    }

    public void applyStorageOption(String key) {
        view.showLoading();
        model.clickFunc(key);
    }

    /**
     * Opens a green progress dialog with a translucent green background and pauses playback.
     * Unlike the 2059 path, it schedules no poll itself.
     */
    public void startFormatProgress() {
        progressView = new ProgressView(context);
        progressView.prepare();
        progressView.setTitle(context.getString(R.string.pps_formate_sd));
        progressView.setProgressColor(Color.parseColor("#7ED321"));
        progressView.setProgressBackgroundColor(Color.parseColor("#337ED321"));
        progressView.show();
        model.pausePlayback();
    }

    /**
     * When arg1 is 0, obj carries an Integer code: null gives the time-out dialog, and 2, 3, 4 and
     * 5 open showSDCardErrorDialog, showSDCardMerroylessDialog, showSDCardFormat and
     * showSDCardNoneDialog in turn. Any other code closes the no-card dialog. When arg1 is 1 the
     * time-out dialog is shown; other arg1 values only hide loading.
     */
    public final void handleSdCardResult(Message msg) {
        view.hideLoading();
        int state = msg.arg1;
        switch (state) {
            case 0:
                String stateText = msg.obj + " ------------------------------------";
                Object codeObj = msg.obj;
                if (null == codeObj) {
                    view.showTimeOutDialog();
                    return;
                }
                // The cast unboxes obj, so the code must be an Integer.
                int code = (int) codeObj;
                if (2 == code) {
                    view.showSDCardErrorDialog();
                } else if (3 == code) {
                    view.showSDCardMerroylessDialog();
                } else if (4 == code) {
                    view.showSDCardFormat();
                } else if (5 == code) {
                    view.showSDCardNoneDialog();
                } else {
                    view.dismissSDCardNoneDialog();
                }
                break;
            case 1:
                view.showTimeOutDialog();
                break;
        }
    }

    /**
     * Total space is compared as text, so only the exact string "0" is re-posted as 117, which
     * opens the no-card dialog. Any other value refreshes the list and shows it.
     */
    public final void handleSdInfo(Message msg) {
        CameraSDInfoBean cameraSDInfoBean = (CameraSDInfoBean) msg.obj;
        if ("0".equals(cameraSDInfoBean.getTotalSpace())) {
            mHandler.sendEmptyMessage(117);
        } else {
            view.updateSettingList(model.getDisplayItems());
            view.showRecycleView();
        }
    }
}
