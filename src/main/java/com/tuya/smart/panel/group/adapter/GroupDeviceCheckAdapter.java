// Rows of a group's device picker: one check box a device (its name), checked if the device is chosen; a click is
// handed to the screen's presenter, which flips the choice and asks for a refresh.
package com.tuya.smart.panel.group.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDeviceCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of a row click. */
    public interface OnRowClick {
        void onClick(GroupDeviceDetailBean bean);
    }

    public final List<GroupDeviceDetailBean> items = new ArrayList<>();
    private final OnRowClick onRowClick;

    public GroupDeviceCheckAdapter(OnRowClick onRowClick) {
        this.onRowClick = onRowClick;
    }

    public void setItems(List<GroupDeviceDetailBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.panel_group_item_device, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupDeviceDetailBean bean = items.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        box.setText(bean.getDeviceBean().getName());
        box.setChecked(bean.isChecked());
        box.setOnClickListener(v -> onRowClick.onClick(bean));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
