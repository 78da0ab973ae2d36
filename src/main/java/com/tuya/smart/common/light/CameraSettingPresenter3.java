/*
 * Drives the camera settings list by building a CameraFuncModel that reports back through this
 * presenter's handler, so model results and function operations both arrive as messages in
 * handleMessage. Each message hides the loading indicator and then either reloads the list, shows
 * a success or fail toast, opens the talk-mode, anti-flicker or reversal screen for the device, or
 * asks for calibration in a dialog. toggleFunc and clickFunc look up a function by id and run it
 * with the same handler, so their outcomes come back through the same switch. onDestroy tears down
 * the model before the base presenter.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.activity.CameraAntiFlickerActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraReversalActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTalkModeActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraFuncModel;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class CameraSettingPresenter3 extends BaseHandlerPresenter {

    public Context context;

    public ICameraFuncModel model;
    public IBaseListView view;

    public CameraSettingPresenter3(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        // mHandler comes from the base class and must already exist here, since the model posts
        // its replies through it into handleMessage; the model is registered only after it is
        // built.
        this.model = new CameraFuncModel(context, this.mHandler, devId);
        registerModel(this.model);
    }

    /**
     * Static accessors let the anonymous dialog listener in showCalibrationDialog reach the model
     * and view of the enclosing presenter.
     */
    public static ICameraFuncModel getModel(CameraSettingPresenter3 presenter) {
        return presenter.model;
    }

    public static IBaseListView getView(CameraSettingPresenter3 presenter) {
        return presenter.view;
    }

    public void refreshSettingList() {
        view.updateSettingList(model.getDisplayItems());
    }


    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every message, including codes not matched below that fall through
        // to the base class, so the indicator shown by clickFunc is cleared whatever the reply is.
        view.hideLoading();

        switch (msg.what) {

            case 110:
                // consumed without further action
                return true;

            // The list is rebuilt from the model's current display items, so the view always shows
            // the model's latest state rather than a cached copy.
            case 112:
                view.updateSettingList(model.getDisplayItems());
                view.hideLoading();
                return true;

            case 120:
                ToastUtils.showToast(context, R.string.success);
                view.hideLoading();
                return true;

            case 121:
                view.gotoActivity(CameraTalkModeActivity.getGotoTalkModeActivityIntent(model.getDevId(), this.context));
                return true;

            case 119:
                ToastUtils.showToast(context, R.string.fail);
                view.hideLoading();
                return true;

            case 123:
                view.gotoActivity(CameraAntiFlickerActivity.getGotoAntiFlickerActivityIntent(model.getDevId(), this.context));
                return true;

            case 124:
                view.gotoActivity(CameraReversalActivity.getGotoCameraReversalActivityIntent(model.getDevId(), this.context));
                return true;

            // Loading is already hidden at this point; cancelling the dialog hides it again, while
            // confirming calls release on the model.
            case 2093:
                showCalibrationDialog();
                return true;
        }

        return super.handleMessage(msg);

    }

    /**
     * An unknown funcId is ignored silently, and unlike clickFunc no loading indicator is shown
     * before the switch operation runs.
     */
    public void toggleFunc(String funcId, boolean isChecked) {
        ICameraFunc func = model.findFuncById(funcId);
        if (func != null) {
            func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked, mHandler);
        }
    }

    /**
     * Loading is shown only when the function exists, so an unknown id leaves the view untouched;
     * the reply message later hides it in handleMessage.
     */
    public void clickFunc(String funcId) {
        ICameraFunc func = model.findFuncById(funcId);
        if (func != null) {
            view.showLoading();
            func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    /**
     * Both listener callbacks return true after acting: confirm calls release on the model, and
     * cancel only hides the loading indicator.
     */
    public final void showCalibrationDialog() {
        FamilyDialogUtils.showFamilyDialog(context, context.getString(R.string.ipc_basic_calibration), context.getString(R.string.ipc_basic_calibration_text),
                context.getString(R.string.ty_confirm), context.getString(R.string.ty_cancel),true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object object) {
                        getView(CameraSettingPresenter3.this).hideLoading();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object object) {
                        getModel(CameraSettingPresenter3.this).release();
                        return true;
                    }
                });
    }

}
