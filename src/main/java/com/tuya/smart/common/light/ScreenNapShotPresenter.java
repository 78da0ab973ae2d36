// Presenter of the camera's detection area screen (CameraScreenNapShotActivity): loads the camera's motion area
// through MotionScreenShotModel (10002: 0 and the area, or 1 when the camera has none) and saves a drawn area on the
// camera, whose report (10001) ends the screen with a success toast.
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.ipc.panelmore.model.IScreenNapShotModel;

public class ScreenNapShotPresenter extends BaseHandlerPresenter {

    public IScreenNapShotModel model;
    public CameraScreenNapShotActivity view;

    public ScreenNapShotPresenter(Context context, CameraScreenNapShotActivity view, String devId) {
        super(context);
        this.view = view;
        model = new MotionScreenShotModel(context, devId, mHandler);
        registerModel(model);
        model.loadScreenSetting();
    }

    /** Saves the area drawn on the screen (left, top, right, bottom in screen pixels). */
    public void saveRegion(int left, int top, int right, int bottom) {
        view.showLoading();
        model.setRegion(left, top, right, bottom);
        model.saveScreenSetting();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10002:
                if (msg.arg1 == 0) {
                    view.showRegion(((CameraMotionDesignatedScreenBean) msg.obj).getRegion0());
                }
                break;
            case 10001:
                view.hideLoading();
                ToastUtil5.showMessage(mContext, R.string.success);
                ((Activity) view).finish();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((MotionScreenShotModel) model).onDestroy();
        super.onDestroy();
    }
}
