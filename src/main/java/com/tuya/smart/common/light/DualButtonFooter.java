// Dialog footer with two buttons side by side (cancel on the left, confirm on the right) under a divider.
// A tap asks the listener (onCancel / onConfirm, with the content's current value) and closes the
// dialog when the listener returns true.
package com.tuya.smart.common.light;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.R;

/**
 * Builds its whole view in code, not from a layout; the parent gets 0 and the listener, and
 * rootView is filled by buildViews.
 */
public class DualButtonFooter extends FooterProvider {

    /**
     * Button labels, set as given; a null label leaves its TextView empty.
     */
    public String cancelText;
    public String confirmText;
    /** Colour and drawable resources; 0 keeps the defaults. */
    @ColorRes
    public int cancelTextColor;
    @DrawableRes
    public int cancelBackground;
    @ColorRes
    public int confirmTextColor;
    @DrawableRes
    public int confirmBackground;
    /** Pixel sizes; -1 means the default 0.5dp line. */
    public int dividerHeight;
    @ColorRes
    public int dividerColor;
    @ColorRes
    public int verticalDividerColor;
    /**
     * Like dividerHeight, any negative value (not only -1) falls back to the thin line, while 0
     * leaves the vertical divider with no width.
     */
    public int verticalDividerWidth;
    /** Gap in pixels between the two buttons, split around the vertical divider. */
    public int buttonSpacing;

    /**
     * Created by buildViews; they stay null when the footer was built with a null context.
     */
    public TextView cancelView;
    public TextView confirmView;

    public DualButtonFooter(Context context, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener) {
        // Defaults: 0 for every colour and background, so buildViews picks its own resources; -1
        // for both divider sizes to get the thin line; and no spacing.
        this(context, cancelText, confirmText, listener, 0, 0, 0, 0, -1, 0, 0, -1, 0);
    }

    public DualButtonFooter(Context context, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener,
                            @ColorRes int cancelTextColor, @DrawableRes int cancelBackground,
                            @ColorRes int confirmTextColor, @DrawableRes int confirmBackground,
                            int dividerHeight, @ColorRes int dividerColor,
                            @ColorRes int verticalDividerColor, int verticalDividerWidth, int buttonSpacing) {
        super(context, 0, listener);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.cancelTextColor = cancelTextColor;
        this.cancelBackground = cancelBackground;
        this.confirmTextColor = confirmTextColor;
        this.confirmBackground = confirmBackground;
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
        this.verticalDividerColor = verticalDividerColor;
        this.verticalDividerWidth = verticalDividerWidth;
        this.buttonSpacing = buttonSpacing;
        // Without a context no views are made, so rootView, cancelView and confirmView stay unset.
        if (context != null) {
            rootView = buildViews(context);
        }
    }

