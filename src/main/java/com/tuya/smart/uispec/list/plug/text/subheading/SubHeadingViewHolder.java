/*
 * Binds a section-heading row whose root view is itself the TextView, setting its text and an
 * optional start and top padding.
 */
package com.tuya.smart.uispec.list.plug.text.subheading;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.common.light.SubHeadingBean;

public class SubHeadingViewHolder extends RecyclerView.ViewHolder {

    public SubHeadingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void update(Context context, SubHeadingBean mItem) {
        // A root view that is not a TextView is left untouched.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(mItem.getSubtitle());
            // Padding is applied only when either value is nonzero. Both values are then converted
            // from dp, and the right and bottom padding are set to 0. For example, start 16 with
            // top 0 still resets the top padding to 0 px.
            if (mItem.getPaddingStart() != 0 || mItem.getPaddingTop() != 0) {
                ((TextView) itemView).setPadding(
                        ScreenUtil.dpToPx(context, mItem.getPaddingStart()),
                        ScreenUtil.dpToPx(context, mItem.getPaddingTop()),
                        0,
                        0);
            }
        }
    }
}
