/*
 * Presenter for a camera's list of sound-check settings. It builds a SoundCheckModelImpl tied to
 * the presenter's handler and one device id, and shows the model's setting list straight away.
 * Each user action shows a loading indicator and calls the model's operate with a matching
 * operation type. Messages from the model then either refresh the list or end the loading state
 * with a success or failure toast.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.model.ISoundCheckModel;

public class SoundCheckPresenter extends BaseHandlerPresenter {

    public Context context;
    public IBaseListView view;
    public ISoundCheckModel model;


    public SoundCheckPresenter(Context context,IBaseListView view,String devId){
        super(context);
        this.context = context;
        this.view = view;
        model = new SoundCheckModelImpl(context,mHandler,devId);
        registerModel(model);
        // The setting list is pushed to the view during construction, so the screen is filled
        // before any message arrives.
        this.view.updateSettingList(model.getSettingList());
    }

    public void checkSound(String devId , boolean open){
        view.showLoading();
        model.operate(devId, ICameraFunc.OPERATE_TYPE.CHECK , open);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // 1678 only refreshes the list and does not hide the loading indicator; 1679 and 1680
            // end the loading started by the action methods.
            case 1678:
                view.updateSettingList(model.getSettingList());
                break;
            case 1679:
                ToastUtils.showToast(context, R.string.success);
                view.hideLoading();
                break;
            case 1680:
                view.hideLoading();
                ToastUtils.showToast(context, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel)model).onDestroy();
        super.onDestroy();
    }

    public void switchSound(String devId , boolean open){
        view.showLoading();
        model.operate(devId,ICameraFunc.OPERATE_TYPE.SWITCH,open);
    }

    public void clickSound(String devId) {
        view.showLoading();
        // A click has no open flag of its own, so false is always sent.
        model.operate(devId,ICameraFunc.OPERATE_TYPE.CLICK,false);
    }
}