    public final View buildViews(Context context) {
        // Thin-line thickness: 0.5dp rounded to whole pixels but never below 1, e.g. 2px at
        // density 3 (1.5 rounds up), 1px at density 1, and 1px at density 0.75, where 0.375 rounds
        // to 0.
        int line = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics())));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        View divider = new View(context);
        // A 0 colour id falls back to the shared divider colour; the vertical divider and both
        // text colours below follow the same rule.
        divider.setBackgroundColor(getColor(dividerColor != 0 ? dividerColor : R.color.uispecs_color_divider));
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dividerHeight >= 0 ? dividerHeight : line));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Both buttons get width 0 and weight 1, so they split the row's remaining width equally
        // after the divider and its margins, whatever the lengths of their texts.
        cancelView = createButton(context, cancelText,
                cancelTextColor != 0 ? cancelTextColor : R.color.uispecs_text_color_title_second, cancelBackground);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        View verticalDivider = new View(context);
        verticalDivider.setBackgroundColor(getColor(verticalDividerColor != 0 ? verticalDividerColor : R.color.uispecs_color_divider));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                verticalDividerWidth >= 0 ? verticalDividerWidth : line, LinearLayout.LayoutParams.MATCH_PARENT);
        // Odd spacings put the extra pixel on the right: 5 gives 2 on the left and 3 on the right,
        // so the two margins always add up to buttonSpacing.
        dividerParams.leftMargin = buttonSpacing / 2;
        dividerParams.rightMargin = buttonSpacing - buttonSpacing / 2;
        buttons.addView(verticalDivider, dividerParams);

        confirmView = createButton(context, confirmText,
                confirmTextColor != 0 ? confirmTextColor : R.color.uispecs_text_color_title, confirmBackground);
        // Fake bold thickens the confirm label with the current typeface, with no bold typeface
        // needed.
        confirmView.getPaint().setFakeBoldText(true);
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // Each listener reads the content value at tap time, not when the footer is built.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported to the tracker before the listener decides, so it is counted
                // even when the dialog stays open.
                ViewTrackerAgent.onClick(v);
                // With no listener a tap simply closes the dialog; a listener that returns false
                // keeps it open.
                if (listener == null || listener.onCancel(getContentValue())) {
                    dismissDialog();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener == null || listener.onConfirm(getContentValue())) {
                    dismissDialog();
                }
            }
        });
        return root;
    }

    /**
     * Sizes are fixed: 16sp text, 16dp padding on every side, at least 48dp tall. textColor must
     * be a real colour id, which buildViews ensures through its fallbacks.
     */
    public final TextView createButton(Context context, String text, @ColorRes int textColor, @DrawableRes int background) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(getColor(textColor));
        int padding = DensityUtils.dpToPx(context, 16f);
        button.setPadding(padding, padding, padding, padding);
        button.setMinHeight(DensityUtils.dpToPx(context, 48f));
        // A 0 background keeps the TextView's default background.
        if (background != 0) {
            button.setBackgroundResource(background);
        }
        return button;
    }

    /**
     * Collects the same settings as the long constructor; build passes them on in the same order.
     */
    public static class Builder {
        public String cancelText;
        public String confirmText;
        public BooleanConfirmAndCancelListener listener;
        @ColorRes
        public int cancelTextColor;
        @DrawableRes
        public int cancelBackground;
        @ColorRes
        public int confirmTextColor;
        @DrawableRes
        public int confirmBackground;
        /**
         * Starts at -1, as in the short constructor, so an untouched builder gets the thin line;
         * the other ints start at 0 and so pick the default colours and no background.
         */
        public int dividerHeight = -1;
        @ColorRes
        public int dividerColor;
        @ColorRes
        public int verticalDividerColor;
        public int verticalDividerWidth = -1;
        public int buttonSpacing;

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setListener(BooleanConfirmAndCancelListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelTextColor(@ColorRes int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setCancelBackground(@DrawableRes int cancelBackground) {
            this.cancelBackground = cancelBackground;
            return this;
        }

        public Builder setConfirmTextColor(@ColorRes int confirmTextColor) {
            this.confirmTextColor = confirmTextColor;
            return this;
        }

        public Builder setConfirmBackground(@DrawableRes int confirmBackground) {
            this.confirmBackground = confirmBackground;
            return this;
        }

        public Builder setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder setDividerColor(@ColorRes int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setVerticalDividerColor(@ColorRes int verticalDividerColor) {
            this.verticalDividerColor = verticalDividerColor;
            return this;
        }

        public Builder setVerticalDividerWidth(int verticalDividerWidth) {
            this.verticalDividerWidth = verticalDividerWidth;
            return this;
        }

        public Builder setButtonSpacing(int buttonSpacing) {
            this.buttonSpacing = buttonSpacing;
            return this;
        }

        /**
         * A null context gives a footer without views, as in the constructor.
         */
        public DualButtonFooter build(Context context) {
            return new DualButtonFooter(context, cancelText, confirmText, listener, cancelTextColor, cancelBackground,
                    confirmTextColor, confirmBackground, dividerHeight, dividerColor, verticalDividerColor,
                    verticalDividerWidth, buttonSpacing);
        }
    }
}
