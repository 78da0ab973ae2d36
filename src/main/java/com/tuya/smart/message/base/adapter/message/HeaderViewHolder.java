/*
 * Holder for the message list header row, a plain inflated layout whose bindView leaves the view
 * as inflated.
 */
package com.tuya.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    public static HeaderViewHolder create(ViewGroup parent) {
        // Passing false for attachToRoot lets the RecyclerView add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_header, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindView(MessageStatusBean bean, boolean showContentDescription) {
    }
}
