/*
 * Renders ButtonUpdateItem entries as a single clickable TextView and reports taps to the listener
 * by item id. The text colour follows the item's colour value. The delegate inflates the view, and
 * its holder stores the most recently bound item. The click handler is created once per holder and
 * reads that stored item at tap time, so a recycled holder reports the row it currently shows.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.ButtonUpdateItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * <p>
 * 关于设备升级的按钮
 *
 */
public class BottonUpdateDelegate extends BaseListAdapter<List<IDisplayableItem>> {
    public LayoutInflater inflater;
    public OnItemOperateListener listener;

    public BottonUpdateDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Accepts a position only for ButtonUpdateItem, which makes the cast in onBindViewHolder
        // hold.
        return items.get(position) instanceof ButtonUpdateItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        TextView view = (TextView) this.inflater.inflate(R.layout.camera_recycle_item_btn_update, parent, false);
        ViewHolder holder = new ViewHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ButtonUpdateItem item = (ButtonUpdateItem) items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update(item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public OnItemOperateListener mListener;
        public TextView tvButton;
        /**
         * Replaced on every bind; the click listener reads it when the tap happens rather than
         * when the holder is created.
         */
        public ButtonUpdateItem curItem;


        public ViewHolder(TextView view, OnItemOperateListener mListener) {
            super(view);
            this.mListener = mListener;
            tvButton = view;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is recorded for tracking before the listener is called; with a null
                    // listener only the tracking happens.
                    ViewTrackerAgent.onClick(v);
                    if (ViewHolder.this.mListener != null) {
                        ViewHolder.this.mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonUpdateItem item) {
            curItem = item;
            // BLUE sets rgb(104, 140, 204) and BLACK sets black. Any other colour value leaves
            // whatever colour the TextView already had, which on a recycled holder is the previous
            // item's colour.
            switch (item.getColor()) {
                case BLUE:
                    tvButton.setTextColor(Color.rgb(104, 140, 204));
                    break;
                case BLACK:
                    tvButton.setTextColor(Color.BLACK);
                    break;
            }
            // The label is set after the colour, once per bind.
            tvButton.setText(item.getLabel());
        }
    }

}
