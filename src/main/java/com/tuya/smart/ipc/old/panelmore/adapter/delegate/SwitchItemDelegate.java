/*
 * Renders NormalListItem entries as rows with a title and a SwitchButton. isForViewType selects
 * the items, onCreateViewHolder inflates the row and gives the holder the listener, and
 * onBindViewHolder calls update. Every change the switch reports is forwarded as onChecked with
 * the bound item's id and the new state. update sets the switch through
 * setCheckedImmediatelyNoEvent instead of a plain checked setter.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.common.light.NormalListItem;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.List;

public class SwitchItemDelegate extends BaseListAdapter<List<IDisplayableItem>> {

    public LayoutInflater inflater;
    public OnItemOperateListener operateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener mListener) {
        inflater = LayoutInflater.from(context);
        operateListener = mListener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The listener is copied into each holder at creation, so replacing operateListener later
        // affects only holders created after that.
        return new ViewHolder(inflater.inflate(R.layout.camera_recycle_item_switch,parent,false),operateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // The runtime type test also accepts subclasses of NormalListItem; onBindViewHolder casts
        // on the strength of it.
        return items.get(position) instanceof NormalListItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> playloads) {
        ((ViewHolder) holder).update((NormalListItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;
        public SwitchButton mSwitchButton;
        public View dividerStart;
        public View dividerMid;
        public View dividerEnd;
        /**
         * Holds the item from the latest update. The change listener reads it when the switch
         * moves, and changes before the first bind are dropped because it is null then.
         */
        public NormalListItem mSwitchItem;
        public OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener mListener) {
            super(itemView);
            mOnItemOperateListener = mListener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tracker call runs on every change, even when the listener or item is
                    // null and nothing is forwarded.
                    ViewTrackerAgent.onCheckedChanged(buttonView,isChecked);
                    if(mOnItemOperateListener != null && mSwitchItem != null){
                        mOnItemOperateListener.onChecked(mSwitchItem.getId(), isChecked);
                    }
                }
            });

        }

        public void update(NormalListItem item) {
            // Stored before the switch is set, so if that call did reach the change listener, it
            // would report this item's id rather than the previous item's.
            mSwitchItem = item;
            // Reset because holders are recycled. START shows the start divider, MIDDLE the middle
            // one, END both middle and end, and any other value none.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (item.getLocation()) {
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
         // If this call raised the change listener, each bind would send onChecked with the item's
         // own stored state, as though the user had toggled it.
         mSwitchButton.setCheckedImmediatelyNoEvent(item.isChecked());
         mTvTitle.setText(item.getTitle());
        }
    }
}
