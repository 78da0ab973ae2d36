// Presenter of the camera's PIR screen (CameraPIRActivity): the rows of PirModelImpl (one per PIR level the camera
// offers); a tapped level (message 1000, the level as a number) is set on the camera, and the camera's PIR report
// (1001) redraws the rows.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.ipc.panelmore.model.ICameraPIRModel;

public class CameraPIRPresenter extends BaseHandlerPresenter {

    public ICameraPIRModel model;
    public IBaseListView view;

    public CameraPIRPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        model = new PirModelImpl(context, mHandler, devId);
        registerModel((BaseModel) model);
        view.updateSettingList(model.getDisplayItems());
    }

    public void checkPir(String id, boolean checked) {
        model.operate(id, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // the levels as CameraSettingPresenter2.setPirMode numbers them
                PIRMode[] levels = {PIRMode.CLOSE, PIRMode.LOW, PIRMode.MID, PIRMode.HIGH};
                int level = (Integer) msg.obj;
                if (level >= 0 && level < levels.length) {
                    view.showLoading();
                    model.setPirMode(levels[level]);
                }
                break;
            case 1001:
                view.hideLoading();
                view.updateSettingList(model.getDisplayItems());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }
}
