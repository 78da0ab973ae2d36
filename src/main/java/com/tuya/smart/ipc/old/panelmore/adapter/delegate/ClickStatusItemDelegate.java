/*
 * Renders CheckClickItem entries as rows with a title, a subtitle, a selectable icon and an
 * optional trailing arrow. isForViewType selects the items, onCreateViewHolder inflates the row,
 * and onBindViewHolder passes each item to the holder's update, which sets dividers, arrow, icon
 * state and text. The holder reports two separate actions to OnItemOperateListener: an icon tap
 * asks to turn the item on, and a row tap opens it. Each is gated by the bound item's state at tap
 * time. Neither handler changes the view; it changes only when update runs with new data.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.common.light.AppInfoUtils;
import com.tuya.smart.common.light.ViewUtil;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class ClickStatusItemDelegate extends BaseListAdapter<List<IDisplayableItem>> {
    public LayoutInflater inflater;
    public OnItemOperateListener operateListener;

    public ClickStatusItemDelegate(Context context, OnItemOperateListener mListener) {
        inflater = LayoutInflater.from(context);
        operateListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The listener is copied into each new holder, so later changes to operateListener reach
        // only holders created afterwards.
        return new ViewHolder(inflater.inflate(R.layout.camera_recycle_item_checkable_clickable, parent, false), operateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // The runtime type test also accepts subclasses of CheckClickItem; the cast in
        // onBindViewHolder relies on this test.
        return items.get(position) instanceof CheckClickItem;
    }

    /**
     * Both casts assume the holder was built by this delegate and the item passed isForViewType; a
     * mismatch throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> playloads) {
        ((ViewHolder) holder).update((CheckClickItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
         public View dividerStart;
         public View dividerMid;
         public View dividerEnd;
         public ImageView mIvCheck;
         public TextView mTvTitle;
         public TextView mTvSubTitle;
         /**
          * Holds the item from the latest update call, and both click handlers read it at tap
          * time. While it is null, before the first bind, taps are ignored.
          */
         public CheckClickItem mCheckClickItem;
         public OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View itemView, OnItemOperateListener mListener) {
            super(itemView);
            mOnItemOperateListener = mListener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mIvCheck = itemView.findViewById(R.id.iv_checked);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);

            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if(mCheckClickItem != null && mOnItemOperateListener != null){
                        // Only an OFF status sends onChecked(id, true). Taps while ON send
                        // nothing, so the icon never asks to switch an item off. With NONE, update
                        // hides the icon.
                        if(mCheckClickItem.getStatus() == CheckClickItem.CHECK_STATUS.OFF){
                            mOnItemOperateListener.onChecked(mCheckClickItem.getId(), true);
                        }
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // A row tap opens the item only while isChecked is true. For an unchecked item
                    // a row tap sends nothing, even though an icon tap may still send onChecked.
                    if(mCheckClickItem != null && mCheckClickItem.isChecked() && mOnItemOperateListener != null){
                        mOnItemOperateListener.onClick(mCheckClickItem.getId());
                    }
                }
            });
        }

        public void update(CheckClickItem item){
            mCheckClickItem = item;
            // Holders are recycled, so all dividers are reset first. START then shows the start
            // divider, MIDDLE the middle one, END both middle and end, and anything else none.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (item.getLocation()){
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
            // The arrow needs both isChecked and isVisible; for example, a checked item whose
            // isVisible is false gets no arrow. Clearing the drawables in the else branch stops a
            // recycled row from keeping an arrow from an earlier item.
            if(item.isChecked()&&item.isVisible()) {
                Drawable drawable = AppInfoUtils.getContext().getResources().getDrawable(R.drawable.arrow_more);
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The icon follows getStatus, separately from isChecked. NONE removes it, OFF shows it
            // unselected, and ON shows it selected. A status outside these leaves the icon as the
            // previous bind set it.
            switch (item.getStatus()){
                case NONE:
                    ViewUtil.setGone(mIvCheck);
                    break;
                case OFF:
                    ViewUtil.setVisible(mIvCheck);
                    mIvCheck.setSelected(false);
                    break;
                case ON:
                    ViewUtil.setVisible(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                default:
                    break;
            }
            mTvTitle.setText(item.getTitle());
            // The subtitle text comes from getText, and the arrow set above sits at the right end
            // of this same view.
            mTvSubTitle.setText(item.getText());
        }
    }
}
