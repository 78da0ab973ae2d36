/*
 * Lets the user toggle which weekdays an alarm repeats on and hands the choice back to the calling
 * activity. The choice lives in selectedDays, a string of '0'/'1' flags indexed by position in
 * dayList, with Sunday first. onDataUpdated must set selectedDays before setupAdapter runs or a
 * click reads it. Each click rewrites one character of it, and loadData returns it as the activity
 * result.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.alarm.R;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

import java.util.ArrayList;

public class AlarmRepeatPresenter extends AlarmOptionPresenter {
    public ArrayList<Integer> dayList;
    public static final int[] dayNameResIds = new int[]{
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday
    };
    public Activity activity;

    /**
     * One character per day, with '1' meaning selected; clicks assume the string has at least
     * seven characters.
     */
    public String selectedDays;

    public AlarmRepeatPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
        initData();
    }


    @Override
    public void setupAdapter(AlarmOptionAdapter adapter) {
        adapter.setOptionList(dayList, selectedDays);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClicked(View v, int position) {
        ImageView iv = (ImageView) v.getTag();
        // Example: "0100000" clicked at position 1 reads '1', shows the unselected icon and
        // rebuilds the string as "0" + "0" + "00000" = "0000000".
        char selectedState = selectedDays.charAt(position);
        if (selectedState == '1') {
            // 已选
            iv.setImageResource(R.drawable.alarm_un_selected);
        } else {
            iv.setImageResource(R.drawable.alarm_selected);
        }
        String part1 = selectedDays.substring(0, position);
        String part2 = position < 7 ? selectedDays.substring(position + 1, 7) : "";

        String newDay = (selectedState == '1') ? "0" : "1";
        selectedDays = part1 + newDay + part2;

    }

    public final void initData() {
        dayList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dayList.add(dayNameResIds[i]);
        }
    }


    @Override
    public void setupToolbar(Toolbar toolbar) {

    }

    @Override
    public void onDataUpdated(String result) {
        this.selectedDays = result;
    }

    @Override
    public void loadData() {
        // Returns the current flags under "extra_choose_day" with RESULT_OK and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("extra_choose_day", selectedDays);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
