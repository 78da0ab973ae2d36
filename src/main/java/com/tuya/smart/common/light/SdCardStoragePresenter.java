/*
 * Runs an SD card settings screen: capacity queries, unmounting and formatting. The model is given
 * mHandler, and handleMessage routes each code to dialogs, toasts or follow-up requests.
 * Formatting is a poll loop: formatSdCard shows progressView and resets pollCount, and each
 * MSG_STORAGE_QUERY bumps pollCount and asks for the format state. onFormatProgress reposts the
 * query until progress leaves 0..99 or pollCount reaches 60. progressView marks a running format;
 * a progress report with arg1 == 0 arriving while it is null updates nothing and ends the loop.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.ipc.station.R;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.tuya.smart.uispecs.component.ProgressView;

public class SdCardStoragePresenter extends BasePresenter {
    /**
     * MSG_STORAGE_QUERY and MSG_STORAGE_REQUEST_INFO are posted by this presenter to its own
     * handler; the other codes are only read here.
     */
    private static final int MSG_STORAGE_QUERY = 1025;
    private static final int MSG_STORAGE_REQUEST_INFO = 1026;
    private static final int MSG_STORAGE_ERROR = 9010;
    private static final int MSG_STORAGE_FORMAT_RESULT = 9011;
    private static final int MSG_STORAGE_FORMAT_PROGRESS = 9012;
    private static final int MSG_STORAGE_INFO = 9013;
    private static final int MSG_STORAGE_REMOVE_RESULT = 9021;

    public CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel model;
    public CameraStationDeviceStorageContract.ICameraStationDeviceStorageView view;
    public Context context;
    public int storageId;

    /**
     * Counts format-state queries since the last reset; formatSdCard, the 60-poll cap and the end
     * of a format set it back to 0.
     */
    public int pollCount;
    public ProgressView progressView;

    public SdCardStoragePresenter(Context context, String devId, CameraStationDeviceStorageContract.ICameraStationDeviceStorageView view, int storageId){
        super(context);
        this.context = context;
        this.view = view;
        this.storageId = storageId;
        model = new CameraStationStorageModel(context,devId,mHandler);
    }

    public void removeSdCard(){
        view.showLoading();
        model.requestUnmount(storageId);
    }

    public void queryStorageInfo(){
        view.showLoading();
        model.requestStorageCapacity(storageId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case MSG_STORAGE_REMOVE_RESULT:
                onRemoveSdCardResult(msg);
                break;
            case MSG_STORAGE_ERROR:
                handleStorageError(storageId,msg);
                break;
            case MSG_STORAGE_INFO:
                onStorageInfo(msg);
                break;
            case MSG_STORAGE_QUERY:
                pollCount++;
                model.requestFormatState(storageId);
                break;
            // arg1 == 1 shows the message text in msg.obj and stops. Otherwise one query is posted
            // for 3 s later, with any pending one removed first so only one stays queued.
            case MSG_STORAGE_FORMAT_RESULT:
                view.hideLoading();
                if(msg.arg1==1){
                    ToastUtil5.showToast(context, (String) msg.obj);
                } else if (mHandler.hasMessages(MSG_STORAGE_QUERY)) {
                    mHandler.removeMessages(MSG_STORAGE_QUERY);
                    mHandler.sendEmptyMessageDelayed(MSG_STORAGE_QUERY,3000);
                }else {
                    mHandler.sendEmptyMessageDelayed(MSG_STORAGE_QUERY,3000);
                }
                break;
            case MSG_STORAGE_FORMAT_PROGRESS:
                onFormatProgress(msg);
                break;
            case MSG_STORAGE_REQUEST_INFO:
                queryStorageInfo();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    public final void onRemoveSdCardResult(Message message){
        view.hideLoading();
        if(message.arg1==0){
            ToastUtil5.showToast(context, R.string.ipc_sdcard_remove);
            view.finish();
        }else {
            ToastUtil5.showToast(context, R.string.fail);
        }
    }

    public final void onStorageInfo(Message message){
        view.hideLoading();
        // "0".equals keeps a null total space from throwing; a missing bean or a total of "0" both
        // count as no card.
        CameraSDInfoBean sdInfoBean = (CameraSDInfoBean) message.obj;
        if (sdInfoBean == null || "0".equals(sdInfoBean.getTotalSpace())) {
            view.showSDCardNoneDialog();
        } else {
            view.updateStorageView(sdInfoBean);
        }
    }

    public final void onFormatProgress(Message msg){
        // give up after too many polls
        if(pollCount>=60){
            // With a query every 3 s, 60 polls means at least about 180 s. If progressView is
            // already gone, the counter is reset without a toast.
            if (progressView != null) {
                ToastUtil5.showToast(context, R.string.fail);
                progressView.dismiss();
                progressView = null;
            }
            pollCount = 0;
            return;
        }

        if (msg.arg1 == 0) {
            // msg.obj is read through its string form, so a value that is not an integer string
            // throws NumberFormatException.
            int progress = Integer.parseInt(String.valueOf(msg.obj));
            // Without progressView nothing is updated and no query is posted, so the loop stops
            // here.
            if (progressView != null) {
                if (progress >= 0 && progress <= 100) {
                    progressView.setProgress(progress, 150);
                }

                // Only 0..99 keeps polling. A negative value takes the failure path, and 100 or
                // anything over 100 takes the success path.
                if (progress >= 0 && progress < 100) {
                    if(mHandler.hasMessages(MSG_STORAGE_QUERY)){
                        mHandler.removeMessages(MSG_STORAGE_QUERY);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_STORAGE_QUERY, 3000);
                } else if (progress < 0) {
                    ToastUtil5.showToast(context, R.string.fail);
                    progressView.dismiss();
                    progressView = null;
                    pollCount = 0;
                } else {
                    ToastUtil5.showToast(context, R.string.pps_format_succeed);
                    progressView.dismiss();
                    progressView = null;
                    // One second after success, MSG_STORAGE_REQUEST_INFO triggers queryStorageInfo
                    // to refresh the capacity.
                    mHandler.sendEmptyMessageDelayed(MSG_STORAGE_REQUEST_INFO, 1000);
                    pollCount = 0;
                }
            }


        } else {
            // A non-zero arg1 leaves the dialog as is and polls again after 5 s instead of 3 s.
            if(mHandler.hasMessages(MSG_STORAGE_QUERY)){
                mHandler.removeMessages(MSG_STORAGE_QUERY);
            }
            mHandler.sendEmptyMessageDelayed(MSG_STORAGE_QUERY,5000);
        }
    }

    public final void handleStorageError(int mode, Message msg) {
        view.hideLoading();
        // Loading is hidden first for every arg1; values other than 0 and 1 do nothing more.
        switch (msg.arg1) {
            case 0:
                if (msg.obj instanceof Integer) {
                    int errorCode = (int) msg.obj;
                    switch (errorCode) {
                        case 2:
                            view.showSDCardErrorDialog();
                            break;
                        case 3:
                            view.showSDCardMerroylessDialog();
                            queryStorageInfo();
                            break;
                        case 4:
                            // While the format dialog is showing, code 4 is ignored so the format
                            // prompt does not open during a format.
                            if (progressView != null && progressView.isShowing()) {
                                return;
                            } else {
                                view.showSDCardFormat();
                            }
                            break;
                        case 5:
                            view.showSDCardNoneDialog();
                            break;
                        default:
                            // Any other Integer code closes the no-card dialog and re-queries
                            // capacity.
                            view.dismissSDCardNoneDialog();
                            queryStorageInfo();
                            break;
                    }
                } else {
                    // An arg1 of 0 without an Integer payload is shown as a timeout, like arg1 ==
                    // 1.
                    view.showTimeOutDialog();
                }
                break;
            case 1:
                view.showTimeOutDialog();
                break;
        }
    }

    public boolean isStorageReady(){
        return model.isStorageReady();
    }

    public void formatSdCard(){
        // A new dialog replaces any earlier reference. pollCount is reset after the request so the
        // cap counts from this format.
        progressView = new ProgressView(context);
        progressView.initView();
        progressView.setTitle(context.getString(R.string.pps_formate_sd));
        progressView.show();

        model.format(storageId);
        pollCount = 0;
    }

    public void stopStorageCheck(){
        model.stopStorageCheck();
    }

}
