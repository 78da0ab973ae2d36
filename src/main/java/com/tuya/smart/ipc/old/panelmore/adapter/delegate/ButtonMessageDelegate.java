/*
 * Renders ButtonMessageItem rows with a title, a subtitle, a status TextView and three divider
 * views, and turns two kinds of tap into listener calls. A tap on the status view reports
 * onChecked(id, true) only while the item's status is OFF. A tap on the row reports onClick(id)
 * only while the item is checked. Each bind resets the dividers and then shows those for the
 * item's location, sets or clears the subtitle arrow, and styles the status view through
 * CheckStatusViews.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.AppInfoUtils;
import com.tuya.smart.common.light.BaseListAdapter;
import com.tuya.smart.common.light.CheckStatusViews;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * 支持Check状态，或有消息的按钮
 */

public class ButtonMessageDelegate extends BaseListAdapter<List<IDisplayableItem>> {

    public LayoutInflater inflater;
    public OnItemOperateListener listener;

    public ButtonMessageDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Accepts only ButtonMessageItem positions, which makes the cast in onBindViewHolder hold.
        return (items.get(position) instanceof ButtonMessageItem);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout must contain the three divider ids, menu_tv_status, menu_list_title and
        // menu_list_sub_title.
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.camera_recycle_item_message_clickable, parent, false), listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ButtonMessageItem item = (ButtonMessageItem) items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update(item);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public OnItemOperateListener mOnItemOperateListener;
        public TextView mIvCheck;
        public TextView mTvTitle;
        public TextView mTvSubTitle;
        public View dividerStart, dividerMid, dividerEnd;
        /**
         * Null until the first bind; both click handlers check for null, so a tap before binding
         * does nothing.
         */
        public ButtonMessageItem mbtnMessageitem;

        public ViewHolder(View view, OnItemOperateListener mOnItemOperateListener) {
            super(view);
            this.mOnItemOperateListener = mOnItemOperateListener;

            // The views are looked up once per holder and reused on every later bind.
            dividerStart = view.findViewById(R.id.menu_list_divider_start);
            dividerMid = view.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = view.findViewById(R.id.menu_list_divider_end);

            mIvCheck = (TextView) view.findViewById(R.id.menu_tv_status);
            mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) view.findViewById(R.id.menu_list_sub_title);

            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // For example, an OFF status reports onChecked(id, true), while ON or NONE
                    // reports nothing, so from here the status view can only ask to switch on.
                    if (mbtnMessageitem != null && ViewHolder.this.mOnItemOperateListener != null) {
                        if (mbtnMessageitem.getStatus() == ButtonMessageItem.CHECK_STATUS.OFF) {
                            ViewHolder.this.mOnItemOperateListener.onChecked(mbtnMessageitem.getId(), true);
                        }
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mbtnMessageitem != null) {
                        // On an unchecked row, a tap is tracked but never reaches the listener.
                        if (mbtnMessageitem.isChecked() && ViewHolder.this.mOnItemOperateListener != null) {
                            ViewHolder.this.mOnItemOperateListener.onClick(mbtnMessageitem.getId());
                        }

                    }
                }
            });
        }

        public void update(ButtonMessageItem item) {
            mbtnMessageitem = item;

            // All dividers are hidden first because holders are recycled; without this, dividers
            // from an earlier row would stay visible.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);

            // START shows the start divider, MIDDLE shows the middle one, and END shows both the
            // middle and end dividers. Any other location leaves all three hidden.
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
            }

            // The trailing arrow appears only when the item is both checked and visible; otherwise
            // it is cleared so that a recycled holder does not keep it.
            if (item.isChecked() && item.isVisible()) {
                // The drawable is loaded through the application context rather than the holder's
                // view.
                Drawable drawable = AppInfoUtils.getContext().getResources().getDrawable(R.drawable.arrow_more);
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // NONE, ON and OFF each apply their own CheckStatusViews style, and ON also marks the
            // view selected. Other values change nothing.
            switch (item.getStatus()) {
                case NONE:
                    CheckStatusViews.applyNone((View) mIvCheck);
                    break;
                case ON:
                    CheckStatusViews.applyOn(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    CheckStatusViews.applyOff(mIvCheck);
                    break;
                default:
                    break;
            }
            // The title and subtitle are set last, after the layout state has been updated.
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getText());
        }

    }
}
