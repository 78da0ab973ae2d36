/*
 * Builds the body of a picker dialog in one of three modes chosen by the content type: a single
 * scaled number picker shown on the hour picker, a number picker with an optional caller-supplied
 * formatter, or an hours/minutes/seconds count-down. The constructor inflates the layout, binds
 * the views, then configures the mode. Each mode reads and writes the shared content bean, which
 * holds the current value and, for count-downs, the counting flag and time. In count-down mode the
 * start button toggles between picking and counting. Starting swaps the pickers for large digit
 * labels driven by a one-second timer, and finishing, cancelling or a zero start rebuilds the
 * pickers from the bean.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.R;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Locale;

public class FamilyDialogContentView extends ContentProvider {
    /**
     * Shared model for every mode. Number-picker modes cast it to ContentTypeNumberPickerBean and
     * every other type to ContentTypeCountDownBean, so the bean class must match the content type
     * or the casts throw.
     */
    public AbsContentTypeViewBean contentBean;
    public ContentTypeEnum contentType;
    public Typeface typeface;
    public IDialogListener listener;

    public TextView unitHourText;
    public TextView mhLabelOne;
    public TextView mhLabelTwo;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public TextView startButton;
    public NumberPicker formatterPicker;
    public View formatterLayout;
    public NumberPicker hourPicker;
    public RelativeLayout hourLayout;
    public NumberPicker minutePicker;
    public RelativeLayout minuteLayout;
    public NumberPicker secondPicker;
    public RelativeLayout secondLayout;
    public LinearLayout numberPickerLayout;
    public LinearLayout countDownLayout;

    /**
     * Caller-supplied label formatter, used only by the formatter number-picker mode; null keeps
     * the picker's own labels.
     */
    public NumberPicker.Formatter formatter;
    /**
     * Set in bindHourPicker to 10 raised to the bean's scale, e.g. scale 2 gives 100; the hour
     * picker's labels divide by it.
     */
    public double scaleFactor;
    /**
     * The running count-down, or null when not counting; resetCountDown cancels it and clears it.
     */
    public CountDownTimer timer;

    /**
     * Drives the counting display. Each tick writes the remaining time both to the big digit
     * labels and to the hidden pickers, so getCurrentValue reads the remaining time while
     * counting.
     */
    public class TickCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TickCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining millis are truncated to whole seconds and split into the three-element
            // array read here as hours, minutes and seconds.
            int[] divisions = TimeUtils.splitSeconds((int) (millisUntilFinished / 1000));
            int h = divisions[0];
            int m = divisions[1];
            int s = divisions[2];
            hourText.setText(String.format(Locale.US, "%02d", h));
            minuteText.setText(String.format(Locale.US, "%02d", m));
            secondText.setText(String.format(Locale.US, "%02d", s));
            // startTimer widens the minute and second maxima to 59 before counting, so these
            // values fall inside the picker ranges.
            hourPicker.setValue(h);
            minutePicker.setValue(m);
            secondPicker.setValue(s);
        }

        @Override
        public void onFinish() {
            // When time runs out, the view returns to picking as if cancelled, but without the
            // cancel callback that finishCountDown sends.
            resetCountDown();
        }
    }

    public FamilyDialogContentView(Context context, AbsContentTypeViewBean contentBean, ContentTypeEnum contentType, IDialogListener listener) {
        // Delegates with no formatter, so a formatter-mode picker keeps its default labels.
        this(context, contentBean, contentType, null, listener);
    }

    public FamilyDialogContentView(Context context, AbsContentTypeViewBean contentBean, ContentTypeEnum contentType, NumberPicker.Formatter formatter, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_numberpicker, null);
        this.contentBean = contentBean;
        this.listener = listener;
        this.contentType = contentType;
        this.formatter = formatter;
        // Loaded before bindViews, which applies it to the count-down digits and separators.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/UispecsSansCondensed-Bold.ttf");
        // Order matters: setupContentType uses the views that bindViews looks up.
        bindViews();
        setupContentType();
    }

    public final void bindViews() {
        unitHourText = (TextView) rootView.findViewById(R.id.tv_unit_hour);
        formatterPicker = (NumberPicker) rootView.findViewById(R.id.np_formatter);
        formatterLayout = rootView.findViewById(R.id.rl_formatter);

        hourPicker = (NumberPicker) rootView.findViewById(R.id.np_hour);
        hourLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hour);
        minutePicker = (NumberPicker) rootView.findViewById(R.id.tv_np_minute);
        minuteLayout = (RelativeLayout) rootView.findViewById(R.id.rl_minute);
        secondPicker = (NumberPicker) rootView.findViewById(R.id.np_second);
        secondLayout = (RelativeLayout) rootView.findViewById(R.id.rl_second);

        hourText = (TextView) rootView.findViewById(R.id.tvHour);
        minuteText = (TextView) rootView.findViewById(R.id.tvMinute);
        secondText = (TextView) rootView.findViewById(R.id.tvSecond);
        numberPickerLayout = (LinearLayout) rootView.findViewById(R.id.ll_numberpicker);
        countDownLayout = (LinearLayout) rootView.findViewById(R.id.ll_countdown);
        startButton = (TextView) rootView.findViewById(R.id.tvStart);

        mhLabelOne = (TextView) rootView.findViewById(R.id.tv_mh_1);
        mhLabelTwo = (TextView) rootView.findViewById(R.id.tv_mh_2);
        // Only the counting display uses the condensed bold font; the pickers keep their own.
        hourText.setTypeface(typeface);
        mhLabelOne.setTypeface(typeface);
        minuteText.setTypeface(typeface);
        mhLabelTwo.setTypeface(typeface);
        secondText.setTypeface(typeface);
    }

    public final void setupContentType() {
        // Formatter mode shows only the formatter picker, with no start button and none of the
        // time pickers.
        if (contentType == ContentTypeEnum.TYPE_FOMMATER_NUMBERPICKER) {
            ContentTypeNumberPickerBean numberPickerBean = (ContentTypeNumberPickerBean) contentBean;
            startButton.setVisibility(View.GONE);
            hourLayout.setVisibility(View.GONE);
            minuteLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            hourText.setVisibility(View.VISIBLE);
            formatterLayout.setVisibility(View.VISIBLE);
            formatterPicker.setInputTextVisible(View.VISIBLE);
            bindFormatterPicker(numberPickerBean);
        } else if (contentType == ContentTypeEnum.TYPE_NUMBERPICKER) {
            ContentTypeNumberPickerBean numberPickerBean = (ContentTypeNumberPickerBean) contentBean;
            startButton.setVisibility(View.GONE);
            minuteLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            bindHourPicker(numberPickerBean);
            unitHourText.setText(numberPickerBean.getUnit());
        } else {
            // Any other content type is treated as a count-down, so its bean must be a
            // ContentTypeCountDownBean.
            ContentTypeCountDownBean cdB = (ContentTypeCountDownBean) contentBean;
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The button toggles. While counting it cancels and notifies. Otherwise it
                    // stores the picked total seconds in the bean, switches to counting from the
                    // picker values (0 means read the pickers), then reports the bean position and
                    // seconds.
                    if (cdB.isCounting()) {
                        finishCountDown((ContentTypeCountDownBean) contentBean);
                    } else {
                        cdB.setTime((Integer) getCurrentValue());
                        showCountingState(0);
                        if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                            ((FamilyDialogUtils.ConfirmReturnListener) listener).onStartCountDown(cdB.getPosition(), getCurrentValue());
                        }
                    }
                }
            });
            setupCountDownPickers(cdB);
            // The hour/minute variant hides seconds, and getCurrentValue counts them as zero.
            if (contentType == ContentTypeEnum.TYPE_COUNT_DOWN_HM) {
                secondLayout.setVisibility(View.GONE);
            }
            // Without the start flag the dialog is a plain duration picker. With it, a bean
            // already marked counting resumes the counting display at once, starting from the
            // picker values that were just set from the bean's time.
            if (cdB.isNeedStartCounting()) {
                startButton.setVisibility(View.VISIBLE);
                if (cdB.isCounting()) {
                    showCountingState(0);
                }
            } else {
                startButton.setVisibility(View.GONE);
            }
        }
    }

    public final void finishCountDown(ContentTypeCountDownBean cdb) {
        // The cancel callback fires only if a count was running and the listener accepts
        // count-down events; it receives the bean position and a total of zero seconds.
        if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener && cdb.isCounting()) {
            int total = TimeUtils.toSeconds(new int[]{0, 0, 0});
            ((FamilyDialogUtils.ConfirmReturnListener) listener).onCancelCountDown(cdb.getPosition(), total);
        }
        // Resets in every case, so the view returns to picking even with no listener.
        resetCountDown();
    }

    /**
     * Returns to picking mode: clears the counting flag, stops the timer and rebuilds the pickers
     * from the bean, which also restores the narrowed bounds that startTimer widened.
     */
    public void resetCountDown() {
        ((ContentTypeCountDownBean) contentBean).setIsCounting(false);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        setupCountDownPickers((ContentTypeCountDownBean) contentBean);
        startButton.setText(ContextHolder2.get().getResources().getString(R.string.ty_countdown_start));
        startButton.setBackground(ContextHolder2.get().getResources().getDrawable(R.drawable.uispecs_selector_countdown_start));
        startButton.setTextColor(ContextHolder2.get().getResources().getColor(R.color.uispecs_text_color_title_second));
        // Runs after the text colour is set, so a zero selection replaces it with the disabled
        // colour.
        updateConfirmEnabled();
        countDownLayout.setVisibility(View.GONE);
        numberPickerLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Start is disabled only when hours, minutes and seconds all read zero; any nonzero unit
     * enables it.
     */
    public final void updateConfirmEnabled() {
        if (hourPicker.getValue() == 0 && minutePicker.getValue() == 0 && secondPicker.getValue() == 0) {
            startButton.setTextColor(ContextHolder2.get().getResources().getColor(R.color.uispecs_text_color_disabled));
            startButton.setClickable(false);
        } else {
            startButton.setTextColor(ContextHolder2.get().getResources().getColor(R.color.uispecs_text_color_title_second));
            startButton.setClickable(true);
        }
    }

    /**
     * Builds the three time pickers from the bean's bounds in seconds; a negative max, min or time
     * falls back to 24:59:59, zero, or the minimum. Ranges cascade: a smaller unit is held to the
     * max or min only while every larger unit sits at that same limit, e.g. if the maximum splits
     * to {1, 30, 0}, minutes run 0 to 30 at hour 1 but 0 to 59 at hour 0.
     */
    public final void setupCountDownPickers(final ContentTypeCountDownBean countDownBean) {
        int[] maxv;
        if (countDownBean.getMaxTime() > -1) {
            maxv = TimeUtils.splitSeconds(countDownBean.getMaxTime());
        } else {
            maxv = new int[]{24, 59, 59};
        }
        int[] minv;
        if (countDownBean.getMinTime() > -1) {
            minv = TimeUtils.splitSeconds(countDownBean.getMinTime());
        } else {
            minv = new int[]{0, 0, 0};
        }
        final int[] current;
        if (countDownBean.getTime() > -1) {
            current = TimeUtils.splitSeconds(countDownBean.getTime());
        } else {
            current = minv;
        }
        // Two-digit labels, e.g. 5 shows as 05; Locale.US keeps ASCII digits.
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        secondPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        hourPicker.setMaxValue(maxv[0]);
        hourPicker.setMinValue(minv[0]);
        hourPicker.setValue(current[0]);
        // Initial ranges follow the same cascade as the listeners below, computed from the
        // starting value rather than a changed one.
        if (current[0] == maxv[0]) {
            minutePicker.setMaxValue(maxv[1]);
        } else {
            minutePicker.setMaxValue(59);
        }
        if (current[0] == minv[0]) {
            minutePicker.setMinValue(minv[1]);
        } else {
            minutePicker.setMinValue(0);
        }
        minutePicker.setValue(current[1]);
        if (maxv[0] == current[0] && maxv[1] == current[1]) {
            secondPicker.setMaxValue(maxv[2]);
        } else {
            secondPicker.setMaxValue(59);
        }
        if (minv[0] == current[0] && minv[1] == current[1]) {
            secondPicker.setMinValue(minv[2]);
        } else {
            secondPicker.setMinValue(0);
        }
        secondPicker.setValue(current[2]);
        updateConfirmEnabled();
        // Captured for the listeners, which keep using these bounds after this method returns.
        final int[] finalMaxv = maxv;
        final int[] finalMinv = minv;
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Moving the hour resets the minute bounds from the hour, and the second bounds
                // from the hour and the current minute. The minute listener below refines the
                // second bounds when the minute changes.
                if (newVal == finalMaxv[0]) {
                    minutePicker.setMaxValue(finalMaxv[1]);
                } else {
                    minutePicker.setMaxValue(59);
                }
                if (newVal == finalMinv[0]) {
                    minutePicker.setMinValue(finalMinv[1]);
                } else {
                    minutePicker.setMinValue(0);
                }
                if (newVal == finalMaxv[0] && minutePicker.getValue() == finalMaxv[1]) {
                    secondPicker.setMaxValue(finalMaxv[2]);
                } else {
                    secondPicker.setMaxValue(59);
                }
                if (newVal == finalMinv[0] && minutePicker.getValue() == finalMinv[1]) {
                    secondPicker.setMinValue(finalMinv[2]);
                } else {
                    secondPicker.setMinValue(0);
                }
                updateConfirmEnabled();
            }
        });
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A minute change moves only the second bounds; the hour value decides whether the
                // minute limit applies at all.
                if (hourPicker.getValue() == finalMaxv[0] && newVal == finalMaxv[1]) {
                    secondPicker.setMaxValue(finalMaxv[2]);
                } else {
                    secondPicker.setMaxValue(59);
                }
                if (hourPicker.getValue() == finalMinv[0] && newVal == finalMinv[1]) {
                    secondPicker.setMinValue(finalMinv[2]);
                } else {
                    secondPicker.setMinValue(0);
                }
                updateConfirmEnabled();
            }
        });
        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Seconds bound no smaller unit, so only the start button state is refreshed.
                updateConfirmEnabled();
            }
        });
        // When the maximum has no hours, the hour column is hidden; with no minutes either, only
        // seconds remain visible.
        if (finalMaxv[0] == 0) {
            hourLayout.setVisibility(View.GONE);
            if (finalMaxv[1] == 0) {
                minuteLayout.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Maps the bean's range onto picker indices 0..max, one index per step: e.g. min 10, max 50,
     * step 5 gives indices 0 to 8, and current 25 gives index 3. Labels show the scaled value,
     * while the bean stores the unscaled one.
     */
    public final void bindHourPicker(final ContentTypeNumberPickerBean numberPickerBean) {
        int max = (numberPickerBean.getMax() - numberPickerBean.getMin()) / numberPickerBean.getStep();
        int current = (numberPickerBean.getCurrent() - numberPickerBean.getMin()) / numberPickerBean.getStep();
        scaleFactor = Math.pow(10, numberPickerBean.getScale());
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // With scale 1, min 10 and step 5, index 3 shows (10 + 15) / 10 = 2.5 as "2.5";
                // scale 0 makes the factor 1 and prints a plain integer.
                String newValExpress = "%." + numberPickerBean.getScale() + "f";
                if (scaleFactor == 1) {
                    int newVal = ((int) convertPickerValue(numberPickerBean, value, scaleFactor));
                    return String.valueOf(newVal);
                }
                return String.format(newValExpress, convertPickerValue(numberPickerBean, value, scaleFactor));
            }
        });
        hourPicker.setMaxValue(max);
        hourPicker.setMinValue(0);
        hourPicker.setValue(current);
        hourPicker.disableInput();
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The bean's current object is set only when the value differs from its first
                // value, and is cleared to null when the user returns to it, so an unchanged
                // selection reads as null.
                if (numberPickerBean.getFirst() != ((Integer) getCurrentValue()).intValue()) {
                    contentBean.setCurrentObject(getCurrentValue());
                } else {
                    contentBean.setCurrentObject(null);
                }
                // Stored unscaled with factor 1, e.g. index 3 with min 10 and step 5 stores 25.
                numberPickerBean.setCurrent((int) convertPickerValue(numberPickerBean, hourPicker.getValue(), 1));
            }
        });
    }


    /**
     * Same index mapping as bindHourPicker but with no scaling; labels come from the caller's
     * formatter when one was given.
     */
    public final void bindFormatterPicker(final ContentTypeNumberPickerBean numberPickerBean) {
        int max = (numberPickerBean.getMax() - numberPickerBean.getMin()) / numberPickerBean.getStep();
        int current = (numberPickerBean.getCurrent() - numberPickerBean.getMin()) / numberPickerBean.getStep();
        if (formatter != null) {
            formatterPicker.setFormatter(formatter);
        }
        formatterPicker.setMaxValue(max);
        formatterPicker.setMinValue(0);
        formatterPicker.setValue(current);
        formatterPicker.disableInput();
        formatterPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (numberPickerBean.getFirst() != ((Integer) getCurrentValue()).intValue()) {
                    contentBean.setCurrentObject(getCurrentValue());
                } else {
                    contentBean.setCurrentObject(null);
                }
                numberPickerBean.setCurrent((int) convertPickerValue(numberPickerBean, formatterPicker.getValue(), 1));
            }
        });
    }


    /**
     * Turns a picker index into a bean value: min plus index times step, divided by the factor,
     * then capped at the bean's max. For example min 0, step 3, index 2 at factor 1 gives 6.
     */
    public double convertPickerValue(ContentTypeNumberPickerBean numberPickerBean, double value, double scaleFactor) {
        double newValue = (numberPickerBean.getMin() + (value) * numberPickerBean.getStep()) / scaleFactor;
        if (newValue > numberPickerBean.getMax()) {
            newValue = numberPickerBean.getMax();
        }
        return newValue;
    }

    /**
     * Number modes return the unscaled bean value of the selected index; count-down modes return
     * total seconds. Any other type returns null.
     */
    public Object getCurrentValue() {
        Integer currentValue = null;
        switch (contentType) {
            case TYPE_NUMBERPICKER:
                currentValue = (int) convertPickerValue((ContentTypeNumberPickerBean) contentBean, hourPicker.getValue(), 1);
                break;
            case TYPE_FOMMATER_NUMBERPICKER:
                currentValue = (int) convertPickerValue((ContentTypeNumberPickerBean) contentBean, formatterPicker.getValue(), 1);
                break;
            case TYPE_COUNT_DOWN_HM:
                currentValue = TimeUtils.toSeconds(new int[]{hourPicker.getValue(), minutePicker.getValue(), 0});
                break;
            case TYPE_COUNT_DOWN:
                currentValue = TimeUtils.toSeconds(new int[]{hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue()});
                break;
        }
        return currentValue;
    }


    /**
     * A positive argument counts from that many seconds. Zero or less counts from the current
     * picker values and first writes them to the digit labels, so they show before the first tick.
     */
    public final void startTimer(long second) {
        if (second <= 0) {
            hourText.setText(String.format(Locale.US, "%02d", hourPicker.getValue()));
            minuteText.setText(String.format(Locale.US, "%02d", minutePicker.getValue()));
            secondText.setText(String.format(Locale.US, "%02d", secondPicker.getValue()));
            second = TimeUtils.toSeconds(new int[]{hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue()});
        }
        // Widens the minute and second maxima so that tick values written back into the pickers
        // stay in range.
        minutePicker.setMaxValue(59);
        secondPicker.setMaxValue(59);
        // The extra 100 ms keeps the first tick's truncated seconds on the full value: 90 s starts
        // at 90100 ms, and 90100 / 1000 is 90.
        timer = new TickCountDownTimer(second * 1000 + 100, 1000).start();
    }

    /**
     * Entry point for a remaining time known from outside: a positive value replaces any running
     * timer and counts from it; zero or less returns to picking.
     */
    public void startCountDown(int second) {
        ContentTypeCountDownBean cdp = (ContentTypeCountDownBean) contentBean;
        if (second > 0) {
            // Cancelled first because startTimer creates a new timer without stopping the old one,
            // and two timers would both write the labels.
            if (timer != null) {
                timer.cancel();
            }
            cdp.setTime(second);

            showCountingState(second);
        } else {
            resetCountDown();
        }
    }

    /**
     * Switches to counting mode. It marks the bean, makes the start button a clickable cancel
     * button, swaps the pickers for the digit labels and starts the timer; a time of 0 counts from
     * the picker values.
     */
    public void showCountingState(long time) {
        ((ContentTypeCountDownBean) contentBean).setIsCounting(true);
        startButton.setText(ContextHolder2.get().getResources().getString(R.string.ty_cancel));
        startButton.setBackground(ContextHolder2.get().getResources().getDrawable(R.drawable.uispecs_selector_countdown_cancel));
        startButton.setTextColor(ContextHolder2.get().getResources().getColor(R.color.white));
        startButton.setClickable(true);
        numberPickerLayout.setVisibility(View.GONE);
        countDownLayout.setVisibility(View.VISIBLE);
        startTimer(time);
    }
}
