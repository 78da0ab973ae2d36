/*
 * Binds a two-text row. The item's subtitle goes into the title view, and its value goes into a
 * second text view that carries a tinted more-arrow on its right.
 */
package com.tuya.smart.uispec.list.plug.text.subtitle;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.common.light.CompoundDrawableTinter;
import com.tuya.smart.common.light.ThemeColorTokens;
import com.tuya.smart.common.light.ValueHolder2;
import com.tuya.smart.uispec.list.R;
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder;

public class SubTitleViewHolder extends AbsTextViewHolder<ValueHolder2> {

    public TextView title;
    public TextView subTitle;

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.menu_list_title);
        subTitle = itemView.findViewById(R.id.menu_list_sub_title);
        // The arrow sits in slot 2 (left, top, right, bottom) of the subtitle view, so it follows
        // the value text; it is tinted once at construction.
        Drawable[] drawables = new Drawable[]{null, null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more), null};
        CompoundDrawableTinter.applyTintToCompoundDrawables(subTitle, drawables, ColorStateList.valueOf(ThemeColorTokens.instance.getIconTintColor()));
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public void update(ValueHolder2 item) {
        super.update(item);
        title.setText(item.getSubtitle());
        // An empty or null value explicitly clears the text, so a reused row never keeps the
        // previous item's value.
        if (TextUtils.isEmpty(item.getValue())) {
            subTitle.setText("");
        } else {
            subTitle.setText(item.getValue());
        }
    }
}
