/*
 * Connects a camera record-mode settings list to its model. The model is created with this
 * presenter's handler, and the list is filled from it at construction. applyRecordMode shows
 * loading and asks the model to check the chosen item. When message 1203 arrives, loading is
 * hidden and the list is redrawn from the model's display items.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraRecordModeModel;

public class RecordModePresenter extends BaseHandlerPresenter {

    public IBaseListView listView;
    public ICameraRecordModeModel recordModeModel;

    public RecordModePresenter(Context context, IBaseListView listView, String devId) {
        super(context);
        this.listView = listView;
        recordModeModel = new CameraRecordModePresenter(context, devId, mHandler);
        registerModel(recordModeModel);
        this.listView.updateSettingList(recordModeModel.getDisplayItems());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1203: {
                listView.hideLoading();
                listView.updateSettingList(recordModeModel.getDisplayItems());
                break;
            }
            default:
                break;
        }
        // Every message, including 1203, is still passed on to the base handler.
        return super.handleMessage(msg);
    }

    public void applyRecordMode(String item, boolean isWarningMode) {
        listView.showLoading();
        recordModeModel.operate(item, ICameraFunc.OPERATE_TYPE.CHECK, isWarningMode);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) recordModeModel).onDestroy();
        super.onDestroy();
    }
}
