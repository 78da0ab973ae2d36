// Ring sound screen of a doorbell camera, opened from the bell chime settings (CameraBellChimePresenter, 1222): the
// rows of DoorBellRingItem, the doorbell's ring sounds with its current one checked; a checked sound (10005) is set
// on the doorbell, whose answer (10001) redraws the rows.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.common.light.DoorBellRingItem;
import com.tuya.smart.common.light.FuncListCameraModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.Locale;

/**
 * Holds its own handler and model instead of a separate presenter class, so one handleMessage
 * serves both the checked-sound request and the model's redraw message.
 */
public class CameraSelectBellRingSoundActivity extends CameraSettingListActivity {

    public FuncListCameraModel model;
    private ITuyaMqttCameraDeviceManager doorbell;
    /**
     * Its mHandler is handed to the model, so the model's messages come back through handleMessage
     * below.
     */
    private BasePresenter answers;

    public static Intent getGotoCameraSelectBellRingSoundActivityIntent(String devId, Context context) {
        return intentFor(context, CameraSelectBellRingSoundActivity.class, devId);
    }

    @Override
    public void createPresenter(String devId) {
        answers = new BasePresenter(this) {
            @Override
            public boolean handleMessage(Message msg) {
                // The message object must be the sound's name as a String. It is upper-cased with
                // Locale.ROOT so the enum lookup does not depend on the phone's language; in a
                // Turkish locale a plain toUpperCase turns i into a dotted capital I, and valueOf
                // would find no constant. A name with no matching constant makes valueOf throw
                // IllegalArgumentException.
                if (msg.what == 10005) {
                    showLoading();
                    doorbell.setDoorBellRingSound(DoorBellRingSoundsMode.valueOf(((String) msg.obj).toUpperCase(Locale.ROOT)));
                } else {
                    // Any other message, the model's included, ends loading and rebuilds every row
                    // from the model, so the check mark follows what the doorbell reports.
                    hideLoading();
                    updateSettingList(model.buildRows());
                }
                return super.handleMessage(msg);
            }
        };
        model = new FuncListCameraModel(this, devId, answers.mHandler, 10001) {
            {
                funcs.add(new DoorBellRingItem(deviceManager));
                doorbell = deviceManager;
            }
        };
        // First draw, with the current sound checked, before any answer arrives.
        updateSettingList(model.buildRows());
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // The requested state goes to the model as a CHECK on the tapped row; the list itself
        // changes only when a message redraws it.
        model.operateRow(id, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_bell_ring_sound_title);
    }

    @Override
    protected void onDestroy() {
        // model is null when the base onCreate finished the screen before createPresenter ran.
        // Both objects are made together, so one check covers both.
        if (model != null) {
            model.onDestroy();
            answers.onDestroy();
        }
        super.onDestroy();
    }
}
