/*
 * Shows a list of key and label filter items in a RecyclerView, with at most one row marked as
 * selected. The adapter copies the given list into mData and tracks the selection only as an index
 * in mSelectedPos. That index is set from a key at construction or directly through
 * setSelectedPos. onBindViewHolder tells each holder whether its position equals that index, and
 * the holder then sets the label's selected state and shows or hides a tinted check icon. Clicks
 * go to the registered listener with the position and the item; the adapter itself does not change
 * the selection on a click.
 */
package com.tuya.smart.scene.schedule.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.scene.schedule.R;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ItemViewHolder> {
    /**
     * Sentinel index meaning no row is selected; no bound position can equal it.
     */
    public static final int NO_POSITION = -1;
    public final List<FilterItem> mData = new ArrayList<>();

    public int mSelectedPos = NO_POSITION;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * data must not be null here, because there is no guard before addAll; the items are copied,
     * so later changes to the caller's list are not seen.
     */
    public FilterListAdapter(List<FilterItem> data) {
        mData.addAll(data);
    }

    public FilterListAdapter(List<FilterItem> data, String selectedKey) {
        // With null data the adapter stays empty and nothing is selected.
        if (data == null) return;
        mData.addAll(data);
        // Picks the first item whose key matches selectedKey. For example, keys [a, b, b] with
        // selectedKey b give mSelectedPos 1. TextUtils.equals treats two nulls as equal, so a null
        // selectedKey matches the first null key; with no match the index stays NO_POSITION.
        for (int i = 0; i < data.size(); i++) {
            FilterItem item = data.get(i);
            if (TextUtils.equals(item.getKey(), selectedKey)) {
                mSelectedPos = i;
                return;
            }
        }
    }

    /**
     * Replaces the contents but keeps mSelectedPos, so the selected index now points at whatever
     * item sits at that position in the new list.
     */
    public void setData(List<FilterItem> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebinds every row, so both the previously selected row and the newly selected row are
     * redrawn.
     */
    public void setSelectedPos(int pos) {
        mSelectedPos = pos;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        FilterItem filterItem = mData.get(position);
        holder.bindData(filterItem, position == mSelectedPos);

        // With no listener set, no click handler is attached at bind time, and a listener set
        // later only reaches rows bound after that.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    mListener.onItemClick(position, filterItem);
                }
            });
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scene_schedule_recycle_item_filter_list, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * @noinspection FieldMayBeFinal
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvLabel;

        public ImageView mIvOkIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvLabel = itemView.findViewById(R.id.tv_label);
            mIvOkIcon = itemView.findViewById(R.id.iv_ok_icon);
            mIvOkIcon.setColorFilter(ServiceLocator3.getApplication().getResources().getColor(R.color.uispecs_lighting_main_color));
        }

        public void bindData(FilterItem data, boolean isSelected) {
            mTvLabel.setText(FilterItem.labelOf(data));

            mTvLabel.setSelected(isSelected);

            mIvOkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FilterItem itemData);
    }

    public static class FilterItem {
        public String key;
        public String label;

        public FilterItem(String key, String label) {
            this.key = key;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
        }

        public static String labelOf(FilterItem data) {
            return data.label;
        }
    }
}
