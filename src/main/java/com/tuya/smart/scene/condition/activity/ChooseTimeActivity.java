/*
 * The presenter is created and loadIntentData is called only after the operator list and the three
 * pickers are found, so any view callback made during loading finds them ready. Save reads the
 * pickers through getChosenSeconds, which counts only visible pickers, so a hidden picker never
 * adds to the total. getChooseOperator gives -1 until showOperators has built an adapter.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.TimeConditionPresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.adapter.ChooseTimeAdapter;
import com.tuya.smart.scene.condition.view.IChooseTimeView;

import java.util.List;

/**
 * Screen that sets the time of a "duration" or "countdown" condition: an optional operator list
 * and hour / minute / second pickers (the presenter says which of them show and their bounds).
 * Save hands the chosen time in seconds to the presenter, which stores the condition.
 */
public class ChooseTimeActivity extends BaseActivity implements IChooseTimeView {

    public TimeConditionPresenter mPresenter;
    public RecyclerView mOperatorList;
    public ChooseTimeAdapter mOperatorAdapter;
    public NumberPicker mHourPicker;
    public NumberPicker mMinutePicker;
    public NumberPicker mSecondPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_condition_activity_choose_time);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // The lambda reads mPresenter when Save is tapped, not when it is registered, so assigning
        // the presenter a few lines below is enough.
        setDisplayRightRedSave(v -> mPresenter.saveCondition(getChosenSeconds()));

        mOperatorList = findViewById(R.id.rv_scene_time_operators);
        mOperatorList.setLayoutManager(new LinearLayoutManager(this));
        mHourPicker = findViewById(R.id.np_scene_time_hour);
        mMinutePicker = findViewById(R.id.np_scene_time_minute);
        mSecondPicker = findViewById(R.id.np_scene_time_second);

        mPresenter = new TimeConditionPresenter(this, this);
        mPresenter.loadIntentData();
    }

    /**
     * Sums only visible pickers. Example: hour 1, minute 30 and second 15, all visible, give 3600
     * + 1800 + 15 = 5415. With the hour picker gone, the same values give 1815.
     */
    public long getChosenSeconds() {
        long seconds = 0;
        if (mHourPicker.getVisibility() == View.VISIBLE) {
            // Multiplying by a long literal keeps the product in long arithmetic rather than int.
            seconds += mHourPicker.getValue() * 3600L;
        }
        if (mMinutePicker.getVisibility() == View.VISIBLE) {
            seconds += mMinutePicker.getValue() * 60L;
        }
        if (mSecondPicker.getVisibility() == View.VISIBLE) {
            seconds += mSecondPicker.getValue();
        }
        return seconds;
    }

    @Override
    public int getChooseOperator() {
        // Gives -1 when no adapter exists, for example when showOperators got a null or empty list
        // and only hid the operator list.
        return mOperatorAdapter == null ? -1 : mOperatorAdapter.getCheckItem();
    }

    @Override
    public void showOperators(String chosenOperator, List<String> operators) {
        if (operators == null || operators.isEmpty()) {
            mOperatorList.setVisibility(View.GONE);
            return;
        }
        // If chosenOperator is not in the list, indexOf gives -1, and that value is passed as the
        // initial checked position.
        mOperatorAdapter = new ChooseTimeAdapter(this, operators.toArray(new String[0]), operators.indexOf(chosenOperator));
        mOperatorList.setAdapter(mOperatorAdapter);
        mOperatorList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHMSNumberPicker(long maxSeconds, long timeWindow) {
        showPickers(true, true, true, maxSeconds, timeWindow);
    }

    @Override
    public void showHMNumberPicker(long maxSeconds, long timeWindow) {
        showPickers(true, true, false, maxSeconds, timeWindow);
    }

    @Override
    public void showMSNumberPicker(long maxSeconds, long timeWindow) {
        showPickers(false, true, true, maxSeconds, timeWindow);
    }

    /** Shows the chosen pickers; the largest one is bounded by maxSeconds, the value is timeWindow. */
    public void showPickers(boolean hours, boolean minutes, boolean seconds, long maxSeconds, long timeWindow) {
        mHourPicker.setVisibility(hours ? View.VISIBLE : View.GONE);
        mMinutePicker.setVisibility(minutes ? View.VISIBLE : View.GONE);
        mSecondPicker.setVisibility(seconds ? View.VISIBLE : View.GONE);
        // A negative bound is clamped to zero, and the starting value is clamped into 0..max.
        long max = Math.max(maxSeconds, 0);
        long value = Math.max(Math.min(timeWindow, max), 0);
        mHourPicker.setMinValue(0);
        // Example: maxSeconds 7200 gives an hour maximum of 2.
        mHourPicker.setMaxValue((int) (max / 3600));
        mMinutePicker.setMinValue(0);
        // Beside an hour picker, minutes run 0..59. Without one, they cover the whole bound:
        // maxSeconds 5400 gives a minute maximum of 90. Math.min keeps the int cast from wrapping.
        mMinutePicker.setMaxValue(hours ? 59 : (int) Math.min(max / 60, Integer.MAX_VALUE));
        mSecondPicker.setMinValue(0);
        mSecondPicker.setMaxValue(59);
        // Example: timeWindow 3725 with hours splits into 1 h, 2 min and 5 s. Without hours it
        // gives 62 min and 5 s.
        if (hours) {
            mHourPicker.setValue((int) (value / 3600));
            mMinutePicker.setValue((int) (value % 3600 / 60));
        } else {
            mMinutePicker.setValue((int) (value / 60));
        }
        // Seconds are set to value % 60 even when the second picker is hidden; getChosenSeconds
        // then leaves them out.
        mSecondPicker.setValue((int) (value % 60));
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null only if onCreate stopped before creating it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
