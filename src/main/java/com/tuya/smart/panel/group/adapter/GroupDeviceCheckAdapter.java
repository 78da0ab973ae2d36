// List of the devices a group may hold on the group device screens: name, room and a check mark;
// a tap hands the item to the listener, which flips its check flag.
package com.tuya.smart.panel.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceCheckAdapter extends RecyclerView.Adapter<GroupDeviceCheckAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(GroupDeviceDetailBean bean);
    }

    public List<GroupDeviceDetailBean> items = new ArrayList<>();
    public OnItemClickListener listener;

    public GroupDeviceCheckAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<GroupDeviceDetailBean> list) {
        items = list == null ? new ArrayList<GroupDeviceDetailBean>() : list;
        notifyDataSetChanged();
    }

    public List<GroupDeviceDetailBean> getData() {
        return items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.panel_group_item_device_check, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final GroupDeviceDetailBean bean = items.get(position);
        holder.name.setText(bean.getDeviceBean() == null ? "" : bean.getDeviceBean().getName());
        RoomBean room = bean.getDeviceBean() == null ? null
                : TuyaLightSdk.getDataInstance().getDeviceRoomBean(bean.getDeviceBean().getDevId());
        holder.room.setText(room == null || room.getName() == null ? "" : room.getName());
        holder.check.setImageResource(bean.isChecked() ? R.drawable.alarm_selected : R.drawable.alarm_un_selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView room;
        public final ImageView check;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.panel_group_device_name_tv);
            room = itemView.findViewById(R.id.panel_group_device_room_tv);
            check = itemView.findViewById(R.id.panel_group_device_check_iv);
        }
    }
}
