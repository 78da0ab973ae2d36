/*
 * Presenter for a camera's motion and sound detection settings list. The model shares the base
 * presenter's handler. Operations sent by setSwitchChecked, onItemClick and setItemChecked come
 * back as messages to handleMessage. handleMessage hides the loading view and then, by message
 * code, refreshes the list, opens a detail screen, shows a toast or creates an alarm region. The
 * view gets the list at construction and again on each resume.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;
import com.tuya.smart.ipc.panelmore.model.IMotionMonitorModel;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorPresenter2 extends BaseHandlerPresenter {
    public IMotionMonitorModel model;
    public Context context;
    public IBaseListView view;

    public MotionMonitorPresenter2(Context c, IBaseListView v, String devId) {
        super(c);
        context = c;
        this.view = v;
        // The model gets mHandler from the base class, which is how its replies arrive in
        // handleMessage.
        model = new CameraDetectSettingsModel(c, mHandler, devId);
        registerModel(model);
        view.updateSettingList(model.getDisplayItems());
    }

    public final void handleMotionMessage(Message msg){
        // The screenshot screen opens only when the designated screen is supported, storage is
        // ready and the feature is still off; for example supported, ready and not open gives
        // true. Any other case just refreshes the list.
        boolean isShowFisnishCapture = model.isSupportDesignatedScreen() && model.isStorageReady() && !model.isDesignatedScreenOpen();
        if (!isShowFisnishCapture) {
            view.updateSettingList(model.getDisplayItems());
        } else {
            view.gotoActivity(CameraScreenNapShotActivity.getScreenNapShotActivityIntent(model.getDevId(), context));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every message, before the code is checked.
        view.hideLoading();
        switch (msg.what) {
            // Codes 1684, 1685, 1682, 1218 and 1683 each open one settings screen for this device.
            case 1684:
                view.gotoActivity(CameraLocalAlarmOpenTimeActivity.gotoCameraLocalAlarmOpenTimeActivity(model.getDevId(), context));
                break;
            case 1685:
                view.gotoActivity(CameraMotionAlarmInterValActivity.getCameraMotionAlarmInterValActivityIntent(model.getDevId(), context));
                break;
            case 1682:
                view.gotoActivity(CameraMotionSensitivityActivity.getCameraMotionSensitivityActivityIntent(model.getDevId(), context));
                break;
            case 1218:
                view.gotoActivity(CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent(model.getDevId(), context));
                break;
            case 1683:
                view.gotoActivity(CameraScreenNapShotActivity.getScreenNapShotActivityIntent(model.getDevId(),context));
                break;
            // 1679 and 1680 report the outcome of an operation with a success or failure toast.
            case 1679:
                ToastUtils.showToast(context, R.string.success);
                view.hideLoading();
                break;
            case 1680:
                view.hideLoading();
                ToastUtils.showToast(context, R.string.fail);
                break;
            case 1678:
                view.updateSettingList(model.getDisplayItems());
                break;
            case 1677:
                handleMotionMessage(msg);
                break;
            // Adds a switch entry for each supported detection type, with 1 meaning on and 0 off,
            // and passes them as JSON to createNewAlarm under "movement"; if neither type is
            // supported the JSON is an empty array.
            case 1681:
                view.hideLoading();
                List<Object> detectorSettingBeans = new ArrayList<>();
                if(model.isSupportMotionMonitor()) {
                    detectorSettingBeans.add(AlarmRegionUtil.createAlarmBean("134", context.getResources().getString(R.string.ipc_motion_detected_switch_settings),
                            context.getResources().getString(R.string.open), context.getResources().getString(R.string.close),
                            model.isMotionMonitorOpen() ? 1 : 0));
                }
                if (model.isSupportSoundDetect()) {
                    detectorSettingBeans.add(AlarmRegionUtil.createAlarmBean("139", context.getResources().getString(R.string.ipc_sound_detected_switch_settings),
                            context.getResources().getString(R.string.open), context.getResources().getString(R.string.close),
                            model.isSoundDetectOpen() ? 1 : 0));
                }
                String data = JSON.toJSONString(detectorSettingBeans);
                AlarmRegionUtil.createNewAlarm(context, model.getDevId(), data, "movement");
                break;
            default:
                break;
        }
        // Every code, handled or not, is also passed to the base class, whose return value is
        // used.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list from the model on every resume; the null check skips the refresh when
        // no model is set.
        if (model != null)
            view.updateSettingList(model.getDisplayItems());
    }

    /**
     * The three operation methods differ only in the operate type sent; each shows loading, which
     * the next handled message hides.
     */
    public void setSwitchChecked(String key, boolean checked) {
        view.showLoading();
        model.dispatchOperate(key, ICameraFunc.OPERATE_TYPE.SWITCH, checked);
    }

    public void onItemClick(String key) {
        view.showLoading();
        model.dispatchOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void setItemChecked(String key, boolean checked) {
        view.showLoading();
        model.dispatchOperate(key, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }
}
