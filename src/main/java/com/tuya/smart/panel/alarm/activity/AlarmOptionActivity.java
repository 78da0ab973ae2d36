// Repeat-day picker of the timer edit screen (AlarmSettingPresenter.openDayPicker, mode "mode_choose_day"): a
// list of the week's days with ticks; "done" hands the chosen days back as "extra_choose_day".
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.alarm.R;
import com.tuya.smart.common.light.AlarmRepeatPresenter;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

public class AlarmOptionActivity extends AppCompatActivity {
    public AlarmRepeatPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_alarm_option);
        presenter = new AlarmRepeatPresenter(this);
        presenter.onDataUpdated(getIntent().getStringExtra("extra_choose_day_mode"));
        AlarmOptionAdapter adapter = new AlarmOptionAdapter(this);
        presenter.setupAdapter(adapter);
        ListView list = findViewById(R.id.lv_alarm_option);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> presenter.onViewClicked(view, position));
        findViewById(R.id.tv_alarm_option_done).setOnClickListener(v -> presenter.loadData());
    }
}
