/*
 * Runs the camera storage card settings screen. It turns user actions into storage model calls,
 * then reacts to the model's handler messages by showing success or fail toasts, refreshing the
 * list, showing status dialogs and driving a formatting progress dialog. Format progress is
 * polled: message 1025 asks the model for progress, and the reply arrives as 2062. The presenter
 * schedules the next poll itself until progress leaves 0 to 99, and then 1026 reloads storage
 * info. progressView is shared state; startFormatSdCard or message 2059 creates it, and it is
 * cleared when formatting finishes. The view passed in must also implement IStorageCardView.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.model.IStorageCardModel;
import com.tuya.smart.ipc.old.panelmore.view.IBaseListView;
import com.tuya.smart.ipc.old.panelmore.view.IStorageCardView;
import com.tuya.smart.uispecs.component.ProgressView;

public class SdCardPresenter extends BasePresenter {

    public IStorageCardModel model;
    public IStorageCardView view;
    public Context context;
    public ProgressView progressView;
    public SdCardPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        // A view that is not an IStorageCardView throws ClassCastException here.
        this.view = (IStorageCardView) view;
        model = new StorageCardModel(context, mHandler, devId);
        this.view.updateSettingList(model.getDisplayItems());
    }

    public void deleteSdCardFile(String path) {
        view.showLoading();
        model.deleteFile(path);
    }

    public void setSdCardItem(String dpId, boolean isChecked) {
        view.showLoading();
        model.setFuncSwitch(dpId, isChecked);
    }

    public void setSdCardRecord(String dpId, boolean isChecked) {
        view.showLoading();
        model.checkFunc(dpId, isChecked);
    }

    /**
     * The progress dialog is shown before the format request is sent, so later progress replies
     * find a dialog to update.
     */
    public void startFormatSdCard() {
        progressView = new ProgressView(context);
        progressView.init();
        progressView.setMessage(context.getString(R.string.pps_formate_sd));
        progressView.show();
        model.formatSdCard();
    }

    /**
     * When arg1 is 0, msg.obj is parsed as a whole-number percentage, and a non-numeric value
     * throws NumberFormatException. For example, 40 moves the bar to 40 and polls again in 1000
     * ms. 100 moves the bar, shows the success toast, dismisses and clears the dialog, and reloads
     * storage info after 1000 ms. A value outside 0 to 100, such as -1, skips the bar but still
     * takes the finishing branch.
     */
    public final void updateFormatProgress(Message msg){
        if (msg.arg1 == 0) {
            String progress_str = String.valueOf(msg.obj);
            int progress = Integer.parseInt(progress_str);
            // Without a dialog, the reply is ignored and polling stops.
            if (progressView != null) {
                if (progress >= 0 && progress <= 100) {
                    progressView.setProgress(progress, 150L);
                }
                if (progress >= 0 && progress < 100) {
                    mHandler.sendEmptyMessageDelayed(1025, 1000);
                } else {
                    ToastUtil5.showToast(context, R.string.pps_format_succeed);
                    progressView.dismiss();
                    progressView = null;
                    mHandler.sendEmptyMessageDelayed(1026, 1000);
                }
            }
        } else {
            // Any non-zero arg1 queries progress again after 2000 ms, twice the normal interval.
            mHandler.sendEmptyMessageDelayed(1025, 2000);
        }
    }


    public final void handleSdCardInfo(Message msg) {
        CameraSDInfoBean cardInfo = (CameraSDInfoBean) msg.obj;
        // A total space of "0" is passed on as message 117, which shows the no-card dialog. Any
        // other value, null included, refreshes the list and shows it.
        if ("0".equals(cardInfo.getTotalSpace())) {
            mHandler.sendEmptyMessage(117);
        } else {
            //读取存储卡大小完成
            view.updateSettingList(model.getDisplayItems());
            view.showRecycleView();

        }

    }

    /**
     * Reloads the storage info through the model, the same call that message 1026 makes.
     */
    public void retryFormat(){
        model.loadStorageInfo();
    }
    public void startSdCardCheck(){
        view.showLoading();
        model.querySdCardStatus();//查询SD卡状态

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1025 and 1026 are posted by this presenter itself: one polls format progress and the
            // other reloads storage info.
            case 1025:
                model.queryFormatProgress();

                break;
            case 1026:
                model.loadStorageInfo();
                break;
            // Codes 111 to 116, 1679 and 1680 pair success and fail toasts with hiding loading; of
            // these, only 111 and 112 also refresh the list.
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
            case 117:
                view.showSDCardNoneDialog();
                break;
            case 1678:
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
            // When arg1 is 1, msg.obj is shown as the toast text. Otherwise a new progress dialog
            // opens the same way as in startFormatSdCard, and polling starts after 1000 ms.
            case 2059:
                if (msg.arg1 == 1) {
                    ToastUtil5.showToast(context, (String) msg.obj);

                } else {
                    progressView = new ProgressView(context);
                    progressView.init();
                    progressView.setMessage(context.getString(R.string.pps_formate_sd));
                    progressView.show();
                    mHandler.sendEmptyMessageDelayed(1025, 1000);
                }
                break;
            case 2060:
                handleSdCardInfo(msg);

                break;
            case 2061:
                handleSdCardStatus(msg);

                break;
            case 2062:
                updateFormatProgress(msg);
                break;
            // When arg1 is 1 the toast shows msg.obj; otherwise progress polling starts after 1000
            // ms.
            case 2063:
                view.hideLoading();
                if (msg.arg1 == 1) {
                    ToastUtil5.showToast(context, (String) msg.obj);
                }else{

                    mHandler.sendEmptyMessageDelayed(1025, 1000);
                }
                break;
            // Hides loading and asks the user to confirm formatting.
            case 2064:
                view.hideLoading();
                view.confirmSDCardFormatDialog();
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * When arg1 is 0, a null obj shows the timeout dialog; otherwise obj must be an Integer. For
     * example, 2 shows the card error dialog, 3 calls showSDCardMerroylessDialog, 4 shows the
     * format prompt and 5 the no-card dialog, while any other value, such as 1, dismisses the
     * no-card dialog. When arg1 is 1 the timeout dialog is also shown; any other arg1 only hides
     * loading.
     */
    public final void handleSdCardStatus(Message msg){
            view.hideLoading();
            switch (msg.arg1) {
                case 0:
                    String sdStatus1 = msg.obj +" ------------------------------------";
                    if (msg.obj == null) {
                        view.showTimeOutDialog();
                        return;
                    }
                    int sdStatus = (int) msg.obj;
                    if (sdStatus == 2) {
                        view.showSDCardErrorDialog();

                    } else if (sdStatus == 3) {
                        view.showSDCardMerroylessDialog();
                    }else if (sdStatus == 4) {
                        view.showSDCardFormat();
                    }else if (sdStatus == 5) {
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
    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
    }
}
