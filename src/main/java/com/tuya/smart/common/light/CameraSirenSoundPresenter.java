/*
 * Presenter for choosing a siren sound. It fills the list from its model at construction and sends
 * check actions to the model while showing a loading indicator. On handler messages it either
 * passes a chosen sound name back to the model or hides the loader and redraws the list.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectSirenSoundModel;

public class CameraSirenSoundPresenter extends BaseCameraPresenter {

    public ICameraSelectSirenSoundModel model;
    public IBaseListView view;

    public CameraSirenSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        model = new CameraSirenSoundFuncModel(context, mHandler, devId);
        registerModel(model);
        // The list is drawn during construction, so the view must already accept items when the
        // presenter is built.
        this.view.updateSettingList(model.getDisplayItems());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10008:
                // For code 10008, msg.obj must be a String sound name; any other type fails the
                // cast.
                handleSoundChanged(msg);
                break;
            case 10009:
                this.view.hideLoading();
                this.view.updateSettingList(model.getDisplayItems());
                break;
        }
        return super.handleMessage(msg);
    }

    public final void handleSoundChanged(Message msg) {
        String name = (String) msg.obj;
        model.selectItem(name);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public void selectSound(String itemId, boolean isChecked) {
        // The loader stays visible until a 10009 message arrives.
        this.view.showLoading();
        model.dispatchOperate(itemId, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
