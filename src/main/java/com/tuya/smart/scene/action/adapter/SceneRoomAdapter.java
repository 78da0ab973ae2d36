/*
 * Shows page 0 with every device, then one page per room. Each page is a fresh RecyclerView built
 * in instantiateItem over a filtered copy of the devices. setData replaces both lists and
 * notifies; since getItemPosition answers POSITION_NONE, the ViewPager then drops and rebuilds the
 * pages it holds, so they pick up the new data. Row clicks in any page reach the single listener
 * of this adapter, read at click time, so it can be set before or after the data.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syteno.stencil.bean.RoomUIBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the device-choose screen: page 0 lists every device, then one page per room lists the
 * devices whose room list holds that room's id. A device row click goes to the
 * OnDeviceClickListener.
 */
public class SceneRoomAdapter extends PagerAdapter {

    private final Context context;
    private final String allTitle;
    /**
     * Room order gives page order: page i from 1 up shows rooms.get(i - 1).
     */
    private final List<RoomUIBean> rooms = new ArrayList<>();
    private final List<SceneDeviceBean> devices = new ArrayList<>();
    private OnDeviceClickListener listener;

    public SceneRoomAdapter(Context context, String allTitle) {
        this.context = context;
        this.allTitle = allTitle;
    }

    /**
     * Both lists are copied; a null list leaves that side empty.
     */
    public void setData(List<RoomUIBean> roomList, List<SceneDeviceBean> deviceList) {
        rooms.clear();
        devices.clear();
        if (roomList != null) {
            rooms.addAll(roomList);
        }
        if (deviceList != null) {
            devices.addAll(deviceList);
        }
        notifyDataSetChanged();
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Devices shown on a page: all of them on page 0, else those that belong to the page's room.
     */
    public List<SceneDeviceBean> devicesOfPage(int position) {
        // Page 0 gets a copy of all devices, so a built page never shares the live list.
        if (position == 0) {
            return new ArrayList<>(devices);
        }
        // The long id is boxed to a Long and compared with equals by contains. With room id 7
        // first in rooms, page 1 shows the devices whose list holds 7; a device with a null list
        // appears only on page 0.
        long roomId = rooms.get(position - 1).getId();
        List<SceneDeviceBean> result = new ArrayList<>();
        for (SceneDeviceBean device : devices) {
            if (device.getRoomBelongList() != null && device.getRoomBelongList().contains(roomId)) {
                result.add(device);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        // One more than the rooms: 3 rooms give 4 pages, and no rooms still give page 0.
        return rooms.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? allTitle : rooms.get(position - 1).getName();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Each page gets its own inner adapter over its filtered list.
        list.setAdapter(new DeviceListAdapter(devicesOfPage(position)));
        // The view is added to the container before it is returned, since it also serves as the
        // page key.
        container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the RecyclerView that instantiateItem returned.
        container.removeView((View) object);
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(SceneDeviceBean device);
    }

    private class DeviceListAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        private final List<SceneDeviceBean> items;

        DeviceListAdapter(List<SceneDeviceBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.scene_action_item_device, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            SceneDeviceBean device = items.get(position);
            // A group shows its group name unless that is empty, then falls back to the device
            // name.
            holder.tvName.setText(device.isGroup() && !TextUtils.isEmpty(device.getGroupName()) ? device.getGroupName() : device.getName());
            holder.tvRoom.setText(device.getRoomName());
            // Tries the icon URL, then the default URL, and falls back to the local device
            // drawable when both are empty.
            String icon = !TextUtils.isEmpty(device.getIconUrl()) ? device.getIconUrl() : device.getDefaultUrl();
            if (!TextUtils.isEmpty(icon)) {
                holder.sdvIcon.setImageURI(Uri.parse(icon));
            } else {
                holder.sdvIcon.setImageResource(R.drawable.scene_control_device);
            }
            // The listener is read at click time, so one set after binding still gets the click.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeviceClick(device);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the icon, name and room views of one device row.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView sdvIcon;
        final TextView tvName;
        final TextView tvRoom;

        DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            sdvIcon = itemView.findViewById(R.id.sdv_device_icon);
            tvName = itemView.findViewById(R.id.tv_device_name);
            tvRoom = itemView.findViewById(R.id.tv_device_room);
        }
    }
}
