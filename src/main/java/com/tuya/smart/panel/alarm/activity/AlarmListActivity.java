// Timer list of a device ("alarm", "newAlarm") or group ("groupAlarm"): each row shows a timer's time, its repeat
// days and an on/off switch; tapping a row edits it, a long press deletes it, "add" opens the edit screen.
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.bean.AlarmDpBean;
import com.tuya.smart.alarm.R;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.common.light.BaseAlarmPresenter;
import com.tuya.smart.common.light.DpAlarmListPresenter;
import com.tuya.smart.common.light.GroupAlarmListPresenter;
import com.tuya.smart.panel.alarm.view.IAlarmListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the timers and forwards every user action to a presenter picked in onCreate from the
 * route extra. The presenter calls update to refill the list.
 */
public class AlarmListActivity extends AppCompatActivity implements IAlarmListView {
    /**
     * Key of the route string that AlarmApp puts into the intent; onCreate compares its value with
     * "groupAlarm".
     */
    public static final String EXTRA_ROUTE = "extra_alarm_route";

    /**
     * Assigned only at the end of onCreate. The listeners set up before that read this field when
     * they are clicked, not when they are created, so they see the assigned presenter.
     */
    public BaseAlarmPresenter presenter;
    public ListView mListView;
    /**
     * The adapter's backing list. update replaces its contents in place, so the adapter and the
     * click listeners keep sharing the same list.
     */
    public final List<AlarmTimerBean> alarms = new ArrayList<>();
    private final AlarmAdapter adapter = new AlarmAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_alarm_list);
        mListView = findViewById(R.id.lv_alarm_list);
        mListView.setAdapter(adapter);
        // The position indexes alarms directly, because the adapter's rows match that list one to
        // one.
        mListView.setOnItemClickListener((parent, view, position, id) -> presenter.openAlarmSettings(alarms.get(position)));
        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            presenter.deleteAlarm(alarms.get(position));
            // Returning true marks the long press as handled.
            return true;
        });
        findViewById(R.id.tv_alarm_add).setOnClickListener(v -> presenter.addAlarm());

        String devId = getIntent().getStringExtra("extra_devid");
        String gwId = getIntent().getStringExtra("extra_gwid");
        String taskName = getIntent().getStringExtra("extra_task_name");
        // Reads 0 when the extra is missing.
        long groupId = getIntent().getLongExtra("extra_group_id", 0L);
        List<AlarmDpBean> dps = dpBeans(getIntent().getStringExtra("extra_dp"));
        // Only the exact route "groupAlarm" gets the group presenter. "alarm", "newAlarm", a null
        // route or any other string all get the device presenter.
        if ("groupAlarm".equals(getIntent().getStringExtra(EXTRA_ROUTE))) {
            presenter = new GroupAlarmListPresenter(this, this, devId, gwId, groupId, dps);
        } else {
            // A missing task name is passed on as an empty string.
            presenter = new DpAlarmListPresenter(this, this, devId, taskName == null ? "" : taskName, groupId, dps);
        }
    }

    /** The dps a timer may set, as the panels send them (a JSON list of AlarmDpBean); anything else gives none. */
    private static List<AlarmDpBean> dpBeans(String json) {
        // Any runtime failure while parsing, and a null result, both become an empty list, so the
        // presenters never receive null.
        try {
            List<AlarmDpBean> list = JSON.parseArray(json, AlarmDpBean.class);
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded on every resume, including each return from a screen the presenter opened.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void update(List<AlarmTimerBean> list) {
        // Copies the given entries instead of keeping the caller's list, then redraws. The
        // argument must not be null.
        alarms.clear();
        alarms.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getTitleColorSegment() {
        // Reads 0 when the extra is missing.
        return getIntent().getIntExtra("extra_title_background_color", 0);
    }

    private class AlarmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return alarms.size();
        }

        @Override
        public AlarmTimerBean getItem(int position) {
            return alarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when ListView offers one, and inflates a new row only when it
            // does not.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.panel_item_alarm, parent, false);
            AlarmTimerBean bean = alarms.get(position);
            ((TextView) row.findViewById(R.id.tv_alarm_time)).setText(bean.getTime());
            ((TextView) row.findViewById(R.id.tv_alarm_loops)).setText(bean.getLoops());
            CompoundButton on = row.findViewById(R.id.sw_alarm);
            // A recycled row still holds the previous timer's listener. Clearing it before
            // setChecked stops the bind itself from calling switchAlarm on the wrong timer.
            on.setOnCheckedChangeListener(null);
            // Status 1 shows as on; any other value shows as off.
            on.setChecked(bean.getStatus() == 1);
            // The new listener captures this row's bean, so toggling acts on the timer now shown
            // in the row.
            on.setOnCheckedChangeListener((button, checked) -> presenter.switchAlarm(bean, checked));
            return row;
        }
    }
}
