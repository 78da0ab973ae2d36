/*
 * Shows a list of video layout settings and changes the layout through a model that is given the
 * shared handler. Message 17020 carries an int choice that is mapped to a VideoLayoutMode, stored
 * in currentMode and sent to the model while loading is shown. Message 17021 carries the model's
 * result. Its dp value is compared with currentMode to detect a failed change, and then loading is
 * hidden and the list is rebuilt.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.model.ICameraVideoLayoutModel;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class CameraVideoLayoutPresenter extends BaseCameraPresenter {

    public ICameraVideoLayoutModel model;
    public IBaseListView view;
    public Context context;
    public VideoLayoutMode currentMode;

    public CameraVideoLayoutPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        // The model receives mHandler, and its replies are read as 17020 and 17021 messages in
        // handleMessage.
        model = new CameraVideoLayoutModel(context, mHandler, devId);
        registerModel(model);
        this.view.updateSettingList(model.getItems());
    }

    public final void applyLayoutMode(Message msg) {
        // msg.obj must be a boxed Integer: 0 maps to ALL, 1 to FULL and 2 to ZOOM, while any other
        // value leaves the mode null so nothing is shown or sent.
        int type = (int) msg.obj;
        VideoLayoutMode backSideLightMode = null;
        switch (type) {
            case 0:
                backSideLightMode = VideoLayoutMode.ALL;

                break;
            case 1:
                backSideLightMode = VideoLayoutMode.FULL;

                break;
            // 放大
            case 2:
                backSideLightMode = VideoLayoutMode.ZOOM;
                break;
            default:
                break;
        }
        if (backSideLightMode != null) {
            view.showLoading();
            // Stored before the request so that the 17021 reply can be compared with the mode that
            // was asked for.
            currentMode = backSideLightMode;
            model.setVideoLayoutMode(backSideLightMode);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 17020:
                applyLayoutMode(msg);
                break;
            case 17021:
                Result result = (Result) msg.obj;
                if(currentMode != null && result != null && result.obj != null) {
                    String tempDpValue = (String) result.obj;
                    // If the reply's dp value differs from the requested mode's value, the
                    // busy/failed dialog is shown; a null currentMode, result or result.obj skips
                    // the check.
                    if(!currentMode.getDpValue().equals(tempDpValue)) {
                        showOperationFailed();
                    }
                }

                // Runs on every 17021 reply, whether or not the change matched, so the list always
                // reflects the model's current items.
                view.hideLoading();
                view.updateSettingList(model.getItems());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public final void showOperationFailed() {
        FamilyDialogUtils.createTipDialog(context, context.getResources().getString(R.string.ipc_errmsg_op_failed), context.getResources().getString(R.string.ipc_errmsg_dev_busy)).show();
    }

    /**
     * Shows loading before asking the model to run a CHECK operation with the given info and
     * status.
     */
    public void checkLayoutMode(String info, boolean status) {
        view.showLoading();
        model.onFuncOperate(info, ICameraFunc.OPERATE_TYPE.CHECK, status);
    }
}
