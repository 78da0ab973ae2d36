/*
 * Works as the view of ConditionValuePresenter: the presenter sets the slider range through
 * showValueTypeView, builds the operator radio buttons through showOperatorsView and drives the
 * location label. The slider's progress maps to a value through mOffset and mStep, and the value
 * text is redrawn on every progress change. save reads the index of the checked button and the
 * mapped value and hands both to the presenter. Until showValueTypeView runs, the value is just
 * the raw progress.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.ConditionValuePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ShowValueBean;
import com.tuya.smart.scene.condition.view.IConditionValueOperatorView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Screen that sets a value condition (a device value or a weather value such as temperature): the
 * operator (less / equal / more), the value on a slider and, for weather, the city. Save hands the
 * operator index and the value to the presenter, which stores the condition.
 */
public class ConditionValueOperatorActivity extends BaseActivity implements IConditionValueOperatorView {

    public ConditionValuePresenter mPresenter;
    public TextView mTvLocation;
    public RadioGroup mRgOperators;
    public SeekBar mSbValue;
    public TextView mTvValue;
    public ShowValueBean mValueBean;
    /**
     * The value is mOffset + progress * mStep; showValueTypeView keeps mStep at 1 or above.
     */
    public int mOffset;
    public int mStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_condition_activity_value_operator);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(v -> save());

        mTvLocation = findViewById(R.id.tv_scene_value_location);
        mRgOperators = findViewById(R.id.rg_scene_value_operators);
        mSbValue = findViewById(R.id.sb_scene_value);
        mTvValue = findViewById(R.id.tv_scene_value);
        // Fires for user drags and for setProgress calls alike, so the text follows every change.
        mSbValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The presenter reads the intent and fills the views while it is built.
        mPresenter = new ConditionValuePresenter(this, this);
    }

    /**
     * For example, offset -20, step 5 and progress 6 give 10.
     */
    public int getValue() {
        return mOffset + mSbValue.getProgress() * mStep;
    }

    public void showValue() {
        if (mValueBean == null) {
            return;
        }
        String text;
        // Percent values are shown as the raw integer followed by "%", with no scale or unit.
        if (mValueBean.isPersent() || mValueBean.isPersent1()) {
            text = getValue() + "%";
        } else {
            // The scale moves the decimal point, so 235 at scale 1 becomes "23.5", and then the
            // unit is appended.
            text = BigDecimal.valueOf(getValue()).movePointLeft(Math.max(mValueBean.getScale(), 0)).toPlainString();
            if (mValueBean.getUnit() != null) {
                text += mValueBean.getUnit();
            }
        }
        mTvValue.setText(text);
    }

    public void save() {
        int operator = 0;
        // The operator is the checked button's position in the group, which matches the order of
        // the list given to showOperatorsView. With nothing checked, it stays 0.
        int checkedId = mRgOperators.getCheckedRadioButtonId();
        if (checkedId != View.NO_ID) {
            operator = mRgOperators.indexOfChild(mRgOperators.findViewById(checkedId));
        }
        mPresenter.saveCondition(operator, getValue());
    }

    @Override
    public String getLocalTextName() {
        return mTvLocation.getText().toString();
    }

    @Override
    public void showLocationView() {
        mTvLocation.setVisibility(View.VISIBLE);
        mTvLocation.setOnClickListener(v -> mPresenter.chooseCity());
    }

    @Override
    public void showGotoSetFamilyPosition() {
        mTvLocation.setVisibility(View.VISIBLE);
        mTvLocation.setText(R.string.set_location);
        mTvLocation.setOnClickListener(v -> mPresenter.openFamilyLocationSetting());
    }

    @Override
    public void showCurrentLocation() {
        showLocationView();
    }

    @Override
    public void showValueTypeView(ShowValueBean showValueBean) {
        mValueBean = showValueBean;
        int min;
        int max;
        if (showValueBean.isPersent()) {
            min = 0;
            max = 100;
            mStep = 1;
        } else if (showValueBean.isPersent1()) {
            min = 1;
            max = 100;
            mStep = 1;
        } else {
            min = showValueBean.getMinValue();
            // A maximum below the minimum is raised to it, which leaves a slider with a single
            // position.
            max = Math.max(showValueBean.getMaxValue(), min);
            mStep = Math.max(showValueBean.getStep(), 1);
        }
        mOffset = min;
        // For example, min -20, max 50 and step 5 give a slider maximum of 14. The maximum is set
        // before the progress so the progress is not clamped to an old maximum.
        mSbValue.setMax((max - min) / mStep);
        Integer current = showValueBean.getCurrentValue();
        // A null current value starts at min, and any other is clamped into range. An off-step
        // value truncates: 23 with min -20 and step 5 gives progress 8, which is value 20.
        int value = current == null ? min : Math.max(min, Math.min(max, current));
        mSbValue.setProgress((value - min) / mStep);
        mSbValue.setVisibility(View.VISIBLE);
        // Called directly because setProgress does not fire the listener when the progress is
        // unchanged.
        showValue();
    }

    @Override
    public void showDisplayDataView() {
        mTvValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLocationCityName(String cityName) {
        mTvLocation.setText(cityName);
    }

    @Override
    public void showOperatorsView(List<String> operators, String chosenOperator) {
        // Old buttons are removed, and each new one gets a generated id so check() can find it.
        mRgOperators.removeAllViews();
        for (int i = 0; i < operators.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(operators.get(i));
            mRgOperators.addView(button);
            // The button matching chosenOperator is checked, or the first one when it is null. A
            // chosen operator that is not in the list leaves all buttons unchecked, so save sends
            // 0.
            if (operators.get(i).equals(chosenOperator) || (chosenOperator == null && i == 0)) {
                mRgOperators.check(button.getId());
            }
        }
        mRgOperators.setVisibility(View.VISIBLE);
    }

    @Override
    public void setToolBarTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
