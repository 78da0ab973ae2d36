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

/**
 * AlarmOptionAdapter: the repeat-day list of a timer. Each row shows a day name (string resource
 * id) and a tick when that day's character in the selection string is '1'. A row's tag is its
 * tick ImageView, so a click handler can flip the tick.
 */
public class AlarmOptionAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<Integer> options = new ArrayList<>();
    private String selected = "";

    public AlarmOptionAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    /** optionList: string resource ids of the rows; selected: one '0'/'1' per row. */
    public void setOptionList(ArrayList<Integer> optionList, String selected) {
        options.clear();
        if (optionList != null) {
            options.addAll(optionList);
        }
        this.selected = selected == null ? "" : selected;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Integer getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.panel_list_choose_clock_day, parent, false);
        }
        ImageView check = view.findViewById(R.id.iv_choose);
        TextView name = view.findViewById(R.id.tv_weekday);
        name.setText(options.get(position));
        boolean ticked = position < selected.length() && selected.charAt(position) == '1';
        check.setImageResource(ticked ? R.drawable.alarm_selected : R.drawable.alarm_un_selected);
        view.setTag(check);
        return view;
    }
}
