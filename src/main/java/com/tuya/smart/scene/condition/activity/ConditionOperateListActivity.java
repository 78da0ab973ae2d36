/*
 * Works as the view of LocationOperatePresenter: the presenter fills the value list, the operator
 * picker and the value picker through the IOperateListView calls, then reads the choice back
 * through getChoose and getOperater. mOperateBeans backs both ChooseAdapter and the choice lookup.
 * mMin and mStep, set by showNumPicker, turn a picker index into a value and back. Because of
 * that, showNumPicker has to run before setNumPikerDefaultValue or getChoose(true); until it does,
 * index and value are equal.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.LocationOperatePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.OperateBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that sets one condition from its list of values (e.g. a device state, weather kind, or
 * sunrise/sunset with the city) or, for value conditions, with an operator and a number picker.
 * A value row saves at once; Save confirms the picker value.
 */
public class ConditionOperateListActivity extends BaseActivity implements IOperateListView {

    /**
     * Built last in onCreate. The click lambdas read this field only when they fire, so they can
     * be registered before it is set.
     */
    public LocationOperatePresenter mPresenter;
    public TextView mTvLocation;
    public ListView mLvChoose;
    public NumberPicker mNpOperator;
    public NumberPicker mNpValue;
    public TextView mSaveView;
    public ChooseAdapter mAdapter;
    /**
     * The adapter holds this very list, so showChooseList refills it in place instead of replacing
     * it.
     */
    public final List<OperateBean> mOperateBeans = new ArrayList<>();
    /**
     * A picker index i stands for mMin + i * mStep. showNumPicker never lets mStep drop below 1,
     * so dividing by it in setNumPikerDefaultValue is safe from zero.
     */
    public int mMin;
    public int mStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_condition_activity_operate_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mSaveView = setDisplayRightRedSave(v -> mPresenter.onConfirmClick());

        mTvLocation = findViewById(R.id.tv_scene_operate_location);
        mLvChoose = findViewById(R.id.lv_scene_operate_choose);
        mNpOperator = findViewById(R.id.np_scene_operate_operator);
        mNpValue = findViewById(R.id.np_scene_operate_value);
        mAdapter = new ChooseAdapter();
        mLvChoose.setAdapter(mAdapter);
        // Keeps single choice by hand: all flags are cleared, the tapped row is marked and
        // redrawn, and only then is the presenter told, so at that point exactly this bean is
        // chosen.
        mLvChoose.setOnItemClickListener((parent, view, position, id) -> {
            OperateBean bean = mOperateBeans.get(position);
            clearChoose();
            bean.setChoose(true);
            adapterNotify();
            mPresenter.onChooseItemClick(bean);
        });

