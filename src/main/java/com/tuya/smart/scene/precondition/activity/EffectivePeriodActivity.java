/*
 * Edits an automation's effective period as the view of EffectivePeriodPresenter. The presenter
 * pushes the stored values in through the setters and initChooseState and, on save, reads them
 * back through the getters. City and time zone arrive from the presenter, including after results
 * it handles from forwarded onActivityResult calls. The screen registers on the SDK event bus
 * before building the presenter and closes when a ValueHolder event arrives; onDestroy unregisters
 * it.
 */
package com.tuya.smart.scene.precondition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.tuya.smart.common.light.EffectivePeriodPresenter;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.common.light.ValueHolder;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.precondition.view.IEffectivePeriodView;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Screen of an automation's effective period (the view of EffectivePeriodPresenter): all day,
 * daytime, night or a custom start/end, the repeat days and the city whose day and night count.
 * Save hands the values to the presenter, which stores the precondition and closes the page.
 */
public class EffectivePeriodActivity extends BaseActivity implements IEffectivePeriodView, ScenePageCloseEvent {

    /**
     * Index i must match the i-th child of the RadioGroup; getTimeInterval and initChooseState
     * both map between them by position.
     */
    public static final String[] INTERVALS = {"allDay", "daytime", "night", "custom"};

    public EffectivePeriodPresenter mPresenter;
    public RadioGroup mRgInterval;
    public EditText mEtStart;
    public EditText mEtEnd;
    public TextView mTvRepeat;
    public TextView mTvCity;
    public String mTimeZoneId;
    /**
     * Starts empty and setLocationCityName turns null into empty, so getLocationCityName never
     * returns null; mTimeZoneId, by contrast, stays null until setTimeZoneId runs.
     */
    public String mCityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_precondition_activity_effective_period);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.scene_effective_period);
        setDisplayRightRedSave(v -> mPresenter.saveEffectivePeriod());

        mRgInterval = findViewById(R.id.rg_scene_effective_interval);
        mEtStart = findViewById(R.id.et_scene_effective_start);
        mEtEnd = findViewById(R.id.et_scene_effective_end);
        mTvRepeat = findViewById(R.id.tv_scene_effective_repeat);
        mTvCity = findViewById(R.id.tv_scene_effective_city);
        mTvRepeat.setOnClickListener(v -> mPresenter.openRepeatSelector());
        mTvCity.setOnClickListener(v -> mPresenter.chooseLocation());

        // Registered before the presenter is built and unregistered in onDestroy, so the close
        // event can reach onEvent.
        TuyaSdk.getEventBus().register(this);
        mPresenter = new EffectivePeriodPresenter(this, this);
    }

    @Override
    public String getStartTime() {
        // Surrounding spaces are dropped, e.g. " 08:00 " gives "08:00".
        return mEtStart.getText().toString().trim();
    }

    @Override
    public String getEndTime() {
        return mEtEnd.getText().toString().trim();
    }

    @Override
    public String getTimeInterval() {
        // With nothing checked the id is -1, findViewById returns null and indexOfChild gives -1,
        // which Math.max turns into 0, i.e. "allDay".
        int checked = mRgInterval.indexOfChild(mRgInterval.findViewById(mRgInterval.getCheckedRadioButtonId()));
        return INTERVALS[Math.max(checked, 0)];
    }

    @Override
    public String getTimeZone() {
        return mTimeZoneId;
    }

    @Override
    public String getLocationCityName() {
        return mCityName;
    }

    @Override
    public void setRepeateTime(String repeatDays) {
        mTvRepeat.setText(LightSceneHelper.getRepeatText(repeatDays));
    }

    @Override
    public void initChooseState(String timeInterval) {
        // An unknown value matches nothing and leaves the current check as it was.
        for (int i = 0; i < INTERVALS.length; i++) {
            if (INTERVALS[i].equals(timeInterval)) {
                mRgInterval.check(mRgInterval.getChildAt(i).getId());
            }
        }
    }

    @Override
    public void showGotoSetFamilyPosition() {
        mTvCity.setText(R.string.set_location);
        // Tapping the city now opens the home's location setting; setLocationCityName puts the
        // city picker back.
        mTvCity.setOnClickListener(v -> mPresenter.openFamilyLocation());
    }

    @Override
    public void setLocationCityName(String cityName) {
        mCityName = cityName == null ? "" : cityName;
        mTvCity.setText(mCityName);
        mTvCity.setOnClickListener(v -> mPresenter.chooseLocation());
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean place) {
        // A null place clears the city to an empty name.
        setLocationCityName(place == null ? null : place.getCity());
    }

    @Override
    public void setStartTime(String start) {
        mEtStart.setText(start);
    }

    @Override
    public void setEndTime(String end) {
        mEtEnd.setText(end);
    }

    @Override
    public void setTimeZoneId(String timeZoneId) {
        // A null or empty id falls back to the device's default time zone id.
        mTimeZoneId = TextUtils.isEmpty(timeZoneId) ? java.util.TimeZone.getDefault().getID() : timeZoneId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; the presenter decides which request codes it handles.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /** The presenter's close event after a save. */
    @Override
    public void onEvent(ValueHolder event) {
        // The event's contents are not read; any ValueHolder posted on the bus closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event can call finish while the screen is being torn down.
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
