// The do-not-disturb periods of alarms (NoDisturbModel.queryDndList): each row opens its edit screen
// (extra_dnd_id with the period's values) and has a delete that removes it (removeDndTimer) after a
// confirmation; the toolbar's add opens the edit screen for a new period.
package com.tuya.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.NoDisturbModel;
import com.tuya.smart.message.R;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class NoDisturbListActivity extends BaseActivity {
    public NoDisturbModel mModel;
    /**
     * The adapter's backing list, kept as one final instance and refilled in place on each 401
     * message, so the adapter never needs a new reference.
     */
    public final List<DeviceAlarmNotDisturbVO> mPeriods = new ArrayList<>();
    public ListView mListView;
    public ImageView mAddIv;
    public final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mPeriods.size();
        }

        @Override
        public Object getItem(int position) {
            return mPeriods.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the period's own id rather than its position in the list.
            return mPeriods.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, but both click listeners are set again on every bind, so a reused
            // row acts on the period it now shows.
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_item_nodisturb_period, parent, false);
            final DeviceAlarmNotDisturbVO period = mPeriods.get(position);
            ((TextView) row.findViewById(R.id.message_dnd_item_time_tv)).setText(period.getStartTime() + " - " + period.getEndTime());
            ((TextView) row.findViewById(R.id.message_dnd_item_repeat_tv)).setText(
                    NoDisturbSettingActivity.repeatText(NoDisturbListActivity.this, period.getLoops()));
            // Passes every value of the period, so the edit screen starts from them instead of its
            // defaults; extra_dnd_id makes its save update this period instead of adding one.
            row.setOnClickListener(v -> {
                ViewTrackerAgent.onClick(v);
                startActivity(new Intent(NoDisturbListActivity.this, NoDisturbSettingActivity.class)
                        .putExtra("extra_dnd_id", period.getId()).putExtra("extra_start_time", period.getStartTime())
                        .putExtra("extra_end_time", period.getEndTime()).putExtra("extra_loops", period.getLoops())
                        .putExtra("extra_dev_ids", period.getDevIds()));
            });
            row.findViewById(R.id.message_dnd_item_delete_tv).setOnClickListener(v -> {
                ViewTrackerAgent.onClick(v);
                // The confirmation shows the period's time range, e.g. "22:00 - 07:00", as its
                // message.
                FamilyDialogUtils.showConfirmAndCancelDialog(NoDisturbListActivity.this, getString(R.string.message_dnd_delete),
                        period.getStartTime() + " - " + period.getEndTime(), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                // Only asks the model to remove the period; the row stays until
                                // the model sends 501, which triggers a fresh query and then a 401
                                // refill.
                                mModel.removeDndTimer(period.getId());
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            });
            return row;
        }
    };

    @Override
    public String getPageName() {
        return NoDisturbListActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_nodisturb_list);
        initToolbar();
        setTitle(R.string.message_dnd_schedule);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, v -> {
            ViewTrackerAgent.onClick(v);
            finish();
        });
        // Opens the edit screen with no extras, so its id stays -1 and saving adds a new period
        // that starts at 22:00 - 07:00, every day.
        mAddIv = setDisplayRightIconFirst(R.drawable.family_add_icon, v -> {
            ViewTrackerAgent.onClick(v);
            startActivity(new Intent(this, NoDisturbSettingActivity.class));
        });
        mListView = findViewById(R.id.message_nodisturb_period_list);
        mListView.setAdapter(mAdapter);
        // 401: the periods; 501: one was removed, so the list is read again.
        mModel = new NoDisturbModel(this, new SafeHandler(Looper.getMainLooper(), msg -> {
            // The handler runs on the main looper, so the list and adapter are changed on the UI
            // thread.
            if (msg.what == 401) {
                // Clearing first keeps repeated queries (each resume, each removal) from stacking
                // duplicate rows.
                mPeriods.clear();
                // Casts msg.obj to Result and its payload to the period list; a null payload
                // leaves the list empty after the clear.
                List<DeviceAlarmNotDisturbVO> periods = (List<DeviceAlarmNotDisturbVO>) ((Result) msg.obj).getObj();
                if (periods != null) {
                    mPeriods.addAll(periods);
                }
                mAdapter.notifyDataSetChanged();
            } else if (msg.what == 501) {
                mModel.queryDndList();
            }
            // Returns true for every message, including codes other than 401 and 501.
            return true;
        }));
    }

    /** Read again each time, so an added or edited period shows on return. */
    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never queries, so this call also does the first load.
        mModel.queryDndList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the model together with the screen.
        mModel.onDestroy();
    }
}
