/*
 * Links a list view to a microphone-sensitivity model. The constructor builds the model with the
 * presenter's handler, registers it and fills the list from its items. checkSensitivity shows
 * loading and asks the model for a CHECK change, and handleMessage then hides loading when the
 * handler gets the answer.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraMicSensitivityModel;

public class MicSensitivityPresenter extends BaseHandlerPresenter {
    public ICameraMicSensitivityModel model;
    public IBaseListView view;

    public MicSensitivityPresenter(Context context, IBaseListView iBaseListView, String str) {
        super(context);
        this.view = iBaseListView;
        this.model = new MicSensitivityModel(context, str, this.mHandler);
        registerModel(this.model);
        this.view.updateSettingList(this.model.getItems());
    }

    @Override
    public boolean handleMessage(Message message) {
        // Code 1 hides loading and reloads the list from the model's items, code 2 only hides
        // loading, and every code still reaches the base handler afterwards.
        int i = message.what;
        if (i == 1) {
            this.view.hideLoading();
            this.view.updateSettingList(this.model.getItems());
        } else if (i == 2) {
            this.view.hideLoading();
        }
        return super.handleMessage(message);
    }

    public void checkSensitivity(String str, boolean z) {
        this.view.showLoading();
        this.model.setMicSensitivity(str, ICameraFunc.OPERATE_TYPE.CHECK, z);
    }
}