        // The presenter reads the intent while it is built; with the condition in the intent the
        // view is filled at once, else when the condition has loaded.
        mPresenter = new LocationOperatePresenter(this, this);
        if (!mPresenter.isTaskMode()) {
            mPresenter.refreshOperateView();
        }
    }

    /** True while no city is shown for a weather condition. */
    public boolean isCityEmpty() {
        // Reads the label's text, so the "set location" prompt put there by
        // showGotoSetFamilyPosition counts as not empty.
        return TextUtils.isEmpty(getLocationCityName());
    }

    @Override
    public void showDpChanged() {
        adapterNotify();
    }

    @Override
    public void showHumidityTip() {
        // The humidity values come with their own titles; nothing else to show.
        adapterNotify();
    }

    @Override
    public void setNumPikerDefaultValue(int value) {
        // Integer division truncates toward zero, so an off-step value falls to a lower step. For
        // example, min 10, step 5 and value 27 give index 3, which is shown as 25. The clamp keeps
        // the index inside the picker's range.
        int index = (value - mMin) / mStep;
        mNpValue.setValue(Math.max(mNpValue.getMinValue(), Math.min(mNpValue.getMaxValue(), index)));
    }

    @Override
    public void hideFinishMenu() {
        if (mSaveView != null) {
            mSaveView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChooseList(List<OperateBean> operateBeans) {
        // A null list empties the rows, but the list is still made visible.
        mOperateBeans.clear();
        if (operateBeans != null) {
            mOperateBeans.addAll(operateBeans);
        }
        mLvChoose.setVisibility(View.VISIBLE);
        adapterNotify();
    }

    @Override
    public Object getChoose(boolean numPickerShown) {
        // With the picker, index 3 at mMin 10 and mStep 5 gives 25, the raw unscaled number; the
        // scale only affects the labels. Otherwise the key of the first chosen bean is returned,
        // or null when none is chosen.
        if (numPickerShown) {
            return mMin + mNpValue.getValue() * mStep;
        }
        for (OperateBean bean : mOperateBeans) {
            if (bean.isChoose()) {
                return bean.getKey();
            }
        }
        return null;
    }

    @Override
    public void showLocation() {
        mTvLocation.setVisibility(View.VISIBLE);
        mTvLocation.setOnClickListener(v -> mPresenter.onReserved());
    }

    @Override
    public int getOperater() {
        // Returns the index into the list given to showOperateList, not the operator's label.
        return mNpOperator.getValue();
    }

    @Override
    public void setOperatePickerDefaultValue(int index) {
        // An index outside the picker's range is ignored, and the picker keeps its current value.
        if (index >= mNpOperator.getMinValue() && index <= mNpOperator.getMaxValue()) {
            mNpOperator.setValue(index);
        }
    }

    @Override
    public void clearChoose() {
        // Changes flags only; the caller must call adapterNotify to redraw.
        for (OperateBean bean : mOperateBeans) {
            bean.setChoose(false);
        }
    }

    @Override
    public void adapterNotify() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCurrentLocation() {
        showLocation();
    }

    @Override
    public String getLocationCityName() {
        return mTvLocation.getText().toString();
    }

    @Override
    public void showNumPicker(int max, int min, int step, int scale) {
        mMin = min;
        // When the range is not a multiple of the step, the top is cut off: min 0, max 7, step 5
        // gives count 2 with values 0 and 5. When max is below min, there is a single entry, min.
        mStep = Math.max(step, 1);
        int count = Math.max((max - min) / mStep, 0) + 1;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            // The long cast keeps min + i * step from overflowing int. The scale moves the decimal
            // point, so with scale 1 the value 15 is labelled "1.5".
            labels[i] = BigDecimal.valueOf(min + (long) i * mStep).movePointLeft(Math.max(scale, 0)).toPlainString();
        }
        // The old labels are cleared before the range changes, so the picker never indexes a
        // shorter old array against a larger new maximum.
        mNpValue.setDisplayedValues(null);
        mNpValue.setMinValue(0);
        mNpValue.setMaxValue(count - 1);
        mNpValue.setDisplayedValues(labels);
        mNpValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGotoSetFamilyPosition() {
        mTvLocation.setVisibility(View.VISIBLE);
        mTvLocation.setText(R.string.set_location);
        mTvLocation.setOnClickListener(v -> mPresenter.openLocationSetting());
    }

    @Override
    public void setLocationCityName(String cityName) {
        mTvLocation.setText(cityName);
        mTvLocation.setOnClickListener(v -> mPresenter.onReserved());
    }

    @Override
    public void showOperateList(List<String> operators) {
        // With no operators the picker is only hidden; its value stays whatever it last was.
        if (operators == null || operators.isEmpty()) {
            mNpOperator.setVisibility(View.GONE);
            return;
        }
        // As with the value picker, labels are cleared before the range changes.
        mNpOperator.setDisplayedValues(null);
        mNpOperator.setMinValue(0);
        mNpOperator.setMaxValue(operators.size() - 1);
        mNpOperator.setDisplayedValues(operators.toArray(new String[0]));
        mNpOperator.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBarTitle(String title) {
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

    /** Single-choice rows of the condition's values. */
    public class ChooseAdapter extends ArrayAdapter<OperateBean> {
        ChooseAdapter() {
            // Built over mOperateBeans itself, so any change to that list appears after
            // notifyDataSetChanged.
            super(ConditionOperateListActivity.this, android.R.layout.simple_list_item_single_choice, mOperateBeans);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base view comes from simple_list_item_single_choice. Its text is replaced by the
            // title, and its check state comes from the bean rather than from the ListView's
            // choice mode.
            CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
            OperateBean bean = mOperateBeans.get(position);
            view.setText(bean.getTitle());
            view.setChecked(bean.isChoose());
            return view;
        }
    }
}
