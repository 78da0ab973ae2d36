/*
 * Shows devices from several location groups as one flat, multi-select list, turning each adapter
 * position back into a (group, device) pair by summing group sizes. The first device row of each
 * group also shows that group's location name as a header. Tapping a row adds or removes the
 * device id in checkedDeviceIds and redraws the list. The constructor stores the caller's set
 * object, so the caller sees the selection as it changes.
 */
package com.tuya.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.message.R;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.Set;

public class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceViewHolder> {
    public Context context;
    public ArrayList<NodisturbDevicesBean> beans;
    public Set<String> checkedDeviceIds;

    public DeviceSelectAdapter(Context cxt, ArrayList<NodisturbDevicesBean> beans, Set<String> checkedDeviceIds) {
        this.context = cxt;
        this.beans = beans;
        this.checkedDeviceIds = checkedDeviceIds;
    }


    @Override
    public int getItemCount() {
        // The row count is the total number of devices over all groups; groups of 2 and 3 devices
        // give 5 rows.
        int size = 0;
        for (int i = 0; i < beans.size(); i++) {
            size += beans.get(i).getDevices().size();
        }
        return size;
    }


    /**
     * Replaces the groups but keeps checkedDeviceIds, so ids still in the new data stay selected.
     */
    public void refresh(ArrayList<NodisturbDevicesBean> np) {
        this.beans = np;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int i) {
        int size = 0;
        // Group index of the item; stays past the last group when the position is not found
        int pos = beans.size();
        int position = 0;
        // Adds up group sizes until the running total passes i; example with groups of 2 and 3
        // devices and i = 3: after group 0 size = 2 and 3 - 2 is not below 0; after group 1 size =
        // 5, so pos = 1 and position = |5 - 3 - 3| = 1, the second device of the second group.
        for (int index = 0; index < beans.size(); index++) {
            size += beans.get(index).getDevices().size();
            if ((i - size) < 0) {
                position = Math.abs(size - beans.get(index).getDevices().size() - i);
                pos = index;
                break;
            }
        }
        holder.tvDeviceName.setText(beans.get(pos).getDevices().get(position).getDeviceName());
        // Only the first device of a group carries the location header; GONE on other rows stops a
        // recycled holder from keeping an old header.
        if (position == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(beans.get(pos).getLocationName());
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        String devId = beans.get(pos).getDevices().get(position).getDevId();
        // Each branch sets colour, boldness and check state, because a recycled holder keeps what
        // its last row set.
        if (checkedDeviceIds.contains(devId)) {
            holder.tvDeviceName.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tvDeviceName.getPaint().setFakeBoldText(true);
            holder.mCheckImg.setChecked(true, false);
        } else {
            holder.mCheckImg.setChecked(false, false);
            holder.tvDeviceName.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder.tvDeviceName.getPaint().setFakeBoldText(false);
        }
        final int finalPos = pos;
        final int finalPosition = position;
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The device id is read again at tap time from the current beans, using the group
                // and device indices captured at bind time.
                String deviceId = beans.get(finalPos).getDevices().get(finalPosition).getDevId();
                if (checkedDeviceIds.contains(deviceId)) {
                    checkedDeviceIds.remove(deviceId);
                } else{
                    checkedDeviceIds.add(deviceId);
                }
                // The whole list is redrawn, not only the tapped row.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DeviceViewHolder(View.inflate(context, R.layout.personal_item_nodisturb_mult_choice_devices, null));
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRl;
        public TextView tvDeviceName;
        public TextView tvTitle;
        public CheckBoxWithAnim mCheckImg;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rl);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            mCheckImg = itemView.findViewById(R.id.iv_checkimg);
            // The checkbox takes no taps itself, so a tap reaches the listener on mRl.
            mCheckImg.setClickable(false);
        }
    }
}
