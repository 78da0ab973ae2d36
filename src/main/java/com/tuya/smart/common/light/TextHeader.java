// Dialog header showing a title and, under it, an optional description text.
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.tuya.smart.uispecs.component.dialog.R;

/**
 * The parent supplies the inflated root view and getColor; the constructor inflates the dialog
 * title layout and builds the texts at once, so later changes to the public fields reach the views
 * only if initViews runs again.
 */
public class TextHeader extends WeakContextViewHolder {

    public String title;
    public String content;
    public boolean centerAligned;
    /** Colour resources; 0 keeps the default title / description colours. */
    @ColorRes
    public int titleColor;
    @ColorRes
    public int contentColor;

    public TextView titleView;
    public TextView contentView;

    public TextHeader(Context context, String title, String content, boolean centerAligned,
                      @ColorRes int titleColor, @ColorRes int contentColor) {
        super(context, R.layout.uipsecs_layout_family_dialog_title);
        this.title = title;
        this.content = content;
        this.centerAligned = centerAligned;
        this.titleColor = titleColor;
        this.contentColor = contentColor;
        // Runs only after every field is assigned, because initViews reads the title, content,
        // alignment and colours.
        initViews(context);
    }

    public final void initViews(Context context) {
        // One gravity serves both texts, so they are either both centred or both start-aligned.
        int gravity = centerAligned ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        titleView = (TextView) view.findViewById(R.id.tv_title);
        // An empty or null title hides the title view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.getPaint().setFakeBoldText(true);
            // A colour of 0 falls back to the default resource; getColor is given a colour
            // resource id.
            titleView.setTextColor(getColor(titleColor != 0 ? titleColor : R.color.uispecs_text_color_title));
            titleView.setGravity(gravity);
            setFullWidth(titleView, gravity);
        }
        // The description view is made in code and appended after the layout's own children; it is
        // skipped when the text is empty or the root is not a ViewGroup, and contentView then
        // stays null.
        if (!TextUtils.isEmpty(content) && view instanceof ViewGroup) {
            contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            contentView.setTextColor(getColor(contentColor != 0 ? contentColor : R.color.uispecs_text_color_title_second));
            contentView.setGravity(gravity);
            // 8 dp of top padding, converted to pixels for this screen, separates the description
            // from the title.
            int padding = DensityUtils.dpToPx(context, 8f);
            contentView.setPadding(0, padding, 0, 0);
            ((ViewGroup) view).addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Called after addView because a new TextView has no layout params until it has a
            // parent; a LinearLayout root also converts them to its own params type, so the
            // gravity can be set.
            setFullWidth(contentView, gravity);
        }
    }

    /** Lets the text span the header so the gravity decides where it sits. */
    public static void setFullWidth(TextView textView, int gravity) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // A view without a parent has null params and is left unchanged.
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Only LinearLayout params carry a child gravity; other params get the full width
            // alone.
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).gravity = gravity;
            }
            textView.setLayoutParams(params);
        }
    }

    /**
     * Unset fields keep null, false and 0, so a bare build gives a header with its title hidden,
     * no description and default colours.
     */
    public static class Builder {
        public String title;
        public String content;
        public boolean centerAligned;
        @ColorRes
        public int titleColor;
        @ColorRes
        public int contentColor;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCenterAligned(boolean centerAligned) {
            this.centerAligned = centerAligned;
            return this;
        }

        public Builder setTitleColor(@ColorRes int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setContentColor(@ColorRes int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public TextHeader build(Context context) {
            return new TextHeader(context, title, content, centerAligned, titleColor, contentColor);
        }
    }
}
