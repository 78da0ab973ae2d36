// Seek bar with step, scale, unit and a floating value label shown above the thumb.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The floating label is a PopupWindow created in showFloater. It is moved and re-texted on each
 * progress change only through the wrapper installed by setOnProgressChangeListener, so it does
 * not follow the thumb when no such listener is set.
 */
public class SeekBar extends android.widget.SeekBar {

    /** Progress callbacks with this seek bar type. */
    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private int step = 1;
    /**
     * Number of decimal places shown; zero or a negative value shows the raw integer progress.
     */
    private int scale;
    private String unit = "";
    /**
     * When non-empty, this unit replaces unit in the displayed text.
     */
    private String targetUnit = "";
    /**
     * Only stored and returned; nothing in this class reads it when drawing or formatting.
     */
    private int progressType;
    private PopupWindow floater;
    private TextView floaterText;
    /**
     * A boxed Integer so that null means the floater keeps the TextView's default colour.
     */
    private Integer indicatorTextColor;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        if (listener == null) {
            // Passing null also stops the floater from following progress changes.
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // The label text and position are refreshed first, then the change is forwarded
                // with this subclass as the source.
                updateFloater();
                listener.onProgressChanged(SeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStartTrackingTouch(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                listener.onStopTrackingTouch(SeekBar.this);
            }
        });
    }

    public void setStep(int step) {
        // Non-positive steps become 1. The step only sets the key increment; touch drags are not
        // snapped to it.
        this.step = step <= 0 ? 1 : step;
        setKeyProgressIncrement(this.step);
    }

    public int getStep() {
        return step;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public void setTargetUnit(String targetUnit) {
        this.targetUnit = targetUnit == null ? "" : targetUnit;
    }

    /** How the value is mapped to the bar (the caller's own codes, e.g. 1 = linear). */
    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public int getProgressType() {
        return progressType;
    }

    /** Text of the floating label for the current progress. */
    public String getDisplayText() {
        int progress = getProgress();
        // With scale 1 and progress 255, this gives 255 / 10 = 25.5, so the text is "25.5"
        // followed by the unit.
        String value = scale > 0 ? String.valueOf(progress / Math.pow(10, scale)) : String.valueOf(progress);
        return value + (targetUnit.isEmpty() ? unit : targetUnit);
    }

    /** The thumb: a round knob of the given fill colour with a border of borderColor. */
    public void setThumbColor(int color, int borderColor) {
        android.graphics.drawable.GradientDrawable thumb = new android.graphics.drawable.GradientDrawable();
        thumb.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        thumb.setColor(color);
        // The knob is 24 dp across. At density 3.0 that is 72 px with a 6 px border; Math.max
        // keeps the border at least 1 px.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        thumb.setSize(size, size);
        thumb.setStroke(Math.max(1, size / 12), borderColor);
        setThumb(thumb);
    }

    /** The colour of the floater's text (the value shown above the thumb). */
    public void setIndicatorTextColor(int color) {
        indicatorTextColor = color;
        // The floater may not exist yet. In that case the stored colour is applied when it is
        // created in showFloater.
        if (floaterText != null) {
            floaterText.setTextColor(color);
        }
    }

    /** The colour of the bar's track behind the progress. */
    public void setTrackColor(int color) {
        setProgressBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
    }

    public void showFloater() {
        showFloater(this);
    }

    public void showFloater(SeekBar seekBar) {
        // A view without a window token is not attached, and a popup cannot be shown against it,
        // so the call does nothing.
        if (getWindowToken() == null) {
            return;
        }
        if (floater == null) {
            floaterText = new TextView(getContext());
            if (indicatorTextColor != null) {
                floaterText.setTextColor(indicatorTextColor);
            }
            floater = new PopupWindow(floaterText, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        floaterText.setText(getDisplayText());
        if (!floater.isShowing()) {
            // showAsDropDown anchors the popup below the bar. A y offset of minus twice the height
            // lifts it to one bar height above the bar's top.
            floater.showAsDropDown(this, thumbX(), -getHeight() * 2);
        } else {
            updateFloater();
        }
    }

    public void hideFloater() {
        if (floater != null && floater.isShowing()) {
            floater.dismiss();
        }
    }

    private void updateFloater() {
        if (floater != null && floater.isShowing()) {
            floaterText.setText(getDisplayText());
            // A width and height of -1 tell PopupWindow.update to keep the popup's current size.
            floater.update(this, thumbX(), -getHeight() * 2, -1, -1);
        }
    }

    private int thumbX() {
        int range = getMax() - getMin();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: min 0, max 100, width 300 with 20 px padding on each side gives 260 px of
        // track. Progress 50 then gives 20 + 260 * 50 / 100 = 150. Integer division truncates, and
        // an empty range gives 0.
        return range <= 0 ? 0 : getPaddingLeft() + width * (getProgress() - getMin()) / range;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The popup is dismissed before the bar leaves the window so it is not left showing
        // against a detached anchor.
        hideFloater();
        super.onDetachedFromWindow();
    }
}
