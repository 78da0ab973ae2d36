/*
 * Shows a date header row with day, month name and weekday taken from a LogStatusBean. bindView
 * fills the three text views when both day and month are present. Otherwise it blanks all three,
 * so a recycled row shows no old date. setMonth turns the two-digit month string into a localized
 * month name.
 */
package com.tuya.smart.scene.logs.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;

public class DayViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvWeekend;
    public TextView mTvDay;
    public TextView mTvMonth;

    public DayViewHolder(View itemView) {
        super(itemView);
        mTvWeekend = itemView.findViewById(R.id.tv_weekend);
        mTvDay = itemView.findViewById(R.id.tv_day);
        mTvMonth = itemView.findViewById(R.id.tv_month);
    }

    /**
     * Inflates the date row layout with the parent's context and leaves attaching the row to the
     * RecyclerView.
     */
    public static DayViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_log_data, parent, false);
        return new DayViewHolder(view);
    }

    public void bindView(LogStatusBean statusBean) {
        // The month must be non-null and non-empty before it reaches setMonth, because a null
        // string would throw in its switch.
        if (null != statusBean.getDay() && null != statusBean.getMonth() && !TextUtils.isEmpty(statusBean.getMonth())) {
            mTvDay.setText(statusBean.getDay());
            setMonth(itemView.getContext(), mTvMonth, statusBean.getMonth());
            // The weekday is shown as given; only the month goes through a string resource lookup.
            mTvWeekend.setText(statusBean.getWeekend());
        } else {
            mTvDay.setText("");
            mTvMonth.setText("");
            mTvWeekend.setText("");
        }
    }

    public void setMonth(Context context, TextView view, String month) {
        // -1 marks no match: "03" picks the March string, while "3" or "13" falls to default and
        // leaves the view empty.
        int monthRes = -1;
        switch (month) {
            case "01":
                monthRes = R.string.message_center_jan;
                break;
            case "02":
                monthRes = R.string.message_center_feb;
                break;
            case "03":
                monthRes = R.string.message_center_mar;
                break;
            case "04":
                monthRes = R.string.message_center_apr;
                break;
            case "05":
                monthRes = R.string.message_center_may;
                break;
            case "06":
                monthRes = R.string.message_center_jun;
                break;
            case "07":
                monthRes = R.string.message_center_jul;
                break;
            case "08":
                monthRes = R.string.message_center_aug;
                break;
            case "09":
                monthRes = R.string.message_center_sep;
                break;
            case "10":
                monthRes = R.string.message_center_oct;
                break;
            case "11":
                monthRes = R.string.message_center_nov;
                break;
            case "12":
                monthRes = R.string.message_center_dec;
                break;
            default:
        }
        String monthStr = "";
        if (monthRes != -1) {
            monthStr = context.getString(monthRes);
        }
        // The text is always overwritten, so an unmatched month also clears a previous value.
        view.setText(monthStr);
    }
}
