/*
 * Shows one camera's sound sensitivity settings as a list. The constructor builds the model on the
 * presenter's handler, registers it and shows its items at once. A check from the user shows a
 * loading state and is sent to the model. Message 1203 on that handler ends the loading state and
 * redraws the list from fresh model items.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraSoundSensitivityModel;

import java.util.List;

public class SoundSensitivityPresenter extends BaseHandlerPresenter {

    public ICameraSoundSensitivityModel soundModel;
    public IBaseListView listView;

    public SoundSensitivityPresenter(Context context, IBaseListView listView, String mDevId) {
        super(context);
        this.listView = listView;
        soundModel = new SoundSensitivityModel(context, mDevId, mHandler);
        registerModel(soundModel);

        List<IDisplayableItem> items = soundModel.getDisplayItems();
        this.listView.updateSettingList(items);
    }

    public void checkSoundSensitivity(String id, boolean check) {
        listView.showLoading();
        soundModel.onItemOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, check);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203) {
            listView.hideLoading();
            // refresh item
            List<IDisplayableItem> items = soundModel.getDisplayItems();
            listView.updateSettingList(items);
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) soundModel).onDestroy();
        // The model is cast to BaseModel and destroyed before the superclass tears itself down.
        super.onDestroy();
    }

}
