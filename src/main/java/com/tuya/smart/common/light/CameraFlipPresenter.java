/*
 * Connects a list-style settings view to a camera reversal model for choosing the image flip mode.
 * The constructor builds the model with this presenter's handler, registers it and fills the view
 * at once. User actions show loading and go to the model, whose replies come back as handler
 * messages: 1000 carries a flip value string that is turned into a mode and sent to the model, and
 * 1001 hides loading and refreshes the list.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.ipc.panelmore.model.ICameraReversalModel;

public class CameraFlipPresenter extends BaseHandlerPresenter {

    public ICameraReversalModel model;
    public IBaseListView view;

    public CameraFlipPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        // The model receives mHandler, so its results are delivered to handleMessage below.
        model = new CameraReversalModel(context, mHandler, devId);
        registerModel(model);
        this.view.updateSettingList(model.getDisplayItems());
    }

    public void setFlipChecked(String dpId, boolean isChecked) {
        view.showLoading();
        model.operate(dpId, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    /**
     * msg.obj is compared with each mode's dp value in turn; a string that matches none of the
     * four leaves mode null, so no loading is shown and nothing is sent.
     */
    public final void applyFlipMode(Message msg){
        String oldFilp = (String) msg.obj;
        CameraFlipMode mode = null;
        if (oldFilp.equals(CameraFlipMode.CLOSE.getDpValue())) {
            mode = CameraFlipMode.CLOSE;
        } else if (oldFilp.equals(CameraFlipMode.HORIZONTAL.getDpValue())) {
            mode = CameraFlipMode.HORIZONTAL;
        } else if (oldFilp.equals(CameraFlipMode.VERTICAL.getDpValue())) {
            mode = CameraFlipMode.VERTICAL;
        } else if (oldFilp.equals(CameraFlipMode.ROTATE180.getDpValue())) {
            mode = CameraFlipMode.ROTATE180;
        }
        if (mode != null) {
            view.showLoading();
            model.setFlipMode(mode);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                applyFlipMode(msg);

                break;
            case 1001:
                view.hideLoading();
                view.updateSettingList(model.getDisplayItems());
                break;
        }
        // Every message also goes on to the base presenter after the local handling.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }
}
