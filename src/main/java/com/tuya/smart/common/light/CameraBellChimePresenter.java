/*
 * Presenter for a doorbell chime settings screen. It creates a chime model bound to the shared
 * handler and forwards user actions to that model: volume, chime clicks, mode changes and removal.
 * The model's handler messages come back here and become view updates and screen navigation. A
 * loading indicator is shown before most model calls and hidden whenever any message arrives, so
 * each of those asynchronous calls is expected to end in a handler message.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingChime;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

public class CameraBellChimePresenter extends BaseCameraPresenter {
    public ICameraSettingChime model;
    public Context context;
    public ICameraSettingBellChimeView view;

    public CameraBellChimePresenter(Context context, String devId, ICameraSettingBellChimeView cameraSettingBellChimeView) {
        super(context);
        view = cameraSettingBellChimeView;
        this.context = context;
        // The model reports back through mHandler, and its messages arrive in handleMessage below.
        model = new CameraBellChimeModel(context, mHandler, devId);
        registerModel(model);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loader is hidden before dispatching on any message code, including unknown ones,
        // which pairs with the showLoading calls further down.
        view.hideLoading();
        switch (msg.what) {
            case 10001:
                view.updateSettingList(model.getDisplayItems());
                break;
            case 10006:
                showChimeDialog(msg);
                break;
            case 10007:
                view.showChimeRuntimDialog();
                break;
            case 10008:
                view.hideChimeRuntimeDialog();
                view.updateSettingList(model.getDisplayItems());
                break;
            // Codes 1226, 1221 and 1222 each open a different settings screen, all for the same
            // device id taken from the model.
            case 1226:
                view.gotoActivity(CameraSelectBellChimeActivity.gotoSelectBellChimeActivity(model.getDevId(), context));
                break;
            case 1221:
                view.gotoActivity(CameraMatchDoorBellRingActivity.gotoCameraDoorBellRingActivity(model.getDevId(),context));
                break;
            case 1222:
                view.gotoActivity(CameraSelectBellRingSoundActivity.getGotoCameraSelectBellRingSoundActivityIntent(model.getDevId(), context));
                break;
            // Code 10004 starts a removal, which shows the loader again right after it was hidden
            // above.
            case 10004:
                removeChime();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onResume() {
        view.updateSettingList(model.getDisplayItems());
    }

    public void setVolume(int volume) {
        model.setVolume(volume);
    }

    public int getVolume() {
        return model.getVolume();
    }

    public void clickChime(String itemId) {
        model.dispatchOperate(itemId, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void setChimeMode(String itemId, int checkStatus) {
        view.showLoading();
        model.setChimeMode(itemId, checkStatus);
    }

    public void removeChime() {
        view.showLoading();
        model.setRingMode(DoorBellRingMode.REMOVE);
    }

    /**
     * The message contents are not read; the model's current selection is submitted again. The
     * null check on model guards only this path.
     */
    public final void showChimeDialog(Message msg) {
        view.showLoading();
        if (model != null) {
            model.selectChime(model.getSelectedChime());
        }
    }
}
