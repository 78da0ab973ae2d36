// Base of the timer list presenters (DpAlarmListPresenter, GroupAlarmListPresenter): loads the timers of a device
// or group through its IAlarmModel, opens the edit screen for a new or a tapped timer, switches and deletes timers.
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAlarmPresenter extends BasePresenter {
    public Activity activity;
    public IAlarmListView view;
    public IAlarmModel model;
    public String devId;
    public String gwId;
    public List<AlarmDpBean> alarmDpBeans = new ArrayList<>();
    private boolean resumed;

    public void init(Activity activity, IAlarmListView view, String devId, String gwId, List<AlarmDpBean> alarmDpBeans) {
        this.activity = activity;
        this.mContext = activity;
        this.view = view;
        this.devId = devId;
        this.gwId = gwId;
        if (alarmDpBeans != null) {
            this.alarmDpBeans = alarmDpBeans;
        }
        initPresenter();
    }

    /** Creates the model; a subclass that knows more (task name, group) makes its own. */
    public void initPresenter() {
        model = new AlarmTimerModel(activity, mHandler, null, devId, 0L);
    }

    /** Loads the timers; the answer comes back as message 99 (list) or 100 (error). */
    public void initData() {
        model.requestTimerList(devId);
    }

    /** The list is loaded again when the screen comes back (from the edit screen). */
    public void onResume() {
        if (resumed) {
            initData();
        }
        resumed = true;
    }

    public abstract void openAlarmSettings(AlarmTimerBean bean);

    /** Opens the edit screen for a new timer: every day off, no dp values chosen yet. */
    public void addAlarm() {
        AlarmTimerBean bean = new AlarmTimerBean();
        bean.setLoops("0000000");
        bean.setValue("{}");
        openAlarmSettings(bean);
    }

    public void deleteAlarm(AlarmTimerBean bean) {
        model.deleteTimer(bean);
    }

    public void switchAlarm(AlarmTimerBean bean, boolean on) {
        model.updateTimerStatus(bean, on ? 1 : 0);
    }

    /** A timer with an id (kept in groupId) is edited (mode 0); one without is added (mode 1). */
    @NonNull
    public AlarmTimerWrapperBean toWrapperBean(AlarmTimerBean timerInfo) {
        AlarmTimerWrapperBean wrapper = new AlarmTimerWrapperBean();
        wrapper.setAlarmTimerBean(timerInfo);
        wrapper.setDevId(devId);
        wrapper.setMode(TextUtils.isEmpty(timerInfo.getGroupId()) ? 1 : 0);
        wrapper.setAlarmDpBeanList(alarmDpBeans);
        return wrapper;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                ArrayList<AlarmTimerBean> list = msg.getData().getParcelableArrayList("key_refresh_data");
                view.update(list == null ? new ArrayList<>() : list);
                return true;
            case 95:
            case 97:
                initData();
                return true;
            case 96:
                initData();
                ToastUtil5.showToast(activity, ((Result) msg.obj).getError());
                return true;
            case 98:
            case 100:
                ToastUtil5.showToast(activity, ((Result) msg.obj).getError());
                return true;
            default:
                return super.handleMessage(msg);
        }
    }
}
