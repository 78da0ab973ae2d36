/*
 * Drives the screen that adds or edits an alarm timer: it holds the timer being edited in
 * timerWrapper, restores the per-dp choices from the saved JSON value when the presenter is built,
 * and writes them back on save. saveTimer hands the wrapper to a model picked by modelKey, and
 * that model answers through mHandler into handleMessage, which either closes the screen with the
 * returned timer or shows the error text. Results from the day picker and the dp option screen
 * come back through handleResult. The notification check keeps its subscription in a field that
 * onDestroy also reads, so a pending check is cancelled with the screen.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.alarm.R;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.activity.AlarmOptionActivity;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>创建定时的业务类,负责与server通信并将结果通知到view层去</p>
 *
 */
public class AlarmSettingPresenter extends BasePresenter {
    public Activity activity;
    public IAlarmSettingModel settingModel;
    public IAddAlarmView view;
    /**
     * The timer under edit; getMode() 0 makes saveTimer update and 1 makes it add, and mode 1 also
     * skips restoring selections.
     */
    public AlarmTimerWrapperBean timerWrapper;
    public String modelKey = "";
    /**
     * Subscription of checkNotificationSupport, kept here so onDestroy can cancel it while the
     * check is still running.
     */
    public Disposable disposable;

    public AlarmSettingPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean timerWrapperBean, String key) {
        this.activity = activity;
        this.view = view;
        this.timerWrapper = timerWrapperBean;
        // Order matters: selections are restored before view.update so the view shows the saved
        // choices, and modelKey is set before initSettingModel, which reads it to pick the model.
        restoreDpSelections();
        view.update(timerWrapper.getAlarmDpBeanList());
        modelKey = key;
        initSettingModel();
        initTimeMode();
    }

    public boolean isAppPush() {
        return timerWrapper.getAlarmTimerBean().isIsAppPush();
    }

    /**
     * Maps a null or empty alias to "", so the result is never null.
     */
    public String getAliasName2() {
        String aliasName = timerWrapper.getAlarmTimerBean().getAliasName();
        if (TextUtils.isEmpty(aliasName)) {
            aliasName = "";
        }
        return aliasName;
    }

    public void setAppPush(boolean isPush) {
        timerWrapper.getAlarmTimerBean().setIsAppPush(isPush);
    }

    public void saveTimer() {
        // The time is stored as the view's hour and minute joined by a colon.
        timerWrapper.getAlarmTimerBean().setTime(StatusBarHelper.formatTwoDigits(view.getHour())
                + ":" + StatusBarHelper.formatTwoDigits(view.getMinute()));

        // Builds the saved value by mapping each dp id to the range key at its selected index; a
        // dp "1" with range keys [true, false] and selection 1 gives {"1":false}. Dp beans sharing
        // an id leave only the last one's key, and restoreDpSelections reads this JSON back.
        Map<String, Object> valueMap = new HashMap<>();
        for (AlarmDpBean alarmDpBean : timerWrapper.getAlarmDpBeanList()) {
            valueMap.put(alarmDpBean.getDpId(), alarmDpBean.getRangeKeys().get(alarmDpBean.getRealSelected()));
        }
        timerWrapper.getAlarmTimerBean().setValue(JSON.toJSONString(valueMap));
        // Any mode other than 0 or 1 still writes the time and value onto the bean but sends
        // nothing to the model.
        if (timerWrapper.getMode() == 0) {
            updateTimer(timerWrapper);
        } else if (timerWrapper.getMode() == 1) {
            addTimer(timerWrapper);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 12 and 14 carry an AlarmTimerBean that is posted, reported with event code 2 and
        // closes the screen; 16 and 17 do the same without the report; 13 and 15 carry a Result
        // whose error text is toasted while the screen stays open. Handled codes return true,
        // others go to the base class.
        switch (msg.what) {
            case 12:
            case 14: {
                finishWithTimer((AlarmTimerBean) msg.obj);
                StatReporter2.reportEvent(msg.obj, 2);
                break;
            }

            case 13:
            case 15: {
                Result error = (Result) msg.obj;
                ToastUtil5.showToast(activity, error.getError());
                break;
            }
            case 16:
            case 17: {
                finishWithTimer((AlarmTimerBean) msg.obj);
                break;
            }
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a check that has not answered yet, so its callbacks no longer reach a view whose
        // screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // The model is released through a cast to BaseModel, so whichever model initSettingModel
        // chose must be a BaseModel for this call to succeed.
        if (settingModel != null) {
            ((BaseModel) settingModel).onDestroy();
        }
    }

    public final void reportCrash(String log) {
        TuyaCrashService service = (TuyaCrashService) ServiceLocator3.getServiceRegistry()
                .getService(TuyaCrashService.class.getName());
        // The service is looked up by class name on each call; when none is registered the log is
        // dropped without error.
        if (service != null) {
            HashMap<String, Object> crash = new HashMap<>();
            crash.put("crash", log);
            service.reportJavaCrash(TuyaSdk.getApplication().getApplicationContext(), crash);
        }
    }

    public void openDayPicker(String days) {
        // Request code 1001 ties this picker to handleResult, which stores the returned days as
        // the timer's loops.
        Intent intent = new Intent(activity, AlarmOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", days);
        intent.putExtra("mode", "mode_choose_day");
        intent.putExtra("extra_title_background_color", view.getTitleSegmentColor());
        ActivityNavigator.startForResult(activity, intent, 1001, 0, false);
    }

    /**
     * A null or empty modelKey selects AlarmSettingModel; any other key goes to
     * AlarmTimerModel2. Both receive mHandler, so their results arrive in handleMessage.
     */
    public void initSettingModel() {
        if (TextUtils.isEmpty(modelKey)) {
            settingModel = new AlarmSettingModel(activity, mHandler, modelKey);
        } else {
            settingModel = new AlarmTimerModel2(activity, mHandler, modelKey);
        }
    }

    public void addTimer(AlarmTimerWrapperBean timerWrapperBean) {
        settingModel.addAlarm(timerWrapperBean);
    }

    public void updateTimer(AlarmTimerWrapperBean timerWrapperBean) {
        settingModel.updateAlarm(timerWrapperBean);
    }

    public void finishWithTimer(AlarmTimerBean timerBean) {
        // Every finishing path in handleMessage comes here: the timer is posted through
        // EventPoster first, then the activity closes.
        EventPoster.postAlarmTimer(timerBean);
        activity.finish();
    }

    public void showAliasDialog(final AdaptiveItemView itemView) {
        FamilyDialogUtils.SaveListener listener = new FamilyDialogUtils.SaveListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean onSave(String s) {

                // An empty entry clears the alias to "" on both the item and the bean; only a
                // non-empty alias is reported, with event code 1.
                if (TextUtils.isEmpty(s)) {
                    itemView.setSubtitle("");
                    timerWrapper.getAlarmTimerBean().setAliasName("");
                } else {
                    itemView.setSubtitle(s);
                    timerWrapper.getAlarmTimerBean().setAliasName(s);
                    StatReporter2.reportEvent(s, 1);
                }
                return true;
            }

        };

        // Pre-fills the dialog with the current alias, null mapped to "".
        String aliasName = TextUtils.isEmpty(timerWrapper.getAlarmTimerBean().getAliasName()) ? "" : timerWrapper.getAlarmTimerBean().getAliasName();

        FamilyDialogUtils.showInput(activity,
                activity.getResources().getString(R.string.ty_share_edit_alias),
                "",
                "",
                aliasName,
                listener);
    }

    /**
     * Restore the selected state of dp according to the value.
     */
    public final void restoreDpSelections() {
        // In mode 1 the selections are left as they came in, and the saved value is not read.
        if (timerWrapper.getMode() == 1) {
            return;
        }
        DeviceBean deviceBean = null;
        GroupBean groupBean = null;
        // For a single device the schema is looked up by dev id; when a group id other than 0 is
        // set it is replaced below by the schema of the group's product.
        Map<String, SchemaBean> schemaMap = TuyaHomeSdk.getDataInstance().getSchema(timerWrapper.getDevId());
        if (timerWrapper.getGroupId() != 0) {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(timerWrapper.getGroupId());
            String productId = groupBean.getProductId();
            //	如果group bean 有productId，就直接使用
            if (TextUtils.isEmpty(productId)) {
                groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(timerWrapper.getGroupId());
                //	如果没有productId，就用组下的一个device的productId来获得productBean 的schema
                if (groupBean.getDeviceBeans().size() != 0) {

                    deviceBean = groupBean.getDeviceBeans().get(0);
                    productId = deviceBean.getProductBean().getId();
                } else {
                    // A group with no product id and no devices leaves every selection as it came
                    // in.
                    return;
                }
            }

            ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(productId);
            ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
            // Without schema info no saved value can be matched, so the selections are left
            // untouched.
            if (schemaInfo == null) {
                return;
            } else {
                schemaMap = schemaInfo.getSchemaMap();
            }
        }

        if (schemaMap == null) {
            return;
        }

        // Each saved entry is matched to the dp bean with the same id, and the schema type of that
        // id decides how the value is compared with the bean's range keys.
        Map<String, Object> valueMap = JSON.parseObject(timerWrapper.getAlarmTimerBean().getValue(), new TypeReference<Map<String, Object>>() {
        });

        Iterator<Map.Entry<String, Object>> iterator = valueMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String keyId = entry.getKey();
            SchemaBean bean = schemaMap.get(keyId);

            Object value = entry.getValue();
            for (AlarmDpBean alarmDpBean : timerWrapper.getAlarmDpBeanList()) {
                if (!alarmDpBean.getDpId().equals(keyId)) {
                    continue;
                }
                List<Object> rangeKeys = alarmDpBean.getRangeKeys();
                List<Object> rangeValues = alarmDpBean.getRangeValues();
                // The saved value is cast to boolean and compared with each range key; an
                // exception in this block goes to reportCrash with the dev id, group id and raw
                // value instead of being thrown.
                if ("bool".equals(bean.getSchemaType())) {
                    try {
                        boolean bValue = (boolean) value;
                        // None of the matching loops stop at a hit, so when several range keys
                        // match, the last index is the one selected.
                        for (int i = 0; i < rangeKeys.size(); i++) {
                            Boolean rangeBoolean = (Boolean) rangeKeys.get(i);
                            if (rangeBoolean != null
                                    && rangeBoolean == bValue) {
                                alarmDpBean.setRealSelected(i);
                            }
                        }
                    } catch (Exception e) {
                        String log = e.getMessage() + "\ndevId:" + timerWrapper.getDevId()
                                + " groupID:" + timerWrapper.getGroupId() + "valueMap:" + timerWrapper.getAlarmTimerBean().getValue();
                        reportCrash(log);
                    }
                } else if ("enum".equals(bean.getSchemaType()) || "string".equals(bean.getSchemaType())) {
                    try {
                        String sValue = (String) value;
                        for (int i = 0; i < rangeKeys.size(); i++) {
                            if (sValue.equals((String) rangeKeys.get(i))) {
                                alarmDpBean.setRealSelected(i);
                            }
                        }
                    } catch (Exception e) {
                        String log = e.getMessage() + "\ndevId:" + timerWrapper.getDevId()
                                + " groupID:" + timerWrapper.getGroupId() + "valueMap:" + timerWrapper.getAlarmTimerBean().getValue();
                        reportCrash(log);
                    }
                } else if ("value".equals(bean.getSchemaType())) {
                    // Both sides are parsed from their text form, so a saved 25 matches a range
                    // key of 25 or "25"; null range keys are skipped.
                    int intValue = Integer.parseInt(value.toString());
                    for (int i = 0; i < rangeKeys.size(); i++) {
                        if (rangeKeys.get(i) != null && Integer.parseInt(rangeKeys.get(i).toString()) == intValue) {
                            alarmDpBean.setRealSelected(i);
                        }
                    }
                }
            }
        }
    }

    public final void initTimeMode() {
        // Picks the 12-hour or 24-hour picker from the helper's reading of the activity's time
        // format.
        if (StatusBarHelper.is12HourFormat(activity)) {
            //12 小时值
            view.updateTimeMode(IAddAlarmView.TIME_MODE.MODE_12);
        } else {
            view.updateTimeMode(IAddAlarmView.TIME_MODE.MODE_24);
        }
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored and leave the timer unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                String days = data.getStringExtra("extra_choose_day");
                timerWrapper.getAlarmTimerBean().setLoops(days);
                view.setRepeatShowTime(days);

            } else if (requestCode == 1002) {
                // Both extras default to 0; for example location 2 and index 1 select option 1 of
                // the third dp bean and show its rangeValues[1] as the subtitle of the tv_dpName
                // item.
                int index = data.getIntExtra("extra_on_off", 0);
                int onLocation = data.getIntExtra("extra_on_location", 0);

                AlarmDpBean alarmDpBean = timerWrapper.getAlarmDpBeanList().get(onLocation);

                alarmDpBean.setRealSelected(index);

                String dpName = (String) alarmDpBean.getRangeValues().get(index);
                AdaptiveItemView adaptiveItemView = (AdaptiveItemView) activity.findViewById(R.id.tv_dpName);
                adaptiveItemView.setSubtitle(dpName);
            }
        }
    }

    public void checkNotificationSupport(String devId) {
        // Only an AlarmSettingModel runs this check; with any other model the call does nothing
        // and the view is not told.
        if (settingModel != null
                && settingModel instanceof AlarmSettingModel) {
            ((AlarmSettingModel) settingModel).checkTimerEnabled(devId)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored in the shared field so onDestroy can cancel the check.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // The first answer ends the subscription before the view is told, so
                            // no later value reaches it.
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                            view.onGetIsSupportNotifition(aBoolean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the subscription is released and the view gets no answer.
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
