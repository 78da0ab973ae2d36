/*
 * Lists schedules in a RecyclerView; each row shows a name, a time subtitle, scene and region
 * tags, and an enable switch. onBindViewHolder first fills the row from the bean through bindData,
 * then attaches click handlers through bindListener with the shared OnBehaviorChangeListener. A
 * tap on the row is passed on as an item click. A tap on the switch's hot area flips the switch at
 * once and asks the listener to apply the change; the AsyncCallback it receives either stores the
 * new state in the bean or flips the switch back. The holder remembers the bean it currently
 * shows, so a late failure leaves a recycled row untouched.
 */
package com.tuya.smart.scene.schedule.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.RegionFlowAdapter;
import com.tuya.smart.common.light.RepeatTextFormatter;
import com.tuya.smart.home.sdk.bean.scene.schedule.RepeatExprBean;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.scene.schedule.widget.Switcher;
import com.tuya.smart.uispecs.component.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ScheduleBean> mData = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is created as an ItemViewHolder in onCreateViewHolder, so this cast holds.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        ScheduleBean itemData = mData.get(position);
        viewHolder.bindData(itemData);
        // Must run after bindData, because the switch handler calls setSelected, which uses the
        // region adapter that bindData creates.
        viewHolder.bindListener(mOnBehaviorChangeListener, itemData);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scene_schedule_recycle_item_schedule_list, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Copies the list, but the beans themselves are shared, so enabled states written back by the
     * toggle callback land in the caller's objects too.
     */
    public void setData(List<ScheduleBean> data) {
        mData.clear();
        mData.addAll(data);

        notifyDataSetChanged();
    }

    public void setOnBehaviorChangeListener(OnBehaviorChangeListener onBehaviorChangeListener) {
        mOnBehaviorChangeListener = onBehaviorChangeListener;
    }

    /**
     * Read at each bind, so a listener set later reaches rows as they are rebound.
     */
    public OnBehaviorChangeListener mOnBehaviorChangeListener;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRootView;

        public TextView mTvScheduleName;

        public TextView mTvScheduleSubtitle;

        public FlowLayout mFlowLayoutRegion;

        public RegionFlowAdapter regionFlowAdapter;

        public FrameLayout mFlSwitcherHotArea;

        public Switcher mSwitcher;

        /**
         * Bean most recently passed to bindListener; it lets a failure callback tell whether this
         * holder has since been reused for another item.
         */
        private ScheduleBean mBoundData;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.rl_root_view);
            mTvScheduleName = itemView.findViewById(R.id.tv_schedule_name);
            mTvScheduleSubtitle = itemView.findViewById(R.id.tv_schedule_subtitle);
            mFlowLayoutRegion = itemView.findViewById(R.id.flow_layout_region);
            mFlSwitcherHotArea = itemView.findViewById(R.id.fl_switcher_hot_area);
            mSwitcher = itemView.findViewById(R.id.switcher);
        }

        public void bindData(ScheduleBean data) {
            mTvScheduleName.setText(data.getName());

            // The first template takes three arguments (start time, end time, repeat text); the 24
            // variant takes two (start time, repeat text).
            String repeatTimeTemplate = itemView.getContext().getString(R.string.scene_schedule_repeat_time_template);
            String repeatTimeTemplate24 = itemView.getContext().getString(R.string.scene_schedule_repeat_time_template_24);

            RepeatExprBean exprBean = data.getRepeatExpr();
            String humanRepeat = RepeatTextFormatter.formatRepeat(itemView.getContext(), exprBean, true);
            String humanStartTime = RepeatTextFormatter.formatTime(itemView.getContext(), data.getStartTime());
            String humanTimeRange = String.format(
                    repeatTimeTemplate,
                    humanStartTime,
                    RepeatTextFormatter.formatTime(itemView.getContext(), data.getEndTime()),
                    humanRepeat
            );
            String humanTimeRange24 = String.format(
                    repeatTimeTemplate24,
                    humanStartTime,
                    humanRepeat
            );

            // Schedules whose end action is oneDayClose or noAction show only the start time and
            // repeat text. Any other end action, including null, shows the start-to-end range.
            if(TextUtils.equals(data.getEndAction(), "oneDayClose") ||
                    TextUtils.equals(data.getEndAction(), "noAction"))
                mTvScheduleSubtitle.setText(humanTimeRange24);
            else
                mTvScheduleSubtitle.setText(humanTimeRange);

            // A new region adapter is made on each bind, so tags from the previous item in a
            // recycled row are not carried over.
            regionFlowAdapter = new RegionFlowAdapter();
            mFlowLayoutRegion.setAdapter(regionFlowAdapter);

            // Scene name comes first, then the parent region name; null or empty values are left
            // out, so a row shows zero, one or two tags.
            List<String> regionNames = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getSceneName())) {
                regionNames.add(data.getSceneName());
            }
            if (!TextUtils.isEmpty(data.getParentRegionName())) {
                regionNames.add(data.getParentRegionName());
            }

            regionFlowAdapter.setRegionNames(regionNames);

            // Only the value 1 counts as enabled; any other value shows the row as off.
            boolean isEnabled = data.getEnabled() == 1;
            regionFlowAdapter.setEnabled(isEnabled);

            mSwitcher.toggle(isEnabled);
            setSelected(isEnabled);
        }

        public void bindListener(OnBehaviorChangeListener onBehaviorChangeListener, ScheduleBean itemData) {
            mBoundData = itemData;
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (onBehaviorChangeListener == null) return;
                    onBehaviorChangeListener.onItemClick(itemData);
                }
            });

            mSwitcher.setSelfControlled(false);
            mFlSwitcherHotArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The switch and row look flip before the listener has confirmed. With no
                    // listener the change stays visual only and the bean is not updated.
                    mSwitcher.toggle();
                    setSelected(mSwitcher.isOpen());
                    if (onBehaviorChangeListener == null) return;
                    // Captured after the flip, so the callback reports and stores the state the
                    // user chose even if the switch changes again before the reply.
                    final boolean isOpen = mSwitcher.isOpen();
                    onBehaviorChangeListener.onSwitchToggle(itemData, isOpen, new AsyncCallback() {
                        @Override
                        public void onSuccess() {
                            // The switch state is taken at the click, and only on success is it
                            // written to the bean. A rebind after a failure therefore shows the
                            // previous state.
                            itemData.setEnabled(isOpen ? 1 : 0);
                        }

                        @Override
                        public void onFailure() {
                            // If this holder now shows a different bean, the switch belongs to
                            // another row and is left alone; otherwise the flip is undone. For
                            // example, a switch flipped from off to on goes back to off on
                            // failure, and the row's name returns to alpha 0.5.
                            if (mBoundData != itemData) return;
                            mSwitcher.toggle();
                            setSelected(mSwitcher.isOpen());
                        }
                    });
                }
            });

        }

        /**
         * Selected rows show the name at full opacity and unselected rows at 0.5. This needs
         * regionFlowAdapter to be set, so bindData must have run first.
         */
        public void setSelected(boolean selected) {
            mRootView.setSelected(selected);
            mTvScheduleName.setAlpha(selected ? 1.0f : 0.5f);
            mTvScheduleSubtitle.setSelected(selected);

            regionFlowAdapter.setEnabled(selected);
        }

    }

    /**
     * Reply to a switch change: onSuccess writes the new state into the bean, and onFailure
     * reverts the switch if the holder still shows that bean.
     */
    public interface AsyncCallback {
        void onSuccess();

        void onFailure();
    }

    public interface OnBehaviorChangeListener {
        void onItemClick(ScheduleBean itemData);

        /**
         * isOpen is the switch state after the user's flip; the callback decides whether that
         * state is kept.
         */
        void onSwitchToggle(ScheduleBean itemData, boolean isOpen, AsyncCallback asyncCallback);
    }
}
