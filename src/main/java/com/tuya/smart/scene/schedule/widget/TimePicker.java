/*
 * Time-of-day picker built from three number wheels: AM/PM, hour and minute. It follows the
 * system's 12- or 24-hour setting, read once when the view is built. init inflates the layout,
 * initConfig sets the ranges and the current time, and initListener installs the display
 * formatters. The getters return the raw wheel values, or strings in either clock format,
 * converting from whichever mode the wheels are in.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.ScheduleDateUtils;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Calendar;

public class TimePicker extends FrameLayout {
    public static final String TIME_SPLIT = ":";
    public static final String TIME_MODE_SPLIT = " ";
    public NumberPicker mNpTimeMode;
    public NumberPicker mNpHour;
    public NumberPicker mNpMinute;
    /**
     * Read only at construction, so a later change to the system setting is not picked up.
     */
    public boolean mIsTimeMode12h;
    /**
     * Index 0 is the AM label and index 1 is the PM label. This matches the Calendar.AM_PM values
     * and the mode wheel's 0..1 range.
     */
    public String[] mTimeMode;

    public TimePicker(@NonNull Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mIsTimeMode12h = StatusBarHelper.is12HourFormat(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.scene_schedule_view_time_picker, this, true);
        mNpTimeMode = rootView.findViewById(R.id.np_time_mode);
        mNpHour = rootView.findViewById(R.id.np_hour);
        mNpMinute = rootView.findViewById(R.id.np_minute);
        mNpTimeMode.setVisibility(mIsTimeMode12h ? VISIBLE : GONE);
        initConfig();
        initListener();
    }

    private void initConfig() {
        mTimeMode = new String[2];
        mTimeMode[0] = getContext().getString(R.string.ty_schedule_time_mode_am);
        mTimeMode[1] = getContext().getString(R.string.ty_schedule_time_mode_pm);
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR gives 0..11, so in 12-hour mode hour 0 is shown as 12. For example, 00:30
        // becomes hour 12 with AM.
        int hour = calendar.get(mIsTimeMode12h ? Calendar.HOUR : Calendar.HOUR_OF_DAY);
        if (mIsTimeMode12h && hour == 0) {
            hour = 12;
        }
        int min = calendar.get(Calendar.MINUTE);
        // Read even in 24-hour mode, where the mode wheel is hidden but still holds a value.
        int timeMode = calendar.get(Calendar.AM_PM);

        mNpTimeMode.setMaxValue(1);
        mNpTimeMode.setMinValue(0);
        mNpTimeMode.setValue(timeMode == 0 ? 0 : 1);
        mNpTimeMode.disableInput();
        mNpTimeMode.setSelectorWheelItemCount(5);

        // The hour range is 1..12 in 12-hour mode and 0..23 in 24-hour mode, matching the hour
        // computed above.
        if (mIsTimeMode12h) {
            mNpHour.setMaxValue(12);
            mNpHour.setMinValue(1);
        } else {
            mNpHour.setMaxValue(23);
            mNpHour.setMinValue(0);
        }
        mNpHour.setValue(hour);
        mNpHour.disableInput();
        mNpHour.setSelectorWheelItemCount(5);

        mNpMinute.setMaxValue(59);
        mNpMinute.setMinValue(0);
        mNpMinute.setValue(min);
        mNpMinute.disableInput();
        mNpMinute.setSelectorWheelItemCount(5);
    }

    private void initListener() {
        // The wheel value stays in 0..1, so it is always a valid index into mTimeMode.
        mNpTimeMode.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return mTimeMode[value];
            }
        });
        mNpHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // In 12-hour mode the plain number is shown. In 24-hour mode the value goes
                // through ScheduleDateUtils.formatTwoDigits, as minutes do.
                if (mIsTimeMode12h) {
                    return String.valueOf(value);
                } else {
                    return ScheduleDateUtils.formatTwoDigits(value);
                }
            }
        });
        mNpMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return ScheduleDateUtils.formatTwoDigits(value);
            }
        });
    }

    /**
     * The value is 1..12 in 12-hour mode and 0..23 otherwise. Pair it with getTimeModeIndex to get
     * the time of day.
     */
    public int getHour() {
        return mNpHour.getValue();
    }

    public int getMinute() {
        return mNpMinute.getValue();
    }

    public String getTimeByFollowSystem() {
        if (mIsTimeMode12h){
            return getTimeFor12h();
        }else {
            return getTimeFor24h();
        }
    }

    /**
     * Builds the mode label, a space, the hour, a colon and the formatted minute. In 24-hour mode
     * a Calendar converts the value: hour 15 gives AM_PM 1 and HOUR 3, so the PM label is used
     * with hour 3. Hour 0 gives HOUR 0, which is shown as 12 with the AM label.
     */
    public String getTimeFor12h() {
        if (mIsTimeMode12h) {
            return getTimeMode() + TIME_MODE_SPLIT + mNpHour.getValue() + TIME_SPLIT + ScheduleDateUtils.formatTwoDigits(mNpMinute.getValue());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, mNpHour.getValue());
            calendar.set(Calendar.MINUTE, mNpMinute.getValue());
            boolean am = calendar.get(Calendar.AM_PM) == 0;
            return (am ? mTimeMode[0] : mTimeMode[1]) + TIME_MODE_SPLIT + (calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + TIME_SPLIT + ScheduleDateUtils.formatTwoDigits(calendar.get(Calendar.MINUTE));
        }
    }

    public String getTimeFor24h() {
        if (!mIsTimeMode12h) {
            return ScheduleDateUtils.formatTwoDigits(mNpHour.getValue()) + TIME_SPLIT + ScheduleDateUtils.formatTwoDigits(mNpMinute.getValue());
        } else {
            int hour;
            // 12 AM maps to 0, 12 PM stays 12, and other PM hours add 12. For example, 7 PM
            // becomes 19 and 12 AM becomes 0.
            boolean am = mNpTimeMode.getValue() == 0;
            if (am) {
                hour = mNpHour.getValue();
                if (mNpHour.getValue() == 12) {
                    hour = 0;
                }
            } else {
                if (mNpHour.getValue() == 12) {
                    hour = 12;
                } else {
                    hour = mNpHour.getValue() + 12;
                }
            }
            return ScheduleDateUtils.formatTwoDigits(hour) + TIME_SPLIT + ScheduleDateUtils.formatTwoDigits(mNpMinute.getValue());
        }
    }

    /**
     * Returns the label from string resources, not a fixed AM or PM text.
     */
    public String getTimeMode() {
        return mTimeMode[mNpTimeMode.getValue()];
    }

    public int getTimeModeIndex() {
        return mNpTimeMode.getValue();
    }

    public boolean isTimeMode12h() {
        return mIsTimeMode12h;
    }

    public TimePicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
