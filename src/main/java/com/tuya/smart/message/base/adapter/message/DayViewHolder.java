/*
 * Row holder for a date divider in the message list, showing a day number and a localized month
 * name. bindView blanks both fields when either part of the date is missing; otherwise it passes
 * the month code to setMonth, which maps two-digit codes to string resources.
 */
package com.tuya.smart.message.base.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;

public class DayViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvDay;
    public TextView mTvMonth;

    public DayViewHolder(View itemView) {
        super(itemView);
        mTvDay = itemView.findViewById(R.id.tv_day);
        mTvMonth = itemView.findViewById(R.id.tv_month);
    }

    public static DayViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_data, parent, false);
        return new DayViewHolder(view);
    }

    public void bindView(MessageStatusBean bean, int position, boolean showContentDescription) {
        // Both fields are cleared when either value is null, so a recycled holder never keeps a
        // stale date; this guard also matters because switching on a null String in setMonth
        // throws NullPointerException.
        if (bean.getDay() == null || bean.getMonth() == null) {
            mTvDay.setText("");
            mTvMonth.setText("");
        } else {
            mTvDay.setText(bean.getDay());
            setMonth(itemView.getContext(), mTvMonth, bean.getMonth());
        }
    }

    public void setMonth(Context context, TextView textView, String month) {
        String string;
        // Only zero-padded codes match: "03" gives the March string, while "3" or "13" fall to the
        // default.
        switch (month) {
            case "01":
                string = context.getString(R.string.message_center_jan);
                break;
            case "02":
                string = context.getString(R.string.message_center_feb);
                break;
            case "03":
                string = context.getString(R.string.message_center_mar);
                break;
            case "04":
                string = context.getString(R.string.message_center_apr);
                break;
            case "05":
                string = context.getString(R.string.message_center_may);
                break;
            case "06":
                string = context.getString(R.string.message_center_jun);
                break;
            case "07":
                string = context.getString(R.string.message_center_jul);
                break;
            case "08":
                string = context.getString(R.string.message_center_aug);
                break;
            case "09":
                string = context.getString(R.string.message_center_sep);
                break;
            case "10":
                string = context.getString(R.string.message_center_oct);
                break;
            case "11":
                string = context.getString(R.string.message_center_nov);
                break;
            case "12":
                string = context.getString(R.string.message_center_dec);
                break;
            // Unrecognised codes set empty text rather than leaving the previous month visible.
            default:
                string = "";
                break;
        }
        textView.setText(string);
    }
}
