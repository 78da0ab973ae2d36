// Repeat days of a do-not-disturb period: seven days, Sunday first, ticked from the
// "extra_choose_day_mode" string ('1' per chosen day); save returns the new string under
// "extra_choose_day".
package com.tuya.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.message.R;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.ArrayList;
import java.util.List;

public class NoDisturbTimerOptionActivity extends BaseActivity {
    /**
     * The index order matches the loops string, Sunday first; repeatText in the edit screen reads
     * day names from this array too.
     */
    public static final int[] DAY_NAMES = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday};

    public ListView mListView;

    @Override
    public String getPageName() {
        return NoDisturbTimerOptionActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_nodisturb_timer_option);
        initToolbar();
        setTitle(R.string.ty_schedule_repeat_week);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent data = new Intent();
                // The result string is built from the ticks at the moment save is pressed.
                data.putExtra("extra_choose_day", getChosenDays());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mListView = findViewById(R.id.message_nodisturb_day_list);
        List<String> names = new ArrayList<>();
        for (int res : DAY_NAMES) {
            names.add(getString(res));
        }
        // Multiple-choice mode is what lets isItemChecked report each row's tick.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Ticks are applied after the adapter is set. A missing extra leaves nothing ticked,
        // characters past the seventh are ignored, and any character other than '1' leaves the day
        // unticked.
        String days = getIntent().getStringExtra("extra_choose_day_mode");
        for (int i = 0; days != null && i < days.length() && i < DAY_NAMES.length; i++) {
            mListView.setItemChecked(i, days.charAt(i) == '1');
        }
    }

    /** One character a day, Sunday first: '1' chosen, '0' not. */
    public String getChosenDays() {
        // Always seven characters, e.g. Monday and Friday ticked give "0100010".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < DAY_NAMES.length; i++) {
            builder.append(mListView.isItemChecked(i) ? '1' : '0');
        }
        return builder.toString();
    }
}
