/*
 * Presenter for a talk-mode settings list. The constructor creates the model with this presenter's
 * handler and at once shows the model's displayable items. requestCheck shows a loading state and
 * asks the model to run a check. handleMessage then hides loading, shows toasts, saves the call
 * mode or refreshes the list according to the message code.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.model.ICameraTalkModeModel;

public class TalkModePresenter extends BasePresenter {

    public ICameraTalkModeModel model;
    public IBaseListView view;
    public Context context;

    public TalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        model = new CameraMoreModel(context, mHandler, devId);
        this.view.updateSettingList(model.getDisplayableItems());
    }

    public void requestCheck(String devId, boolean open) {
        // Loading stays visible until a 3001, 3002 or 11111 message hides it; a 3003 message
        // leaves it up.
        view.showLoading();
        model.onItemOperate(devId, ICameraFunc.OPERATE_TYPE.CHECK, open);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 3001 hides loading and toasts failure, 3003 only refreshes the list, and 3002 toasts
            // success and hides loading.
            case 3001:
                view.hideLoading();
                ToastUtil5.showMessage(context, R.string.fail);
                break;
            case 3003:
                view.updateSettingList(model.getDisplayableItems());
                break;
            case 3002:
                ToastUtil5.showMessage(context, R.string.success);
                view.hideLoading();
                break;
            case 11111:
                view.hideLoading();
                // msg.obj must be an Integer, and a null or other type throws here; the save comes
                // before the refresh so that the list shows the new mode.
                model.saveCallMode((Integer) msg.obj);
                view.updateSettingList(model.getDisplayableItems());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The cast needs model to be a BaseModel; any other ICameraTalkModeModel put into the public
     * field would throw at teardown.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }
}
