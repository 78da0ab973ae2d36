/*
 * Sizes and colours a spacer row. The item's first value sets the height in dp, and its second
 * value is a background resource id.
 */
package com.tuya.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.common.light.IntPairUiItem;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void update(Context context, IntPairUiItem mItem) {
        // Requires the view's params to be RecyclerView layout params; any other type throws
        // ClassCastException here.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Zero or a negative value keeps the current height; for example, 12 becomes 12 dp
        // converted to pixels.
        if (mItem.getFirstValue() > 0) {
            layoutParams.height = ScreenUtil.dpToPx(context, mItem.getFirstValue());
        }
        itemView.setLayoutParams(layoutParams);
        // Zero means no background change, so the row keeps whatever background it already has.
        if (mItem.getSecondValue() != 0) {
            itemView.setBackgroundResource(mItem.getSecondValue());
        }
    }

}
