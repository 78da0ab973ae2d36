/*
 * Presents the camera's night vision settings list and applies mode changes through a model that
 * is given this presenter's handler. The constructor registers the model and fills the view from
 * its display items. After that, handler messages drive the cycle: code 1088 turns a string into a
 * mode and starts the change under a loading indicator, and code 1089 hides the indicator and
 * refreshes the list.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.ipc.panelmore.model.ICameraNightVisionModeModel;

public class NightVisionPresenter extends BaseCameraPresenter  {

    public IBaseListView view;
    public ICameraNightVisionModeModel nightVisionModel;

    public NightVisionPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        // The model gets mHandler, which is how messages reach handleMessage.
        nightVisionModel = new NightVisionPresenter2(context, mHandler, devId);
        registerModel(nightVisionModel);
        this.view.updateSettingList(nightVisionModel.getDisplayItems());
    }

    /**
     * message.obj must be a non-null String. It is compared with each mode's dp value, and a value
     * that matches none is dropped without showing loading.
     */
    public final void setModeFromMessage(Message message) {
        String mode = (String) message.obj;
        NightVisionMode modeEnum = null;
        if (mode.equals(NightVisionMode.AUTO.getDpValue())) {
            modeEnum = NightVisionMode.AUTO;
        } else if (mode.equals(NightVisionMode.IR.getDpValue())) {
            modeEnum = NightVisionMode.IR;
        } else if (mode.equals(NightVisionMode.COLOR.getDpValue())) {
            modeEnum = NightVisionMode.COLOR;
        }
        if (modeEnum != null) {
            view.showLoading();
            nightVisionModel.setNightVisionMode(modeEnum);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1088:
                setModeFromMessage(message);
                break;
            case 1089:
                view.hideLoading();
                view.updateSettingList(nightVisionModel.getDisplayItems());
                break;
        }

        // Handled and unhandled codes alike still pass to the base handler.
        return super.handleMessage(message);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) nightVisionModel).onDestroy();
        // The model is released before the base presenter. The cast requires the model to be a
        // BaseModel.
        super.onDestroy();
    }

    public void checkMode(String mode, boolean check) {
        // In this class, only a 1089 message hides this indicator.
        view.showLoading();
        nightVisionModel.operateFunc(mode, ICameraFunc.OPERATE_TYPE.CHECK, check);
    }
}
