/*
 * Drives a camera's battery settings screen. The view shows the model's display items, user
 * choices go to the model, and the model reports back through the presenter's handler.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.old.panelmore.model.ICameraElectricModel;
import com.tuya.smart.ipc.old.panelmore.view.ICameraElectricView;

public class ElectricPresenter extends BasePresenter {

    public ICameraElectricView view;

    public ICameraElectricModel model;

    public ElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context);
        this.view = view;
        // The model receives mHandler, so its messages arrive in handleMessage. The list is pushed
        // once right away, so the view is filled before any reply.
        this.model = new CameraElectricModelImpl(context, mHandler, devId);
        this.view.updateSettingList(model.getDisplayItems());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A message with what 1 hides the loading indicator shown by refreshSettings, redraws
            // the list from the model's current items and closes the low power dialog.
            case 1:
                view.hideLoading();
                view.updateSettingList(model.getDisplayItems());
                view.hideLowPowerDialog();
                break;

        }
        return super.handleMessage(msg);
    }

    public int getCurrentValue() {
        return model.getElectricPercentage();
    }

    public int getDefaultValue() {
        return model.getElectricStatus();
    }


    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public void selectItem(int id) {
        model.setElectricLevel(id);
    }

    public void refreshSettings() {
        view.showLoading();
        model.notifyElectricLevel();
    }

    public int getCurrentLevel() {
        return model.getElectricLevel();
    }
}
