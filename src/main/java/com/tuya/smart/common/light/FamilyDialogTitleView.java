/*
 * Inflates a dialog title layout and styles its text view once, in the constructor. Bold titles
 * get 16dp text and the title colour, others 14dp and the secondary colour, unless a colour
 * resource is passed in.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.tuya.smart.uispecs.component.dialog.R;

public class FamilyDialogTitleView extends WeakContextViewHolder {

    public TextView titleView;
    public String title;
    public boolean bold;
    @ColorRes
    public int titleColor;

    public FamilyDialogTitleView(Context context, String title, boolean bold) {
        // A titleColor of 0 means no explicit colour, so the bold flag chooses one.
        this(context, title, bold, 0);
    }

    public FamilyDialogTitleView(Context context, String title, boolean bold, @ColorRes int titleColor) {
        super(context, R.layout.uipsecs_layout_family_dialog_title);
        this.title = title;
        this.bold = bold;
        this.titleColor = titleColor;

        applyTitleStyle();
    }

    public final void applyTitleStyle() {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        // A null or empty title keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextPaint paint = titleView.getPaint();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bold ? 16 : 14);
        if (titleColor != 0) {
            titleView.setTextColor(getColor(titleColor));
        } else {
            titleView.setTextColor(getColor(bold ? R.color.uispecs_text_color_title : R.color.uispecs_text_color_title_second));
        }
        // setFakeBoldText emboldens the text through the paint rather than by switching typeface.
        paint.setFakeBoldText(bold);
    }

}
