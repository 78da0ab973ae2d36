/*
 * Renders SimpleDisplayItem2 entries as a clickable TextView showing the item's title. Taps go to
 * the listener with the id of the bound item. Like BottonUpdateDelegate, the holder stores the
 * current item and reads it when a tap happens, but this delegate applies no colour.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.common.light.SimpleDisplayItem2;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class ButtonItemDelegate extends BaseListAdapter<List<IDisplayableItem>> {
    public LayoutInflater inflater;
    public OnItemOperateListener listener;

    public ButtonItemDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims every SimpleDisplayItem2 position, which makes the cast in onBindViewHolder hold.
        return items.get(position) instanceof SimpleDisplayItem2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The inflated root must be a TextView, or the cast throws ClassCastException.
        TextView view = (TextView) this.inflater.inflate(R.layout.camera_recycle_item_button, parent, false);
        ViewHolder holder = new ViewHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SimpleDisplayItem2 item = (SimpleDisplayItem2) items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update(item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public OnItemOperateListener mListener;
        public TextView tvButton;
        /**
         * Set on each bind so that taps on a recycled holder report the row now shown.
         */
        public SimpleDisplayItem2 curItem;


        public ViewHolder(TextView view, OnItemOperateListener mListener) {
            super(view);
            this.mListener = mListener;
            tvButton = view;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // With no listener, a tap is only tracked.
                    if (ViewHolder.this.mListener != null) {
                        ViewHolder.this.mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(SimpleDisplayItem2 item) {
            curItem = item;
            // Only the text changes on bind; styling comes from the layout.
            tvButton.setText(item.getTitle());
        }
    }
}
