/*
 * A row of weekday toggles, one for each weekday label, holding the repeat pattern as a string of
 * '0' and '1' characters. The constructor only loads the labels and the container. No day views
 * appear until setLoops builds them. A click flips one day, rewrites the matching character of the
 * pattern, and passes the day, its new state and the whole pattern to the listener.
 */
package com.tuya.smart.scene.schedule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.RepeatDayFormatter;
import com.tuya.smart.scene.schedule.R;

import java.util.ArrayList;
import java.util.List;

public class WeekRepeatView extends FrameLayout implements View.OnClickListener {
    public static final String DEFAULT_LOOPS = "0000000";
    public LayoutInflater mLayoutInflater;
    public FlexboxLayout mFblWeekRepeatLayout;
    public TextView[] mTextViews;
    public List<String> mLabels = new ArrayList<>();
    // one char per weekday, '1' means the day repeats
    public String mLoops = DEFAULT_LOOPS;
    public OnItemClickListener mOnItemClickListener;

    public WeekRepeatView(@NonNull Context context) {
        this(context, null);
    }

    private void init(Context context) {
        for (int i = 0; i < RepeatDayFormatter.weekdayStringIds.length; i++) {
            mLabels.add(context.getString(RepeatDayFormatter.weekdayStringIds[i]));
        }
        mLayoutInflater = LayoutInflater.from(context);
        View subView = mLayoutInflater.inflate(R.layout.scene_schedule_view_repeat_week_panel, this, true);
        mFblWeekRepeatLayout = subView.findViewById(R.id.fbl_week_repeat_layout);
        // Sized to the label count and filled by initTextViewsByLoops.
        mTextViews = new TextView[mLabels.size()];
    }

    /**
     * Rebuilds every day view on each call, dropping the old views and their listeners. It reads
     * mLoops.charAt(i) for each label, so the pattern needs at least as many characters as there
     * are labels. setLoops only guarantees seven.
     */
    private void initTextViewsByLoops() {
        mFblWeekRepeatLayout.removeAllViews();
        for (int i = 0; i < mLabels.size(); i++) {
            View subView = mLayoutInflater.inflate(R.layout.scene_schedule_view_repeat_week_panel_item, null);
            TextView textView = subView.findViewById(R.id.tv_item);
            textView.setText(mLabels.get(i));
            mFblWeekRepeatLayout.addView(subView);
            mTextViews[i] = textView;
            textView.setSelected(mLoops.charAt(i) == '1');
            // The position is stored in the tag so that one shared onClick can find the day.
            subView.setTag(i);
            subView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // The tag set when the views were built is an Integer, which is unboxed here.
        int index = (int) v.getTag();
        mTextViews[index].setSelected(!mTextViews[index].isSelected());
        char loopChar = mTextViews[index].isSelected() ? '1' : '0';
        // Replaces one character. For example, "1000000" with day 2 turned on becomes "1010000".
        mLoops = mLoops.substring(0, index) + loopChar + mLoops.substring(index + 1);
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onDayToggled(index, mTextViews[index].isSelected(), mLoops);
        }
    }

    public void setLoops(String loops) {
        mLoops = loops;
        // Null, empty, or any length other than seven falls back to all days off. Characters other
        // than '1' show as unselected.
        if (TextUtils.isEmpty(mLoops) || mLoops.length() != 7) {
            mLoops = DEFAULT_LOOPS;
        }
        initTextViewsByLoops();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public WeekRepeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekRepeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public interface OnItemClickListener {
        void onDayToggled(int index, boolean isChecked, String loops);
    }
}
