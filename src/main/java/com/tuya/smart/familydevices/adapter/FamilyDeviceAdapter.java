/*
 * RecyclerView adapter that shows one row per device with its icon, name and room, plus a drag
 * handle. It keeps a reference to the caller's list rather than a copy, so the activity can
 * reorder that list and then notify moves. Each holder listens for touches on the handle and,
 * while edit mode is on, asks the SwipeMenuRecyclerView to start dragging that row.
 */
package com.tuya.smart.familydevices.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.familydevices.R;
import com.tuya.smart.familydevices.bean.DeviceRoomBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FamilyDeviceAdapter extends RecyclerView.Adapter<FamilyDeviceAdapter.FamilyDeviceViewHolder> {

    /**
     * Needed so holders can call startDrag on it.
     */
    public SwipeMenuRecyclerView mMenuRecyclerView;
    public List<DeviceRoomBean> deviceInRoomBeanList = new ArrayList<>();
    /**
     * Starts true, so handles are shown and dragging works without ever calling isEdit.
     */
    public boolean isEdit = true;

    public FamilyDeviceAdapter(SwipeMenuRecyclerView mMenuRecyclerView) {
        this.mMenuRecyclerView = mMenuRecyclerView;

    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, since setDeviceInHomeBeanList accepts null.
        return deviceInRoomBeanList == null ? 0 : deviceInRoomBeanList.size();
    }

    public void isEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Rebinds every row so handle visibility follows the new mode.
        super.notifyDataSetChanged();
    }

    public void setDeviceInHomeBeanList(List<DeviceRoomBean> deviceInRoomBeanList) {
        // Stores the reference, not a copy, so later changes to the caller's list show up on the
        // next notify.
        this.deviceInRoomBeanList = deviceInRoomBeanList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyDeviceViewHolder holder, int position) {
        DeviceRoomBean deviceRoomBean = deviceInRoomBeanList.get(position);
        // A null or empty URL falls back to a bundled icon; otherwise the Fresco view loads the
        // parsed URL.
        if (!TextUtils.isEmpty(deviceRoomBean.getIconUrl())) {
            holder.simpleDraweeView.setImageURI(Uri.parse(deviceRoomBean.getIconUrl()));
        } else {
            holder.simpleDraweeView.setImageResource(R.drawable.family_mist_icon_qt);
        }

        if (!TextUtils.isEmpty(deviceRoomBean.getName())) {
            holder.tvDeviceName.setText(deviceRoomBean.getName());
        } else {
            // Cleared explicitly because holders are recycled and could still show a previous
            // device's name.
            holder.tvDeviceName.setText("");
        }

        holder.ivTouch.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // For the same recycling reason, the room label is hidden rather than left with old text
        // when there is no room name.
        if (TextUtils.isEmpty(deviceRoomBean.getRoomName())) {
            holder.tvDeviceRoom.setVisibility(View.GONE);
        } else {
            holder.tvDeviceRoom.setText(deviceRoomBean.getRoomName());
            holder.tvDeviceRoom.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public FamilyDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_recycle_item_device, parent, false);
        return new FamilyDeviceViewHolder(view);
    }

    public class FamilyDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        public SimpleDraweeView simpleDraweeView;
        public TextView tvDeviceName;
        public TextView tvDeviceRoom;
        public ImageView ivTouch;

        public FamilyDeviceViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ivDevice);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tvDeviceName);
            tvDeviceRoom = (TextView) itemView.findViewById(R.id.tvDeviceRoom);
            ivTouch = (ImageView) itemView.findViewById(R.id.ivTouch);
            // Only the handle starts a drag; touching the rest of the row does not.
            ivTouch.setOnTouchListener(this);
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Dragging begins on finger down, so there is no long-press delay; when not in edit
            // mode the touch is ignored.
            if (isEdit && action == MotionEvent.ACTION_DOWN) {
                mMenuRecyclerView.startDrag(FamilyDeviceViewHolder.this);
            }
            // Returning false leaves the event unconsumed, so the handle's normal touch handling
            // still runs.
            return false;
        }
    }


}
