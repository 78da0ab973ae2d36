/*
 * Lets a camera settings screen switch the anti-flicker mode between off, 50 Hz and 60 Hz. The
 * model is built with the inherited mHandler. handleMessage turns message 1000 into a mode request
 * and message 1001 into a refreshed list, and the view shows a spinner between the two.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.ipc.panelmore.model.ICameraAntiFlickerModel;

public class AntiFlickerPresenter extends BaseCameraPresenter {

    public ICameraAntiFlickerModel model;

    public IBaseListView view;

    public AntiFlickerPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view  = view;
        model = new CameraAntiFlickerModel(context,mHandler,devId);
        registerModel(model);
        this.view.updateSettingList(model.getDisplayableItems());
    }

    /**
     * msg.obj must hold an Integer: 0 maps to CLOSE, 1 to HZ50 and 2 to HZ60. Any other value
     * leaves mode null, so no spinner is shown and no request is sent. A null or non-Integer obj
     * throws on the unboxing cast.
     */
    public final void setMode(Message msg){
        AntiFlickerMode mode = null;
        switch ((int)msg.obj){
            case 0:
                mode = AntiFlickerMode.CLOSE;
                break;
            case 1:
                mode = AntiFlickerMode.HZ50;
                break;
            case 2:
                mode = AntiFlickerMode.HZ60;
                break;
        }
        if(mode!=null) {
            view.showLoading();
            model.setAntiFlickerMode(mode);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // a mode was picked from the list
            case 1000:
                setMode(msg);
                break;
            // the mode request finished
            case 1001:
                view.hideLoading();
                view.updateSettingList(model.getDisplayableItems());
                break;
        }
        // Every message, whether handled here or not, is still passed on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public void checkMode(String devId,boolean isShared) {
        // handleMessage hides the spinner shown here when message 1001 arrives.
        view.showLoading();
        model.onOperate(devId,ICameraFunc.OPERATE_TYPE.CHECK,isShared);
    }
}
