/*
 * Keeps a seven-character string of '0' and '1' flags, one per weekday, and flips a flag on each
 * tap. The adapter gets the seven weekday names together with that string, and returnResult sends
 * the string back as the activity result. setSelectedDays must run before toggleDay or
 * bindAdapter, since toggleDay reads characters from the string. When the effective period read
 * from the intent equals onceType, the last set flag cannot be cleared, and a toast appears
 * instead.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.adapter.TimerOptionAdapter;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;

public class RepeatDayPresenter extends BasePresenter {
    public Activity activity;
    public ArrayList<Integer> dayOptions;
    public String selectedDays;
    //有效期含义
    public int effectivePeriod;
    /**
     * Sunday comes first, so position i in dayOptions holds WEEK_NAMES[i], with i running from 0
     * for Sunday to 6 for Saturday.
     */
    public static final int[] WEEK_NAMES = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};
    public int onceType = 1;

    public RepeatDayPresenter(Activity activity) {
        this.activity = activity;
        // An absent extra gives 0, which differs from onceType, so the last-day guard stays off.
        effectivePeriod = this.activity.getIntent().getIntExtra("extra_type_effective_period", 0);
        initData();
    }

    public void toggleDay(View view, int position) {

        CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) view.getTag();
        // The checkbox is made unclickable, so its state changes only through the setChecked calls
        // below.
        checkBoxWithAnim.setClickable(false);
        char c = selectedDays.charAt(position);
        // the last selected day of a one-time timer cannot be deselected
        if (effectivePeriod == onceType && c == '1' && countOccurrences(selectedDays, "1") == 1) {
            // Example: with effectivePeriod 1 and "0100000", tapping position 1 finds one '1', so
            // the toast is shown and the string stays unchanged.
            View successView = LayoutInflater.from(activity).inflate(R.layout.scene_view_toast, null);
            TextView textView = successView.findViewById(R.id.tv_suc);
            textView.setText(activity.getString(R.string.scene_no_repeat_selected));
            Toast toast = new Toast(activity);
            ToastHelper.prepare(toast);
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Without a window manager, the method returns with no toast and no toggle.
            if (windowManager == null) return;
            Display display = windowManager.getDefaultDisplay();
            int middle = display.getHeight() / 2;
            // The toast's top edge sits 120 dp (converted by DensityUtils.dpToPx) above the
            // vertical middle; on a 1920-pixel display where that conversion gives 360, the offset
            // is 960 - 360 = 600.
            int bottom = middle - DensityUtils.dpToPx(activity, 120f);
            toast.setGravity(Gravity.TOP, 0, bottom);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(successView);
            toast.show();
            return;
        }
        String left;
        String right;
        if (c == '1') {
            checkBoxWithAnim.setChecked(false, true);
            c = '0';
        } else {
            checkBoxWithAnim.setChecked(true, true);
            c = '1';
        }
        // The string is rebuilt around the flipped character; for "0100000" and position 3 this
        // gives "010" + '1' + "000" = "0101000". The substring to index 7 assumes the string is
        // seven characters long.
        left = selectedDays.substring(0, position);
        right = position < 7 ? selectedDays.substring(position + 1, 7) : "";
        selectedDays = left + c + right;
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        dayOptions = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dayOptions.add(WEEK_NAMES[i]);
        }
    }

    public void setSelectedDays(String selectedDays) {
        this.selectedDays = selectedDays;
    }

    /**
     * 返回数据
     */
    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_choose_day", selectedDays);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public void bindAdapter(TimerOptionAdapter adapter) {
        // The adapter gets the string as it is now, so call this after setSelectedDays.
        adapter.setOptionList(dayOptions, selectedDays);
        adapter.notifyDataSetChanged();
    }

    /**
     * 计算字符让在所在字符中出现的次数
     *
     * @param value     原始字符
     * @param charToFind 要寻找的字符
     */
    public static int countOccurrences(String value, String charToFind) {
        int from = 0;
        int count = 0;
        // Matches do not overlap, because the search resumes after the whole match: "1101" with
        // "1" finds indexes 0, 1 and 3 and returns 3, while "aaaa" with "aa" returns 2.
        while ((from = value.indexOf(charToFind, from)) != -1) {
            from += charToFind.length();
            count += 1;
        }
        return count;
    }
}
