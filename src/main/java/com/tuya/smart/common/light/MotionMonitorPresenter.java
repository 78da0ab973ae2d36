/*
 * Drives a camera's motion-monitor settings screen. A model built for one device id supplies the
 * setting list. Each switch, click or check first shows a loading state and then asks the model to
 * operate on the named item, using the matching operate type. The model replies through this
 * presenter's handler, where the message code decides whether to refresh the list, toast success
 * or failure, or open the timer page for the device.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.activity.CameraMonitorTimerSetActivity;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.IMotionMonitorModel;
import com.tuya.smart.ipc.old.panelmore.view.IBaseListView;

public class MotionMonitorPresenter extends BasePresenter {

    public Context context;
    public IMotionMonitorModel model;
    public IBaseListView view;

    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        // The model gets mHandler, so its results arrive as messages in handleMessage.
        model = new MotionMonitorModel(context, mHandler, devId);
        // The view gets the initial list at once, without waiting for a model message.
        this.view.updateSettingList(model.getSettingList());
    }


    public void switchItem(String item, boolean isChecked) {
        view.showLoading();
        model.operateItem(item, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    public void clickItem(String item) {
        view.showLoading();
        model.operateItem(item, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void checkItem(String item, boolean isChecked) {
        view.showLoading();
        model.operateItem(item, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1678:
                view.updateSettingList(model.getSettingList());
                break;
            case 1679:
                ToastUtil5.showToast(context, R.string.success);
                view.hideLoading();
                break;
            case 1680:
                view.hideLoading();
                ToastUtil5.showToast(context, R.string.fail);
                break;
            case 1681:
                view.hideLoading();
                // When msg.obj is absent the page name stays the empty string, and the timer-page
                // intent is still built and opened.
                String pageName = "";
                if (null != msg.obj) {
                    pageName = (String) msg.obj;
                }
                view.gotoActivity(CameraMonitorTimerSetActivity.getCameraMonitorTimerSetActivityIntent(model.getDevId(), pageName, context));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The model is released before the base presenter; the cast requires the model to be a
     * BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }
}
