/*
 * Renders list entries that are BooleanItem instances as rows with a title and a check mark,
 * within a list of IDisplayableItem values. isForViewType picks the items, onCreateViewHolder
 * inflates the checkable row, and onBindViewHolder hands each item to the holder's update. A tap
 * on a row reports the opposite of the bound item's checked state through
 * OnItemOperateListener.onChecked. The holder never changes the mark itself, so a row only shows a
 * new state after update runs again with fresh data.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.common.light.BooleanItem;
import com.tuya.smart.common.light.ViewUtil;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class CheckItemDelegate extends BaseListAdapter<List<IDisplayableItem>> {
    public LayoutInflater inflater;
    public OnItemOperateListener operateListener;

    /**
     * A null listener is accepted; holders then ignore every tap, since the click handler checks
     * for null.
     */
    public CheckItemDelegate(Context context, OnItemOperateListener mListener) {
        inflater = LayoutInflater.from(context);
        operateListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The listener is copied into each holder when it is created, so replacing operateListener
        // later only reaches holders made after the change.
        return new ViewHolder(inflater.inflate(R.layout.camera_recycle_item_checkable, parent, false), operateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // The runtime type test also returns true for subclasses of BooleanItem, and the cast in
        // onBindViewHolder depends on it.
        return items.get(position) instanceof BooleanItem;
    }

    /**
     * Both casts assume the holder came from this delegate's onCreateViewHolder and the item
     * passed isForViewType; a mismatch throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> playloads) {
        ((ViewHolder) holder).update((BooleanItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;
        public ImageView mIvChecked;
        public View dividerStart;
        public View dividerMid;
        public View dividerEnd;
        /**
         * Holds the item from the latest update call. The click handler reads it at tap time, so a
         * recycled holder reports the item it currently shows. It is null before the first bind,
         * and taps are ignored then.
         */
        public BooleanItem mCheckItem;
        public OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener mListener) {
            super(itemView);
            mOnItemOperateListener = mListener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Sends the negated state; for example, a row bound to a checked item asks for
                    // false. The bound item is left as it was.
                    if (mOnItemOperateListener != null && mCheckItem != null) {
                        mOnItemOperateListener.onChecked(mCheckItem.getId(), !mCheckItem.isChecked());
                    }
                }
            });
        }

        public void update(BooleanItem item) {
            mCheckItem = item;
            // Holders are reused, so all three dividers are hidden before the location decides
            // which to show. Without this, a row could keep dividers from its previous item.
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
                // An END row shows both the middle and end dividers. Any location not listed
                // leaves all three hidden.
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The mark is set from isChecked on every bind, so a reused row cannot keep the last
            // item's mark.
            if (item.isChecked()) {
                ViewUtil.setVisible(mIvChecked);
            } else {
                ViewUtil.setInvisible(mIvChecked);
            }
            mTvTitle.setText(item.getTitle());
        }
    }
}
