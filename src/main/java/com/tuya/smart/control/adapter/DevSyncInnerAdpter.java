/*
 * Lists the devices of a sync-control group, optionally topped by a single header row. When
 * isAllOtherFamily is true, position 0 is a header (view type 0) and every device row is shifted
 * down by one; otherwise all rows are devices. The constructor copies the given list into the
 * adapter's own list. updateData later replaces both the list and the flag, but only for a
 * non-empty list.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceSyncControlBean;

import java.util.ArrayList;
import java.util.List;

public class DevSyncInnerAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int BODY_VIEW = 1;
    public static final int HEAD_VIEW = 0;
    /**
     * Owned list, so the caller's list can change later without affecting rows already shown.
     */
    public List<DeviceSyncControlBean.DeviceInfo> deviceInfoList = new ArrayList();
    public boolean isAllOtherFamily = false;
    public Context mContext;

    public static class DeviceItemHeader extends RecyclerView.ViewHolder {
        public DeviceItemHeader(@NonNull View view) {
            super(view);
        }
    }

    public static class DeviceItemHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconIv;
        public TextView devNameTv;

        public DeviceItemHolder(@NonNull View view) {
            super(view);
            this.iconIv = (SimpleDraweeView) view.findViewById(R.id.iv_dev_icon);
            this.devNameTv = (TextView) view.findViewById(R.id.tv_dev_name);
        }
    }

    /**
     * The list must not be null, because addAll on null throws.
     */
    public DevSyncInnerAdpter(Context context, List<DeviceSyncControlBean.DeviceInfo> list, boolean z) {
        this.mContext = context;
        this.deviceInfoList.addAll(list);
        this.isAllOtherFamily = z;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The header adds one row; for example, three devices with the flag set give four rows.
        return this.isAllOtherFamily ? this.deviceInfoList.size() + 1 : this.deviceInfoList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Without the header every position is a device row.
        if (!this.isAllOtherFamily) {
            return 1;
        }
        if (i == 0) {
            return 0;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof DeviceItemHeader) {
            if (this.isAllOtherFamily) {
                ((DeviceItemHeader) viewHolder).itemView.setVisibility(0);
            } else {
                ((DeviceItemHeader) viewHolder).itemView.setVisibility(8);
            }
        } else if (viewHolder instanceof DeviceItemHolder) {
            if (this.isAllOtherFamily) {
                // Turns the adapter position into a list index; for example, position 1 with a
                // header maps to device 0.
                i--;
            }
            // Falls back to getDevName when the display name is empty.
            if (TextUtils.isEmpty(this.deviceInfoList.get(i).getName())) {
                ((DeviceItemHolder) viewHolder).devNameTv.setText(this.deviceInfoList.get(i).getDevName());
            } else {
                ((DeviceItemHolder) viewHolder).devNameTv.setText(this.deviceInfoList.get(i).getName());
            }
            // Only a null URL is skipped; an empty string still reaches Fresco.
            if (this.deviceInfoList.get(i).getIconUrl() != null) {
                AbstractDraweeController build = Fresco.newDraweeControllerBuilder().setUri(this.deviceInfoList.get(i).getIconUrl()).setAutoPlayAnimations(true).build();
                ((DeviceItemHolder) viewHolder).iconIv.setController(build);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 0 gets the header layout; every other type gets the device item layout.
        if (i == 0) {
            return new DeviceItemHeader(LayoutInflater.from(this.mContext).inflate(R.layout.panel_dev_sync_control_item_header, viewGroup, false));
        }
        return new DeviceItemHolder(LayoutInflater.from(this.mContext).inflate(R.layout.panel_dev_sync_control_dev_item, viewGroup, false));
    }

    public void updateData(List<DeviceSyncControlBean.DeviceInfo> list, boolean z) {
        // A null or empty list is ignored entirely, the flag included, so this method can never
        // clear the adapter.
        if (list != null && !list.isEmpty()) {
            this.isAllOtherFamily = z;
            this.deviceInfoList.clear();
            this.deviceInfoList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
