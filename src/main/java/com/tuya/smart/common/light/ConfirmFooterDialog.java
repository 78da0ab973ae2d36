/*
 * Builds the single-button footer of a dialog. FooterProvider inflates the footer layout, then
 * initViews styles its divider line and text from the stored options and wires the click. A click
 * calls the listener's onConfirm and dismisses the dialog only when that returns true. The
 * constructors chain down to the full one and fill in defaults, and the Builder collects the same
 * options. The value 0 for a color or background, and -1 for the line height, mean the layout's
 * own value is kept.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.R;

public class ConfirmFooterDialog extends FooterProvider {

    public String text;
    public boolean bold;
    public float textSize;
    @ColorRes
    public int textColor;
    @ColorRes
    public int lineColor;
    public int lineHeight;
    @DrawableRes
    public int background;

    /**
     * Only textSize has a non-zero default of 16, and it has no setter. Colors and background left
     * unset stay 0 and keep the layout's values. lineHeight also stays 0 rather than -1, so a
     * built dialog always sets the divider height, and an unset height gives a zero-pixel divider.
     */
    public static class Builder{

        public String title;
        public float textSize = 16;
        @ColorRes
        public int textColor;
        @ColorRes
        public int lineColor;
        public int lineHeight;
        @DrawableRes
        public int background;
        public boolean bold;

        public BooleanConfirmAndCancelListener listener;


        public Builder setText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerHeight(int lineHeight) {
            this.lineHeight = lineHeight;
            return this;
        }

        public Builder setDividerColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public Builder setTextColor(@ColorRes int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder setBackground(int background) {
            this.background = background;
            return this;
        }

        public Builder setListener(BooleanConfirmAndCancelListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The Builder's title becomes the dialog's text, and context is needed here because the
         * layout is inflated in the constructor.
         */
        public ConfirmFooterDialog build(Context context){
            return new ConfirmFooterDialog(context, title, bold, textColor, textSize, listener, lineColor, lineHeight, background);
        }
    }

    /**
     * Defaults to bold text in the title color at size 16, with the layout's divider and
     * background.
     */
    public ConfirmFooterDialog(Context context, String text, BooleanConfirmAndCancelListener listener) {
        this(context, text, true, R.color.uispecs_text_color_title, 16, listener);
    }

    public ConfirmFooterDialog(Context context, String text, boolean bold, BooleanConfirmAndCancelListener listener) {
        this(context, text, bold, R.color.ty_theme_color_b4_n2,16, listener);
    }

    /**
     * Passes 0, -1 and 0 so that initViews leaves the divider color, divider height and text
     * background as the layout defines them.
     */
    public ConfirmFooterDialog(Context context, String text, boolean bold, @ColorRes int textColor, float textSize, BooleanConfirmAndCancelListener listener) {
        this(context, text, bold, textColor, textSize, listener, 0, -1, 0);
    }

    public ConfirmFooterDialog(Context context, String text, boolean bold, @ColorRes int textColor, float textSize, BooleanConfirmAndCancelListener listener,
                               @ColorRes int lineColor, int lineHeight, @DrawableRes int background){
        // The super call inflates rootView, which initViews reads, so initViews can only run after
        // this call and after every field below is assigned.
        super(context, R.layout.uipsecs_layout_family_dialog_footer_bottom, listener);
        this.text = text;
        this.bold = bold;
        this.textColor = textColor;
        this.textSize = textSize;
        this.lineColor = lineColor;
        this.lineHeight = lineHeight;
        this.background = background;
        initViews();
    }

    public final void initViews(){
        View line = rootView.findViewById(R.id.v_line_bottom);
        if (lineColor != 0){
            line.setBackgroundColor(getColor(lineColor));
        }
        // lineHeight is in pixels; the new LayoutParams replace the line's existing ones, so any
        // margins from the layout are dropped whenever a height is given.
        if (lineHeight != -1){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
            line.setLayoutParams(params);
        }

        TextView textView = rootView.findViewById(R.id.tv);
        // 0 means no color resource was given, so the layout's text color stays.
        if (textColor != 0){
            textView.setTextColor(getColor(textColor));
        }
        // The single-argument setTextSize uses scaled pixels, so the default 16 gives 16sp text.
        textView.setTextSize(textSize);
        TextPaint tp = textView.getPaint();
        // Fake bold is only ever switched on, never cleared, so false simply leaves the freshly
        // inflated paint as it is.
        if (bold) {
            tp.setFakeBoldText(true);
        }
        if (background != 0){
            textView.setBackgroundResource(background);
        }
        textView.setText(text);
        ClickHelper.setOnClickListener(textView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    // The listener gets an empty string, and dialog is set to null after
                    // dismissing so that later clicks cannot dismiss it a second time.
                    if (listener.onConfirm("")) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                }
            }
        });
    }

}
