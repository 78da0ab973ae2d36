/*
 * Builds a dialog content view with a seek bar and plus/minus buttons for editing one integer held
 * in a ContentTypeSeekBarBean. The bean's type sets the scale: type 0 passes its own type to the
 * seek bar, every other type uses progress type 1, and types 2 and 3 show a percent range and
 * convert between the raw value and progress through ColorMath in both directions. initViews, run
 * once from the constructor, wires the views. update pushes new values in, while drags and button
 * taps write back to the bean and report getValue() to a ConfirmReturnListener. One main-looper
 * handler times the showing and hiding of the seek bar's floater label.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.component.SeekBar;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.shortcutview.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class PercentProgressContent extends AbstractShortcutView {
    public SeekBar seekBar;
    public ImageView addButton, deleteButton;
    public TextView leftText, rightText;
    public ContentTypeSeekBarBean contentBean;
    public IDialogListener listener;
    /**
     * Starts at -1 but is always replaced by the bean's position in the constructor; it is passed
     * back in every onConfirm call.
     */
    public int position = -1;
    /**
     * Holds seek bar units, which for types 2 and 3 is the mapped percent rather than the raw bean
     * value.
     */
    public int progressValue;
    /**
     * Shared by showFloater and both step buttons, so all floater timing runs on the main thread.
     */
    public Handler handler = new SeekbarFloaterHandler(Looper.getMainLooper());

    public PercentProgressContent(Context context, ContentTypeSeekBarBean contentBean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_percent_progress, null);
        this.contentBean = contentBean;
        this.listener = listener;
        this.position = contentBean.getPosition();
        // Must come after contentBean is assigned, since initViews reads range, step, type and
        // icons from it.
        initViews();
    }

    @Override
    public void update(Object value, IDpParseBean iDpParseBean) {
        if (value != null && value instanceof Integer) {
            progressValue = (int) value;
            // The raw value is stored first, so the getCurrent() calls below map the new value and
            // not the old one.
            contentBean.setCurrent(progressValue);
            if (contentBean.getType() == 0) {
                seekBar.setProgressType(contentBean.getType());
            } else {
                seekBar.setProgressType(1);
                if (contentBean.getType() == 2) {
                    progressValue = ColorMath.mapToProgressLinear(contentBean.getCurrent(), contentBean.getMin(), contentBean.getMax());
                } else if (contentBean.getType() == 3) {
                    progressValue = ColorMath.mapToProgressLog(contentBean.getCurrent(), contentBean.getMin(), contentBean.getMax());
                }
            }
            // 不相等
            if (progressValue != seekBar.getProgress()) {
                // The bar is only moved, and the floater only flashed, when the mapped progress
                // actually differs, so repeated identical updates stay quiet.
                seekBar.setProgress(progressValue);
                showFloater();
            }
        }
    }

    public void showFloater() {
        // Both delays count from the same call, so the floater appears after 400 ms and hides at
        // 1500 ms, staying visible about 1.1 s; each call queues another such pair.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekBar.showFloater(seekBar);
            }
        }, 400);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekBar.hideFloater();
            }
        }, 1500);
    }

    public void hideFloater() {
        seekBar.hideFloater();
    }

    @Override
    public Object getValue() {
        // Reverses the mapping used in initViews and update, so callers always get a raw bean
        // value; for type 0, type 1 or any other type the progress is returned unchanged.
        int result = seekBar.getProgress();
        if (contentBean.getType() == 2) {
            result = ColorMath.mapFromProgressLinear(result, contentBean.getMin(), contentBean.getMax());
        } else if (contentBean.getType() == 3) {
            result = ColorMath.mapFromProgressLog(result, contentBean.getMin(), contentBean.getMax());
        }
        return result;
    }

    public final void initViews() {
        addButton = (ImageView) rootView.findViewById(R.id.iv_add);
        deleteButton = (ImageView) rootView.findViewById(R.id.iv_delete);
        leftText = (TextView) rootView.findViewById(R.id.tv_left);
        rightText = (TextView) rootView.findViewById(R.id.tv_right);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        seekBar.setThumbColor(Color.WHITE, ThemeColorTokens.instance.getColorSpec().getN5Color());
        ThemeColorHelper colorSpec = ThemeColorTokens.instance.getColorSpec();
        colorSpec.applyN5();
        seekBar.setIndicatorTextColor(colorSpec.getN1Color());
        seekBar.setTrackColor(ThemeColorTokens.instance.getColorSpec().getN7Color());

        seekBar.setStep(contentBean.getStep());
        seekBar.setScale(contentBean.getScale());
        seekBar.setTargetUnit(contentBean.getTargetUnit());

        int seekBarMax = contentBean.getMax();
        int seekBarMin = contentBean.getMin();

        // Starts as the raw value and is replaced by a mapped percent only for types 2 and 3.
        progressValue = contentBean.getCurrent();

        // percent types (2 and 3) use a fixed 0/1..100 range
        if (contentBean.getType() == 0) {
            seekBar.setProgressType(contentBean.getType());
        } else {
            // A non-zero type other than 2 or 3 keeps the bean's own min, max and raw value.
            seekBar.setProgressType(1);
            if (contentBean.getType() == 2) {
                seekBarMax = 100;
                seekBarMin = 0;
                progressValue = ColorMath.mapToProgressLinear(contentBean.getCurrent(), contentBean.getMin(), contentBean.getMax());
            } else if (contentBean.getType() == 3) {
                seekBarMax = 100;
                seekBarMin = 1;
                progressValue = ColorMath.mapToProgressLog(contentBean.getCurrent(), contentBean.getMin(), contentBean.getMax());
            }
        }
        seekBar.setUnit(contentBean.getUnit());
        seekBar.setMax(seekBarMax);
        seekBar.setMin(seekBarMin);
        seekBar.setProgress(progressValue);

        seekBar.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw value is written on every change. currentObject is set only while the
                // value differs from getFirst(), and is reset to null once it returns to that
                // starting value, so null means unchanged.
                contentBean.setCurrent((Integer) getValue());
                if (contentBean.getFirst() != (int) getValue()) {
                    contentBean.setCurrentObject(getValue());
                } else {
                    contentBean.setCurrentObject(null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag reports its final value only when the listener is a
                // ConfirmReturnListener; any other listener gets nothing.
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(position, getValue());
                }
            }
        });

        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);

        addButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        // Index 1 is the plus icon and index 0 the minus icon; a null array or one shorter than
        // two keeps the layout's icons.
        if (contentBean.getIconResourceId() != null && contentBean.getIconResourceId().length > 1) {
            addButton.setImageResource(contentBean.getIconResourceId()[1]);
            deleteButton.setImageResource(contentBean.getIconResourceId()[0]);
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Cancels the hide queued by an earlier tap, so quick repeated taps keep the
                // floater up until 1 s after the last tap.
                handler.removeMessages(10002);
                // The step is added in seek bar units, which for types 2 and 3 means percent
                // points: progress 40 with step 5 becomes 45, and getValue then maps 45 back to a
                // raw value.
                seekBar.setProgress((seekBar.getProgress() + contentBean.getStep()));
                seekBar.showFloater();
                Message msg = handler.obtainMessage();
                msg.what = 10002;
                msg.obj = seekBar;
                handler.sendMessageDelayed(msg, 1000);

                // Each tap reports right away, unlike a drag, which reports only when the touch
                // ends.
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(position, getValue());
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                handler.removeMessages(10002);
                // Mirrors the plus button, taking one step off the progress.
                seekBar.setProgress((seekBar.getProgress() - contentBean.getStep()));
                seekBar.showFloater();

                Message msg = handler.obtainMessage();
                msg.what = 10002;
                msg.obj = seekBar;
                handler.sendMessageDelayed(msg, 1000);

                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onConfirm(position, getValue());
                }
            }
        });

    }


    /**
     * Acts only on message 10002, whose obj is the SeekBar whose floater it hides; other messages
     * fall through to the base Handler.
     */
    public static class SeekbarFloaterHandler extends Handler {

        public SeekbarFloaterHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10002) {
                SeekBar seekBar = (SeekBar) msg.obj;
                if (seekBar != null) {
                    seekBar.hideFloater();
                }
            }
            super.handleMessage(msg);
        }
    }
}
