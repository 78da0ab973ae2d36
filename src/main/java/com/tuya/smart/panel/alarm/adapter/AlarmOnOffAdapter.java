/*
 * Adapter for a list of strings in which every row shows the same selection mark, picked by one
 * shared option value rather than by position. Each getView call inflates a new row and ignores
 * convertView, and setOptionList replaces the list and the option together.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.alarm.R;

import java.util.ArrayList;

public class AlarmOnOffAdapter extends BaseAdapter {
    public static final String TAG = "AlarmOptionAdapter";
    public final LayoutInflater mInflater;
    /**
     * Kept by reference: setOptionList stores the given list without copying and getOptionList
     * returns that same object.
     */
    public ArrayList<String> mNameList = new ArrayList<>();
    public int mOption;

    public AlarmOnOffAdapter(Activity context, int option){
        mInflater = LayoutInflater.from(context);
        this.mOption = option;
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    public ArrayList<String> getOptionList() {
        return mNameList;
    }

    @Override
    public String getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View ll = mInflater.inflate(R.layout.panel_list_choose_clock_day, parent, false);
        final TextView title = (TextView) ll.findViewById(R.id.tv_weekday);
        title.setText(mNameList.get(position));
        ImageView cbTitle = (ImageView) ll.findViewById(R.id.iv_choose);
        ll.setTag(cbTitle);
        // An option of 49 gives every row the selected image; any other value gives every row the
        // unselected one.
        if (mOption == 49) {
            cbTitle.setImageResource(R.drawable.alarm_selected);
        } else {
            cbTitle.setImageResource(R.drawable.alarm_un_selected);
        }

        // Only the last row hides its divider, e.g. position 2 when there are three names.
        if (position == getCount() - 1) {
            ll.findViewById(R.id.line_long).setVisibility(View.GONE);
        }

        return ll;
    }

    /**
     * No refresh is triggered here, so the caller must call notifyDataSetChanged.
     */
    public void setOptionList(ArrayList<String> list, int ox) {
        this.mNameList = list;
        this.mOption = ox;
    }
}
