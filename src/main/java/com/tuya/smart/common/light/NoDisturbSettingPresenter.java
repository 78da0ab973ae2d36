/*
 * Presenter for the do-not-disturb settings screen. It opens the timer-option and device-selection
 * activities for a result and hands their picks back to the view through onActivityResult. It
 * forwards saves and edits to the model, and in handleMessage it turns success and error codes
 * into view calls or an error dialog.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.tuya.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.tuya.smart.message.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.message.base.view.INoDisturbSettingView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Set;

public class NoDisturbSettingPresenter extends BasePresenter{

    public Context context;
    public INoDisturbSettingView view;
    public INoDisturbModel model;


    public NoDisturbSettingPresenter(Context context, INoDisturbSettingView view) {
        this.context = context;
        this.view = view;
        // The model is built with the presenter's mHandler and is destroyed in onDestroy after the
        // base presenter.
        model = new NoDisturbModel(context, mHandler);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped before the request code is checked, so data is read only
        // for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // timer option screen
            case 1001:
                // This is null if the extra is missing, and the view receives it as it is.
                String chooseDay = data.getStringExtra("extra_choose_day");
                view.setRepeateTime(chooseDay);
                break;

            // device selection screen
            case 1002:
                // The serialized extra is cast without a check, and a missing extra passes null to
                // the view.
                Set<String> deviceIds = (Set<String>) data.getSerializableExtra("extra_selected_device");
                view.setSelectedDevice(deviceIds);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 301 and 601 are handled alike, and so are 302 and 602. For the error pair msg.obj
            // must be a Result.
            case 301:
            case 601:
                view.saveAlarmSuccess();
                break;

            case 302:
            case 602:
                view.showLoading(false);
                Result result = (Result) msg.obj;
                // The dialog has an empty title and its confirm listener does nothing, so it only
                // shows result.error.
                FamilyDialogUtils.showConfirmDialog(context, "", result.error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                    }
                });
                break;
            default:
                break;
        }
        // Every message, handled here or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void openTimerOption(String mode) {
        Intent intent = new Intent(context, NoDisturbTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", mode);

        // context must be an Activity, or the cast throws ClassCastException. The pick comes back
        // to onActivityResult under 1001.
        ActivityNavigator.startActivityForResult((Activity) context, intent, 1001, 0, false);
    }

    public void openDeviceSelection(String[] array) {
        Intent intent = new Intent(context, NodisturbDeviceActivity.class);
        // The array is sent under the same extra key that openTimerOption uses for the mode.
        intent.putExtra("extra_choose_day_mode", array);

        ActivityNavigator.startActivityForResult((Activity) context, intent, 1002, 0, false);
    }

    public void saveNoDisturb(String beginTime, String endTime, String repeateTimer, String deviceIds) {
        // The model receives deviceIds third and repeateTimer fourth, the reverse of this method's
        // parameter order and of the editDndAlarm call below.
        model.addDndAlarm(beginTime, endTime, deviceIds, repeateTimer);
    }

    public void saveNoDisturbTimed(long id, String beginTime, String endTime, String repeateTimer, String deviceIds) {
        model.editDndAlarm(id, beginTime, endTime, repeateTimer, deviceIds);
    }
}
