// Edit screen of one do-not-disturb period: start and end time, repeat days and the devices it
// covers; save adds the period, or updates it when opened with "extra_dnd_id".
// Extras (all optional): extra_dnd_id (long), extra_start_time and extra_end_time ("HH:mm"),
// extra_loops (7 characters, Sunday first), extra_dev_ids (comma-separated device ids).
package com.tuya.smart.message.base.activity.nodisturb;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.NoDisturbSettingPresenter;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.view.INoDisturbSettingView;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class NoDisturbSettingActivity extends BaseActivity implements INoDisturbSettingView, View.OnClickListener {
    public NoDisturbSettingPresenter mPresenter;
    /**
     * -1 marks a new period; save uses it to choose between adding and updating.
     */
    public long mId = -1L;
    public String mStartTime = "22:00";
    public String mEndTime = "07:00";
    /**
     * Seven '1's, Sunday first, which repeatText shows as every day.
     */
    public String mLoops = "1111111";
    /**
     * A linked set keeps the ids in the order they were added and drops repeats, e.g. "a,b,a"
     * gives two ids, and save joins them in that order.
     */
    public Set<String> mDeviceIds = new LinkedHashSet<>();
    public TextView mStartTv;
    public TextView mEndTv;
    public TextView mRepeatTv;
    public TextView mDevicesTv;

    @Override
    public String getPageName() {
        return NoDisturbSettingActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_nodisturb_setting);
        Intent intent = getIntent();
        // With no extra the id is -1, the same as a new period.
        mId = intent.getLongExtra("extra_dnd_id", -1L);
        // Missing or empty extras keep the defaults above.
        if (!TextUtils.isEmpty(intent.getStringExtra("extra_start_time"))) {
            mStartTime = intent.getStringExtra("extra_start_time");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("extra_end_time"))) {
            mEndTime = intent.getStringExtra("extra_end_time");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("extra_loops"))) {
            mLoops = intent.getStringExtra("extra_loops");
        }
        String devIds = intent.getStringExtra("extra_dev_ids");
        if (!TextUtils.isEmpty(devIds)) {
            // Splits the comma-separated extra into ids, e.g. "d1,d2" adds two ids.
            Collections.addAll(mDeviceIds, devIds.split(","));
        }
        initToolbar();
        setTitle(R.string.message_dnd_schedule);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                save();
            }
        });
        mStartTv = findViewById(R.id.message_dnd_start_tv);
        mEndTv = findViewById(R.id.message_dnd_end_tv);
        mRepeatTv = findViewById(R.id.message_dnd_repeat_tv);
        mDevicesTv = findViewById(R.id.message_dnd_devices_tv);
        mStartTv.setOnClickListener(this);
        mEndTv.setOnClickListener(this);
        mRepeatTv.setOnClickListener(this);
        mDevicesTv.setOnClickListener(this);
        // Built after the rows are wired; clicks reach the presenter only after onCreate has
        // finished.
        mPresenter = new NoDisturbSettingPresenter(this, this);
        showAll();
    }

    public void showAll() {
        mStartTv.setText(mStartTime);
        mEndTv.setText(mEndTime);
        mRepeatTv.setText(repeatText(this, mLoops));
        // The devices row shows only a count, e.g. three ids show "3".
        mDevicesTv.setText(String.valueOf(mDeviceIds.size()));
    }

    /**
     * Also used by the list rows. The no-'1' check comes first, so "0000000" and "" give the once
     * text; "1111111" gives every day; "0100010" gives the Monday and Friday names joined by a
     * space.
     */
    public static String repeatText(Context context, String loops) {
        int[] names = NoDisturbTimerOptionActivity.DAY_NAMES;
        if (!loops.contains("1")) {
            return context.getString(R.string.clock_timer_once);
        }
        if (!loops.contains("0")) {
            return context.getString(R.string.everyday);
        }
        StringBuilder builder = new StringBuilder();
        // Stops at the shorter of the string and the seven day names; any character other than '1'
        // counts as an unchosen day.
        for (int i = 0; i < loops.length() && i < names.length; i++) {
            if (loops.charAt(i) == '1') {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(context.getString(names[i]));
            }
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.message_dnd_start_tv) {
            pickTime(true);
        } else if (id == R.id.message_dnd_end_tv) {
            pickTime(false);
        } else if (id == R.id.message_dnd_repeat_tv) {
            // Repeat and device choice go to the presenter with the current values; every activity
            // result is handed to it in onActivityResult below, and new values come back through
            // setRepeateTime and setSelectedDevice.
            mPresenter.openTimerOption(mLoops);
        } else if (id == R.id.message_dnd_devices_tv) {
            mPresenter.openDeviceSelection(mDeviceIds.toArray(new String[0]));
        }
    }

    public void pickTime(final boolean start) {
        // Parses "HH:mm" for the picker. A bad number stops parsing: "ab:30" gives 00:00, and
        // "7:xx" gives 07:00.
        String[] parts = (start ? mStartTime : mEndTime).split(":");
        int hour = 0;
        int minute = 0;
        try {
            hour = Integer.parseInt(parts[0]);
            minute = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                // Zero-padded 24-hour text, e.g. 7 and 5 give "07:05"; Locale.US keeps ASCII
                // digits.
                String time = String.format(Locale.US, "%02d:%02d", hourOfDay, min);
                if (start) {
                    mStartTime = time;
                } else {
                    mEndTime = time;
                }
                showAll();
            }
        }, hour, minute, true).show();
    }

    public void save() {
        // The loading view stays until saveAlarmSuccess hides it, or until onDestroy dismisses it.
        showLoading(true);
        // Joins the ids in the same comma format that onCreate splits; an empty set gives "".
        String devIds = TextUtils.join(",", mDeviceIds);
        if (mId != -1L) {
            mPresenter.saveNoDisturbTimed(mId, mStartTime, mEndTime, mLoops, devIds);
        } else {
            mPresenter.saveNoDisturb(mStartTime, mEndTime, mLoops, devIds);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void saveAlarmSuccess() {
        showLoading(false);
        // The list screen opens this one without a request code and reads the periods again on
        // resume.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setRepeateTime(String loops) {
        // A null value is ignored, so the previous days stay.
        if (loops != null) {
            mLoops = loops;
            showAll();
        }
    }

    @Override
    public void setSelectedDevice(Set<String> deviceIds) {
        // Copies into a new linked set, so later changes to the given set don't reach this screen;
        // null becomes an empty set.
        mDeviceIds = deviceIds == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(deviceIds);
        showAll();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            ProgressUtils.showFullPageLoadingNoText(this);
        } else {
            ProgressUtils.dismissFullPageLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the full-page loading in case the screen closes while a save is running.
        ProgressUtils.dismissFullPageLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
