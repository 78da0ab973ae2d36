/*
 * Three-wheel year, month and day picker that keeps its selection between a start and an end date.
 * The wheels hold indices: the year wheel indexes mDisplayYears, the month wheel holds Calendar's
 * 0 to 11 month, and the day wheel holds day of month minus one. initConfig rebuilds the label
 * arrays and places the wheels on mSelectDate. limitMonthRange and then limitDayRange narrow the
 * month and day wheels to the range, and the year and month change listeners rerun them. The
 * default range is 20 years either side of now; setDateRange and setValue repeat the setup with
 * new bounds or a new selection.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.common.light.ScheduleDateUtils;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class DatePicker extends FrameLayout {
    public static final int DEFAULT_YEAR_OF_DATE_RANGE = 20;

    public NumberPicker mNpYear;
    public NumberPicker mNpMonth;
    public NumberPicker mNpDay;

    public int[] mDisplayYears;
    public String[] mDisplayMonths;
    public int[] mDisplayDays;

    public Date mStartDate;
    public Date mEndDate;
    public Date mSelectDate;

    public DatePicker(@NonNull Context context) {
        this(context, null);
    }

    public DatePicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Linear search returning the position of data, or -1 when it is absent.
     */
    private int findIndex(int[] datas, int data) {
        for (int i = 0; i < datas.length; i++) {
            if (datas[i] == data) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Always 31 labels, 1 to 31; the day wheel's max value decides how many of them show.
     */
    private int[] generateDayDisplayValues() {
        int[] results = new int[31];
        for (int i = 0; i < results.length; i++) {
            results[i] = i + 1;
        }
        return results;
    }

    /**
     * One entry per year from the start year to the end year inclusive; e.g. an end year 40 after
     * the start year gives 41 entries.
     */
    private int[] generateYearDisplayValues() {
        int[] results;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mStartDate);
        int yearStart = calendar.get(Calendar.YEAR);
        calendar.setTime(mEndDate);
        int yearEnd = calendar.get(Calendar.YEAR);
        results = new int[yearEnd - yearStart + 1];
        for (int i = 0; i < results.length; i++) {
            results[i] = yearStart + i;
        }
        return results;
    }

    /**
     * The default range must be set before initConfig, because the year labels and the initial
     * selection are read from it; the listeners are set before the limits run.
     */
    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(
                R.layout.scene_schedule_view_date_picker,
                this,
                true);

        mNpYear = root.findViewById(R.id.np_year);
        mNpMonth = root.findViewById(R.id.np_month);
        mNpDay = root.findViewById(R.id.np_day);

        initDefaultDateRange();
        initConfig();
        initListener();
        limitMonthRange();
        limitDayRange();
    }

    private void initConfig() {
        mDisplayYears = generateYearDisplayValues();
        mDisplayMonths = ScheduleDateUtils.getLocalizedMonthNames(getContext());
        mDisplayDays = generateDayDisplayValues();

        mNpYear.setMaxValue(mDisplayYears.length - 1);
        mNpYear.setMinValue(0);

        Calendar thatCalendar = Calendar.getInstance();
        thatCalendar.setTime(mSelectDate);
        int selectYear = thatCalendar.get(Calendar.YEAR);
        int selectMonth = thatCalendar.get(Calendar.MONTH);
        int selectDay = thatCalendar.get(Calendar.DAY_OF_MONTH);

        // The year wheel stores an index into mDisplayYears, not the year itself.
        mNpYear.setValue(findIndex(mDisplayYears, selectYear));
        mNpYear.disableInput();
        mNpYear.setSelectorWheelItemCount(5);

        mNpMonth.setMaxValue(11);
        mNpMonth.setMinValue(0);
        mNpMonth.setValue(selectMonth);
        mNpMonth.disableInput();
        mNpMonth.setSelectorWheelItemCount(5);

        // The day wheel spans 0 to daysInMonth - 1, so day 1 is index 0 and the selected day is
        // stored minus one.
        int daysInMonth = ScheduleDateUtils.getDaysInMonth(selectYear, selectMonth);
        mNpDay.setMaxValue(daysInMonth - 1);
        mNpDay.setMinValue(0);
        mNpDay.setValue(selectDay - 1);
        mNpDay.disableInput();
        mNpDay.setSelectorWheelItemCount(5);
    }

    /**
     * Start and end keep the current month, day and time and differ from now only by 20 years each
     * way.
     */
    private void initDefaultDateRange() {
        Calendar calendar = Calendar.getInstance();
        mSelectDate = calendar.getTime();
        int year = calendar.get(Calendar.YEAR);

        calendar.set(Calendar.YEAR, year - DEFAULT_YEAR_OF_DATE_RANGE);
        mStartDate = calendar.getTime();

        calendar.set(Calendar.YEAR, year + DEFAULT_YEAR_OF_DATE_RANGE);
        mEndDate = calendar.getTime();
    }

    private void initListener() {
        mNpYear.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Maps an index back to its year; e.g. index 0 shows the start year followed by
                // the year suffix.
                return mDisplayYears[value] + getContext().getString(R.string.ty_date_year_suffix);
            }
        });

        mNpMonth.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Uses the localized month name when there is one, otherwise the number plus a
                // suffix; e.g. index 2 shows 3 followed by the month suffix.
                if (TextUtils.isEmpty(mDisplayMonths[value])) {
                    return (value + 1) + getContext().getString(R.string.ty_date_month_suffix);
                } else {
                    return mDisplayMonths[value];
                }
            }
        });

        mNpDay.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return mDisplayDays[value] + getContext().getString(R.string.ty_date_day_suffix);
            }
        });

        // A year change can move the month bounds, and with them the day bounds, so both limits
        // rerun in that order; a month change only affects days.
        mNpYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitMonthRange();
                limitDayRange();
            }
        });

        mNpMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitDayRange();
            }
        });
    }

    /**
     * Compares the selected year, read through mDisplayYears, and the selected month with the
     * start and end dates to choose the day wheel's bounds; e.g. a start day of 15 in the start
     * month sets the minimum index to 14.
     */
    private void limitDayRange() {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(mStartDate);
        int startYear = calendarStart.get(Calendar.YEAR);
        int startMonth = calendarStart.get(Calendar.MONTH);
        int startDay = calendarStart.get(Calendar.DAY_OF_MONTH);
        int daysInStartMonth = ScheduleDateUtils.getDaysInMonth(startYear, startMonth);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(mEndDate);
        int endYear = calendarEnd.get(Calendar.YEAR);
        int endMonth = calendarEnd.get(Calendar.MONTH);
        int endDay = calendarEnd.get(Calendar.DAY_OF_MONTH);

        // The start month is bounded below by the start day, and the end month is bounded above by
        // the end day. If both fall in one month, the start branch applies both bounds.
        if (mDisplayYears[mNpYear.getValue()] == startYear &&
                mNpMonth.getValue() == startMonth) {
            mNpDay.setMinValue(startDay - 1);
            if (startYear == endYear && startMonth == endMonth) {
                mNpDay.setMaxValue(endDay - 1);
            } else {
                mNpDay.setMaxValue(daysInStartMonth - 1);
            }
        } else if (mDisplayYears[mNpYear.getValue()] == endYear &&
                mNpMonth.getValue() == endMonth) {
            mNpDay.setMinValue(0);
            mNpDay.setMaxValue(endDay - 1);
        } else {
            // Any month strictly inside the range offers every day of that month.
            int daysInMonth = ScheduleDateUtils.getDaysInMonth(mDisplayYears[mNpYear.getValue()], mNpMonth.getValue());
            mNpDay.setMinValue(0);
            mNpDay.setMaxValue(daysInMonth - 1);
        }
    }

    /**
     * In the start year, months begin at the start month, e.g. index 3 for a start in the fourth
     * month; in the end year they stop at the end month; when both fall in one year the first
     * branch applies both bounds.
     */
    private void limitMonthRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mStartDate);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);

        calendar.setTime(mEndDate);
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH);

        if (mDisplayYears[mNpYear.getValue()] == startYear) {
            mNpMonth.setMinValue(startMonth);
            mNpMonth.setMaxValue(startYear == endYear ? endMonth : 11);
        } else if (mDisplayYears[mNpYear.getValue()] == endYear) {
            mNpMonth.setMinValue(0);
            mNpMonth.setMaxValue(endMonth);
        } else {
            mNpMonth.setMinValue(0);
            mNpMonth.setMaxValue(11);
        }
    }

    /**
     * Starts from the current time, so the returned date carries the current hour, minute and
     * second with the picked year, month and day.
     */
    public Date getSelectDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mDisplayYears[mNpYear.getValue()]);
        calendar.set(Calendar.MONTH, mNpMonth.getValue());
        calendar.set(Calendar.DAY_OF_MONTH, mNpDay.getValue() + 1);
        return calendar.getTime();
    }

    /**
     * Keeps mSelectDate and rebuilds the wheels and bounds around the new range.
     */
    public void setDateRange(Date dateStart, Date dateEnd) {
        mStartDate = dateStart;
        mEndDate = dateEnd;
        initConfig();
        limitMonthRange();
        limitDayRange();
    }

    /**
     * Dates before the start or after the end are ignored; both ends themselves are accepted,
     * since before and after are strict.
     */
    public void setValue(Date valueDate) {
        if (valueDate.before(mStartDate) ||
                valueDate.after(mEndDate)) return;
        this.mSelectDate = valueDate;
        initConfig();
        limitMonthRange();
        limitDayRange();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(valueDate);
        int selectYear = calendar.get(Calendar.YEAR);
        int selectMonth = calendar.get(Calendar.MONTH);
        int selectDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Wheel values are set again after the limits, so the wheels end on the given date inside
        // the narrowed bounds.
        mNpYear.setValue(findIndex(mDisplayYears, selectYear));
        mNpMonth.setValue(selectMonth);
        mNpDay.setValue(selectDay - 1);
    }
}
