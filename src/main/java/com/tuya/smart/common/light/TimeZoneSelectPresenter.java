/*
 * Lists time zones from a TimeZoneSelectModel that shares this presenter's handler. The list is
 * shown as soon as the presenter is built. A selection shows a loading state, and message 1203
 * from the model hides it and refreshes the list.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraTimeZoneSelectModel;

public class TimeZoneSelectPresenter extends BaseHandlerPresenter {
    public IBaseListView view;
    public ICameraTimeZoneSelectModel model;

    public TimeZoneSelectPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        // The model gets the presenter's handler, which is how its 1203 reply reaches
        // handleMessage.
        model = new TimeZoneSelectModel(context, devId, mHandler);
        registerModel(model);
        this.view.updateSettingList(model.getItems());

    }

    public void selectTimeZone(String timeZoneId, boolean dst) {
        view.showLoading();
        model.onItemSelected(timeZoneId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1203:
                view.hideLoading();
                view.updateSettingList(model.getItems());
                break;
        }
        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        // The model is destroyed before the presenter's own teardown.
        super.onDestroy();
    }
}
