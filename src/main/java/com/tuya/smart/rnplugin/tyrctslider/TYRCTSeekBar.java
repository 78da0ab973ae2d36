/*
 * Wraps a SeekBar and an ImageView, both inflated from one layout. It maps a real-valued range
 * (min, max, step) onto the SeekBar's integer progress and mirrors the progress fraction onto the
 * image's drawable level. Each public setter stores its field and calls updateAll, which resizes
 * the SeekBar and then repositions it from mValue. toRealProgress converts a progress back to a
 * real value.
 */
package com.tuya.smart.rnplugin.tyrctslider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

@SuppressLint("NewApi")
public class TYRCTSeekBar extends LinearLayout {
    public static final int DEFAULT_TOTAL_STEPS = 128;

    public double mMaxValue = 1;
    public double mMinValue = 0;
    public double mStep = 0;
    public double mValue = 0;

    public ImageView ivProgress;
    public SeekBar seekBar;

    /**
     * Rounded up so a partial last step still gets a slot, e.g. range 0..1 with step 0.3 gives
     * ceil(3.33) = 4.
     */
    private int getTotalSteps() {
        return (int) Math.ceil((mMaxValue - mMinValue) / mStep);
    }

    private void init() {
        View view = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.panel_seekbar_image, null, false);

        ivProgress = (ImageView) view.findViewById(R.id.progress);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        this.addView(view);
    }

    private void updateAll() {
        // A zero step means the range is split into 128 steps, e.g. 0..1 gives step 1/128 and
        // SeekBar max 128. Once filled in, the step stays in place when the range changes later.
        if (mStep == 0) {
            mStep = (mMaxValue - mMinValue) / DEFAULT_TOTAL_STEPS;
        }
        seekBar.setMax(getTotalSteps());
        updateValue();
    }

    private void updateValue() {
        // Position is the value's fraction of the range times the step count, e.g. value 0.5 in
        // 0..1 with 128 steps gives progress 64.
        seekBar.setProgress((int) Math.round(getTotalSteps() * ((mValue - mMinValue) / (mMaxValue - mMinValue))));
        // Reads the progress back from the SeekBar so the image shows the value the SeekBar
        // actually accepted.
        setProgress(seekBar.getProgress());
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    public void setMaxValue(double maxValue) {
        mMaxValue = maxValue;
        updateAll();
    }

    public void setMinValue(double minValue) {
        mMinValue = minValue;
        updateAll();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void setProgress(int progress) {
        if (seekBar.getMax() != 0) {
            // Drawable levels run from 0 to 10000, so progress 64 of 128 becomes level 5000. The
            // zero-max check keeps the division from failing.
            int level = progress * 10000 / seekBar.getMax();
            ivProgress.setImageLevel(level);
            ivProgress.invalidate();
        }
    }

    public void setStep(double step) {
        mStep = step;
        updateAll();
    }

    public void setValue(double currentMax) {
        mValue = currentMax;
        updateAll();
    }

    public double toRealProgress(int progress) {
        // The top progress returns exactly mMaxValue because step times count can overshoot when
        // the step count was rounded up, e.g. 4 * 0.3 = 1.2 for a max of 1.
        return progress == seekBar.getMax() ? mMaxValue : mMinValue + progress * mStep;
    }

    public TYRCTSeekBar(Context context) {
        super(context);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
