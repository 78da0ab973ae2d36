/*
 * Works as the page of RepeatDayPresenter: it seeds the presenter with the incoming days, binds
 * the adapter so the presenter can drive the rows, and forwards each row tap to toggleDay. Save
 * asks the presenter for the result before the screen closes.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.RepeatDayPresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.adapter.TimerOptionAdapter;

/**
 * The week days of a scene's repeat (the page of RepeatDayPresenter): one row per day, a tap
 * toggles it; save answers the days as "extra_choose_day" ("0111110", Sunday first).
 */
public class RepeatDayActivity extends BaseActivity {
    public RepeatDayPresenter mPresenter;
    public TimerOptionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_condition_activity_repeat_day);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mPresenter = new RepeatDayPresenter(this);
        String days = getIntent().getStringExtra("extra_choose_day");
        // A missing string, or one that is not exactly 7 characters, starts with all days off.
        mPresenter.setSelectedDays(days == null || days.length() != 7 ? "0000000" : days);
        mAdapter = new TimerOptionAdapter(this);
        mAdapter.setOnOptionClickListener((view, position) -> mPresenter.toggleDay(view, position));
        RecyclerView list = findViewById(R.id.rv_scene_repeat_days);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // Bound after the list has its adapter, so the presenter fills a view that is already
        // attached.
        mPresenter.bindAdapter(mAdapter);
        setDisplayRightRedSave(v -> {
            // The result is returned before finish so it is set when the screen closes.
            mPresenter.returnResult();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
