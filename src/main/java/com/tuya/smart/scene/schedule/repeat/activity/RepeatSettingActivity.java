/*
 * Lets the user set how a schedule repeats and returns the edited RepeatExprBean when back is
 * pressed. Radio index 0, 1 and 2 match repeat types 1, 2 and 3. Type 2 is weekly and uses the
 * week selector, stored as the seven-character loops string. Types 1 and 3 use the date picker,
 * stored as date and monthDay. initParam runs first, because initData, the mode listener and
 * onBackPressed all read mRepeatExprBean. initView runs before the listener and data setup, which
 * use its views.
 */
package com.tuya.smart.scene.schedule.repeat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.ScheduleDateUtils;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.home.sdk.bean.scene.schedule.RepeatExprBean;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.scene.schedule.widget.DatePicker;
import com.tuya.smart.scene.schedule.widget.RadioGroupView;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RepeatSettingActivity extends BaseActivity {
    public static final String TAG = RepeatSettingActivity.class.getSimpleName();

    public static final String PARAM_REPEAT = "param_repeat";
    public static final String RESULT_REPEAT = "result_repeat";
    /**
     * Request code that callers use to start this screen for a result.
     */
    public static final int REQUEST_CODE_OPEN_REPEAT_SETTING = 0x200;

    public RepeatExprBean mRepeatExprBean;

    public RadioGroupView mRgvRepeatMode;
    public RadioGroupView mRgvWeek;
    public DatePicker mDpDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_schedule_repeat_setting);
        initParam();
        initView();
        initListener();
        initData();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color), true, false);
    }

    private void initData() {
        int modePos;
        // Converts the type to a radio index. Type 1 gives 0 and type 3 gives 2. Any other type,
        // including 2, falls back to 1, the weekly mode.
        switch (mRepeatExprBean.getType()) {
            case 1:
                modePos = 0;
                break;
            case 3:
                modePos = 2;
                break;
            default:
                modePos = 1;
                break;
        }
        mRgvRepeatMode.check(modePos);

        // Only the weekly index shows the day selector; the other modes show the date picker.
        boolean weekVisible = modePos == 1;
        mRgvWeek.setVisibility(weekVisible ? View.VISIBLE : View.GONE);
        mDpDate.setVisibility(weekVisible ? View.GONE : View.VISIBLE);

        // Days are preselected from loops even when the mode is date-based, so switching to weekly
        // shows them.
        mRgvWeek.setCheckedIndexArray(getCheckedWeekIndexArrayByLoops(mRepeatExprBean.getLoops()));
        Calendar today = Calendar.getInstance();
        Date startDate = today.getTime();
        // The picker range runs from now to one year ahead minus one day. Day 10 of a month ends
        // at day 9 of the same month next year. A lenient Calendar moves day 1 back into the
        // previous month.
        today.set(Calendar.YEAR, today.get(Calendar.YEAR) + 1);
        today.set(Calendar.DATE, today.get(Calendar.DATE) - 1);
        Date endDate = today.getTime();
        mDpDate.setDateRange(startDate, endDate);

        // The stored date is read back only for non-weekly types and only when it has eight
        // characters. The first four are the year, the next two the month (minus one, since
        // Calendar months start at 0), and the rest the day. It reuses the same Calendar, so the
        // time of day stays as it was.
        if (mRepeatExprBean.getType() != 2 && !TextUtils.isEmpty(mRepeatExprBean.getDate())
                && mRepeatExprBean.getDate().length() == 8) {
            String date = mRepeatExprBean.getDate();
            int year = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(4, 6)) - 1;
            int day = Integer.parseInt(date.substring(6));
            today.set(Calendar.YEAR, year);
            today.set(Calendar.MONTH, month);
            today.set(Calendar.DATE, day);
            mDpDate.setValue(today.getTime());
        }
    }

    private void initListener() {
        mRgvRepeatMode.setListener(new RadioGroupView.OnItemClickListener() {
            // Maps radio index to repeat type. Index 1 gives type 2, the weekly mode.
            private final int[] modeTypes = new int[]{1, 2, 3};

            @Override
            public void onItemCheckedChange(int checkedIndex, boolean checked) {
                boolean weekVisible = checkedIndex == 1;
                mRgvWeek.setVisibility(weekVisible ? View.VISIBLE : View.GONE);
                mDpDate.setVisibility(weekVisible ? View.GONE : View.VISIBLE);
                // Only the type changes here. Loops or date are written from the views in
                // onBackPressed.
                mRepeatExprBean.setType(modeTypes[checkedIndex]);
            }
        });
    }

    private void initParam() {
        mRepeatExprBean = (RepeatExprBean) getIntent().getSerializableExtra(PARAM_REPEAT);
        // A missing bean, or one with a type of 0 or less, becomes weekly on every day in the
        // device's time zone.
        if (null == mRepeatExprBean || mRepeatExprBean.getType() <= 0) {
            mRepeatExprBean = new RepeatExprBean();
            mRepeatExprBean.setTimezoneId(TimeZone.getDefault().getID());
            mRepeatExprBean.setType(2);
            mRepeatExprBean.setLoops("1111111");
            return;
        }

        // Date-based types get the device time zone. Empty loops are filled with every day, so a
        // later switch to weekly starts with all days checked.
        if (mRepeatExprBean != null && (mRepeatExprBean.getType() == 3
                || mRepeatExprBean.getType() == 1)) {
            mRepeatExprBean.setTimezoneId(TimeZone.getDefault().getID());
            if (TextUtils.isEmpty(mRepeatExprBean.getLoops())) {
                mRepeatExprBean.setLoops("1111111");
            }
        }
    }

    private void initView() {
        initToolbar();
        hideTitleBarLine();
        setToolBarColor(ContextCompat.getColor(this, R.color.white));
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });

        setTitle(getString(R.string.ty_schedule_add_repeat));

        mRgvRepeatMode = findViewById(R.id.rgv_repeat_mode);
        mRgvWeek = findViewById(R.id.rgv_week);
        mDpDate = findViewById(R.id.dp_date);
    }

    /**
     * 计算指定 <code>loops</code> 星期几被重复所对应的 Index 集合。
     */
    public List<Integer> getCheckedWeekIndexArrayByLoops(String loops) {
        // Each '1' adds its index. Example: "1000001" gives [0, 6]. A null value, or any length
        // other than 7, gives an empty list.
        List<Integer> checkedIndexArray = new ArrayList<>();
        if (!TextUtils.isEmpty(loops) && loops.length() == 7) {
            for (int i = 0; i < loops.length(); i++) {
                if (loops.charAt(i) == '1') {
                    checkedIndexArray.add(i);
                }
            }
        }

        return checkedIndexArray;
    }

    /**
     * Inverse of the method above, always seven characters long. Example: [0, 6] gives "1000001".
     * Indexes outside 0..6 are ignored.
     */
    public String getLoopsByCheckedWeekIndexArray(List<Integer> checkedIndexArray) {
        StringBuilder loops = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            loops.append(checkedIndexArray.contains(i) ? "1" : "0");
        }

        return loops.toString();
    }

    @Override
    public void onBackPressed() {
        // For date types, the picker's date is split into month, day and year. The Calendar month
        // is shifted back to 1..12. monthDay is month followed by day, and date is the year
        // followed by monthDay, the eight-character form initData parses when formatTwoDigits
        // gives two characters each.
        switch (mRepeatExprBean.getType()) {
            case 3:
            case 1:
                Date selectDate = mDpDate.getSelectDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                int selectMonth = calendar.get(Calendar.MONTH) + 1;
                int selectDay = calendar.get(Calendar.DATE);
                int selectYear = calendar.get(Calendar.YEAR);
                String monthDay = ScheduleDateUtils.formatTwoDigits(selectMonth) + ScheduleDateUtils.formatTwoDigits(selectDay);
                String date = selectYear + monthDay;
                mRepeatExprBean.setDate(date);
                mRepeatExprBean.setMonthDay(monthDay);
                mRepeatExprBean.setNowDate(ScheduleDateUtils.getCurrentDateString());
                break;
            // Weekly mode rebuilds loops from the checked days. Any other type is returned without
            // changes from the views.
            case 2:
                List<Integer> checkedIndexArray = mRgvWeek.getCheckedIndexArray();
                mRepeatExprBean.setLoops(getLoopsByCheckedWeekIndexArray(checkedIndexArray));
                break;
        }

        // Back always returns RESULT_OK with the bean, so leaving the screen also saves the
        // selection.
        Intent data = new Intent();
        data.putExtra(RESULT_REPEAT, mRepeatExprBean);
        setResult(RESULT_OK, data);
        ActivityNavigator.finish(this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
