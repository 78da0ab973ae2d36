// Timer edit screen (opened by DpAlarmListPresenter with the "GWTIMER" wrapper): time picker, repeat days, the
// dps the timer sets, alias and notice switch; "save" adds or updates the timer through AlarmSettingPresenter.
package com.tuya.smart.panel.alarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.tuya.smart.alarm.R;
import com.tuya.smart.common.light.AlarmSettingPresenter;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.uispecs.component.AdaptiveItemView;

import java.util.List;

/**
 * Edit screen for one timer. It reads the wrapper from the intent, fills the views from it, and
 * hands saving, alias, repeat and notice changes to AlarmSettingPresenter, which calls back
 * through the IAddAlarmView methods below.
 */
public class NewDpAlarmSettingActivity extends AppCompatActivity implements IAddAlarmView {
    public AlarmSettingPresenter presenter;
    public TimePicker mTimePicker;
    public TextView mRepeatTv;
    public LinearLayout mDpList;
    public CompoundButton mPushSwitch;
    /**
     * The timer being edited, deserialized from the "GWTIMER" extra. onCreate uses it without a
     * null check, so the extra must be set.
     */
    private AlarmTimerWrapperBean wrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_alarm_setting);
        mTimePicker = findViewById(R.id.tp_alarm);
        mRepeatTv = findViewById(R.id.tv_alarm_repeat);
        mDpList = findViewById(R.id.ll_alarm_dps);
        mPushSwitch = findViewById(R.id.sw_alarm_push);
        wrapper = (AlarmTimerWrapperBean) getIntent().getSerializableExtra("GWTIMER");
        String time = wrapper.getAlarmTimerBean().getTime();
        // The stored time is applied only when it is one or two digits, a colon, then one or two
        // digits. For example "7:05" sets hour 7 and minute 5, while null or "07:05:00" leave the
        // picker at its default.
        if (time != null && time.matches("\\d{1,2}:\\d{1,2}")) {
            mTimePicker.setCurrentHour(Integer.parseInt(time.split(":")[0]));
            mTimePicker.setCurrentMinute(Integer.parseInt(time.split(":")[1]));
        }
        // Every line below reads from the presenter, so it must be built here first.
        presenter = new AlarmSettingPresenter(this, this, wrapper, getIntent().getStringExtra("extro_task_name"));
        setRepeatShowTime(wrapper.getAlarmTimerBean().getLoops());
        // The loops are read when the view is clicked, so the picker opens with whatever the
        // wrapper's timer holds at that moment.
        mRepeatTv.setOnClickListener(v -> presenter.openDayPicker(wrapper.getAlarmTimerBean().getLoops()));
        AdaptiveItemView alias = findViewById(R.id.aiv_alarm_alias);
        alias.setSubtitle(presenter.getAliasName2());
        alias.setOnClickListener(v -> presenter.showAliasDialog(alias));
        // The initial state is set before the listener is attached, so setting it does not call
        // setAppPush.
        mPushSwitch.setChecked(presenter.isAppPush());
        mPushSwitch.setOnCheckedChangeListener((button, checked) -> presenter.setAppPush(checked));
        findViewById(R.id.tv_alarm_save).setOnClickListener(v -> presenter.saveTimer());
        // Notice support is checked for the group id when the wrapper has a non-zero one, and
        // otherwise for the device id. The switch's visibility then follows
        // onGetIsSupportNotifition.
        presenter.checkNotificationSupport(wrapper.getGroupId() != 0 ? String.valueOf(wrapper.getGroupId()) : wrapper.getDevId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the presenter started, such as the day picker, are passed back to it.
        presenter.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getHour() {
        // TimePicker gives the hour as 0 to 23 even when it shows a 12-hour view.
        return mTimePicker.getCurrentHour();
    }

    @Override
    public int getMinute() {
        return mTimePicker.getCurrentMinute();
    }

    @Override
    public int getTitleSegmentColor() {
        return getIntent().getIntExtra("extra_title_background_color", 0);
    }

    @Override
    public void onGetIsSupportNotifition(Boolean supported) {
        // Only an explicit TRUE shows the switch; null or false hides it.
        mPushSwitch.setVisibility(Boolean.TRUE.equals(supported) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRepeatShowTime(String text) {
        mRepeatTv.setText(text);
    }

    /** One row a dp: its name and the label of the chosen value; a tap moves to the next value. */
    @Override
    public void update(List<AlarmDpBean> dpList) {
        // All rows are rebuilt on each update. A null list leaves the section empty.
        mDpList.removeAllViews();
        if (dpList == null) {
            return;
        }
        for (AlarmDpBean dp : dpList) {
            AdaptiveItemView row = new AdaptiveItemView(this);
            row.setTitle(dp.getDpName());
            // The subtitle is the range value at the selected index.
            row.setSubtitle(String.valueOf(dp.getRangeValues().get(dp.getRealSelected())));
            row.setOnClickListener(v -> {
                // Each tap moves the index on by one, wrapping around the number of keys. With 3
                // keys, index 2 goes back to 0.
                dp.setRealSelected((dp.getRealSelected() + 1) % dp.getRangeKeys().size());
                row.setSubtitle(String.valueOf(dp.getRangeValues().get(dp.getRealSelected())));
            });
            mDpList.addView(row);
        }
    }

    @Override
    public void updateTimeMode(TIME_MODE mode) {
        // Only MODE_24 puts the picker in 24-hour view; any other mode shows 12-hour.
        mTimePicker.setIs24HourView(mode == TIME_MODE.MODE_24);
    }
}
