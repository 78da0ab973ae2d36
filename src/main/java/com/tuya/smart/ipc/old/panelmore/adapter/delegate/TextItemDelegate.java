/*
 * Renders SimpleItem entries as single clickable text rows. The inflated layout root is itself the
 * TextView, so the holder uses the row view as its button. It sets the text on bind and forwards
 * taps as onClick with the bound item's id.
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
import com.tuya.smart.common.light.SimpleItem;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class TextItemDelegate extends BaseListAdapter<List<IDisplayableItem>> {
    public LayoutInflater inflater;
    public OnItemOperateListener operateListener;

    public TextItemDelegate(Context context, OnItemOperateListener mListener) {
        inflater = LayoutInflater.from(context);
        operateListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The cast requires camera_recycle_item_text to have a TextView as its root; any other
        // root type throws ClassCastException here.
        TextView textView = (TextView) inflater.inflate(R.layout.camera_recycle_item_text, parent, false);
        return new ViewHolder(textView, operateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Only the runtime type is tested, and onBindViewHolder's cast depends on it.
        return items.get(position) instanceof SimpleItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> playloads) {
        ((ViewHolder) holder).update((SimpleItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvButton;
        /**
         * Set by update and read at tap time, so a reused row reports the id of the item it
         * currently shows.
         */
        public SimpleItem curItem;
        public OnItemOperateListener mListener;

        public ViewHolder(TextView itemView, OnItemOperateListener mItemListener) {
            super(itemView);
            this.mListener = mItemListener;
            tvButton = itemView;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Only the listener is checked for null; the id is taken from curItem as last
                    // bound.
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(SimpleItem item) {
            curItem = item;
            // The button shows getText on each bind, replacing the text a recycled holder last
            // showed.
            tvButton.setText(item.getText());
        }
    }
}
