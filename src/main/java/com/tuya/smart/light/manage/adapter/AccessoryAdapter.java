/*
 * Shows devices grouped under head rows that can be opened and closed. Head rows and device rows
 * share the inherited mData list. A head keeps its devices as sub-items, and tapping it calls
 * changeItemStatus, which adds or removes device rows right after that head and then redraws the
 * whole list. Each device row shows the device's name, its icon and a warning when the device is
 * offline. Tapping a device row opens its panel through a panel-caller service, which is fetched
 * on first use and then kept. isContain and changeDeviceStatusById let callers look up or update a
 * device by its id.
 */
package com.tuya.smart.light.manage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class AccessoryAdapter extends BaseTypeAdapter<DeviceBean> {

    public static final float ALPHA_HALF = 0.5f;
    public static final float ALPHA_FULL = 1.0f;
    public AbsPanelCallerService mAbsPanelCallerService;

    public AccessoryAdapter(Context context) {
        super(context);
    }

    /**
     * Searches only the sub-item lists of head rows, so a device is found even while its head is
     * closed and it has no row of its own. An empty id or an empty list gives false.
     */
    public boolean isContain(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (mData == null || mData.isEmpty()) {
            return false;
        }
        for (ListItemWrapper<DeviceBean> item : mData) {
            if(item.isHead() && item.getSubItem() != null){
                for (DeviceBean subItem : item.getSubItem()) {
                    if(subItem.getDevId() != null && subItem.getDevId().equals(id)){
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * Checks each row's own data, not the sub-item lists that isContain searches. Rows with no
     * data, a different id or an online flag that already equals status are skipped.
     */
    public void changeDeviceStatusById(String id, boolean status) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        for (ListItemWrapper<DeviceBean> item : mData) {
            if (item.getData() == null || TextUtils.isEmpty(item.getData().getDevId()) || !item.getData().getDevId().equals(id) || item.getData().getIsOnline() == status) {
                continue;
            }
            item.getData().setIsOnline(status);
            //update
            notifyDataSetChanged();
            // Stops after the first change, so a later row with the same id keeps its old flag.
            return;
        }

    }

    @Override
    public void onBaseHeadViewHolder(final HeadViewHolder holder, ViewGroup.MarginLayoutParams params) {
        // A head without sub-items gets no arrow and no click listener, so it never opens. The
        // click reads getAdapterPosition() when it fires, because inserting or removing rows above
        // this head moves it.
        final ListItemWrapper<DeviceBean> data = mData.get(holder.getAdapterPosition());
        if (data.hasSubItem()) {
            if (data.isExpend()) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.light_manage_icon_item_open, 0);
                holder.title.setBackgroundResource(R.drawable.bg_item_head_expend);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.light_manage_icon_item_close, 0);
                holder.title.setBackgroundResource(R.drawable.bg_item_head_collapse);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    changeItemStatus(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBaseEmptyViewHolder(TextView tvEmptyContent) {
        tvEmptyContent.setText(R.string.ty_light_manage_accessory_empty);
    }

    @Override
    public void onBaseContentViewHolder(@NonNull ContentViewHolder holder, ViewGroup.MarginLayoutParams params) {
        final ListItemWrapper<DeviceBean> item = mData.get(holder.getAdapterPosition());
        holder.name.setText(item.getData().getName());
        holder.avatar.setImageURI(item.getData().getIconUrl());
        if (item.getData().getIsOnline()) {
            holder.ivWarn.setVisibility(View.GONE);
        } else {
            holder.ivWarn.setVisibility(View.VISIBLE);
        }
        // generalItem marks the last device of a group as foot when it inserts the rows; that row
        // gets the bottom background.
        if (item.isFoot()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_bottom);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_middle);
        }

        // Device rows get no top margin, so they sit directly under their head. The base class
        // gives heads 12dp and applies params after this hook returns.
        params.topMargin = 0;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The service is looked up once and reused. mContext is cast to Activity, so the
                // adapter must be built with an Activity context or the tap throws.
                if (mAbsPanelCallerService == null) {
                    mAbsPanelCallerService = (AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
                }
                mAbsPanelCallerService.goPanel((Activity) mContext, item.getData());
            }
        });

    }

    public void changeItemStatus(int index) {
        generalItem(mData, index);
        notifyDataSetChanged();
    }

    /**
     * Changes data in place. On open, a head at index 2 with 3 sub-items gets new wrappers at 3, 4
     * and 5, and the one at 5 is marked foot. On close, the list is walked backwards so that a
     * removal never shifts rows not yet checked. Every row whose data has the room id of the
     * head's first sub-item is dropped. The head must have sub-items; this is only reached from
     * the head click listener, which is set only when hasSubItem() is true.
     */
    public void generalItem(List<ListItemWrapper<DeviceBean>> data, int index) {
        ListItemWrapper<DeviceBean> item = data.get(index);
        item.setExpend(!item.isExpend());
        if (item.isExpend()) {
            int len = item.getSubItem().size();
            for (int i = 0; i < len; i++) {
                ListItemWrapper<DeviceBean> newItem = new ListItemWrapper<>(item.getSubItem().get(i));
                if (i == len - 1) {
                    newItem.setFoot(true);
                }
                data.add(index + i + 1, newItem);
            }
        } else {
            int len = data.size();
            for (int i = len - 1; i >= 0; i--) {
                if (data.get(i).getData() != null && data.get(i).getData().getRoomId() == item.getSubItem().get(0).getRoomId()) {
                    data.remove(i);
                }
            }
        }

    }
}
